/*
 * Robolectric tests of MainActivity. They check that the word pager opens on the first word to
 * learn, and that choosing an article from the menu dialog starts ArticleDetailActivity with that
 * article's id.
 */
package com.welvotor.ieltsvocabularies;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.support.v4.view.ViewPager;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowAlertDialog;

@RunWith(RobolectricTestRunner.class)
public class MainActivityTest {
    static ViewPager pager(MainActivity activity) {
        // The fragment in frame_container returns the ViewPager itself as its view.
        return (ViewPager) activity.getFragmentManager().findFragmentById(R.id.frame_container).getView();
    }

    @Test
    public void opensOnTheFirstWordToLearn() {
        MainActivity activity = Robolectric.buildActivity(MainActivity.class).setup().get();

        ViewPager pager = pager(activity);
        assertEquals(0, pager.getCurrentItem());
        // The first page is word 1, abundant, the lowest id not yet learned.
        assertEquals("abundant", ((TextView) pager.getChildAt(0)).getText().toString());
    }

    @Test
    public void pickingAnArticleOpensItById() {
        MainActivity activity = Robolectric.buildActivity(MainActivity.class).setup().get();

        shadowOf(activity).clickMenuItem(R.id.articles);
        // Item 1 is the second title. With articles ordered by _id, its id is 2.
        shadowOf(ShadowAlertDialog.getLatestAlertDialog()).clickOnItem(1);

        Intent started = shadowOf(activity).getNextStartedActivity();
        assertEquals(ArticleDetailActivity.class.getName(), started.getComponent().getClassName());
        assertEquals(2, started.getIntExtra("id", 0));
    }
}
