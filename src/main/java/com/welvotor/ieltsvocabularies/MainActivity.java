/*
 * Opens the word database, shows the words still to learn in a VocViewPagerFragment inside
 * frame_container, and offers the article list from the toolbar menu. The IELTSModel is built from
 * its asset when needed and opened in onCreate, before any words are read. It is closed in
 * onDestroy. The articles dialog reads through the same open model, and picking a title starts
 * ArticleDetailActivity with the article's id in the extra "id".
 */
package com.welvotor.ieltsvocabularies;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.Toolbar;
import android.view.Menu;
import android.view.MenuItem;

import com.welvotor.ieltsvocabularies.db.IELTSModel;
import com.welvotor.ieltsvocabularies.model.Article;

import java.util.ArrayList;

/** The start: the pager of the words not yet remembered, and the list of articles. */
public class MainActivity extends BaseActivity {
    /**
     * Open from onCreate until onDestroy; showArticles relies on it being open.
     */
    IELTSModel datasource;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_main);
        setSupportActionBar((Toolbar) findViewById(R.id.tool_bar));

        // createDatabase runs the asset's SQL only when no database exists. open must come before
        // any query, since every read goes through the db field it sets.
        datasource = new IELTSModel(this);
        datasource.createDatabase();
        datasource.open();

        // A recreated screen keeps the fragment that Android restores.
        if (savedInstanceState == null) {
            // Position 0 is the first word to learn, as the words come ordered by id. The list
            // travels in the fragment's arguments.
            getFragmentManager().beginTransaction()
                    .replace(R.id.frame_container, new VocViewPagerFragment(datasource.getVocsToLearn(), 0))
                    .commit();
        }
    }

    @Override
    protected void onDestroy() {
        // The pager got its words as a list when it was made and does not query the model
        // afterwards.
        datasource.close();
        super.onDestroy();
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        getMenuInflater().inflate(R.menu.main, menu);
        return true;
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        if (item.getItemId() == R.id.articles) {
            showArticles();
            return true;
        }
        return super.onOptionsItemSelected(item);
    }

    /**
     * Titles keep the list's order, so the dialog's index which is also the index into articles.
     * Clicking the second title gives which = 1, which opens articles.get(1).
     */
    private void showArticles() {
        final ArrayList<Article> articles = datasource.getArticles();
        String[] titles = new String[articles.size()];
        for (int i = 0; i < titles.length; i++) {
            titles[i] = articles.get(i).getTitle();
        }
        new AlertDialog.Builder(this)
                .setTitle(R.string.articles)
                .setItems(titles, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        Intent intent = new Intent(MainActivity.this, ArticleDetailActivity.class);
                        // Sent as an int extra. With articles ordered by _id, item 1 carries id 2.
                        intent.putExtra("id", articles.get(which).getId());
                        startActivity(intent);
                    }
                })
                .show();
    }
}
