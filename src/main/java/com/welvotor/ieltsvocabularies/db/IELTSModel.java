package com.welvotor.ieltsvocabularies.db;

import android.app.SearchManager;
import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

import com.welvotor.ieltsvocabularies.model.Article;
import com.welvotor.ieltsvocabularies.model.Voc;

import java.io.IOException;
import java.util.ArrayList;
import java.util.Scanner;

/**
 * The app's words and articles. The database is made from the schema and data in the asset
 * ielts.sql the first time it is needed.
 */
public class IELTSModel extends SQLiteOpenHelper {
    private static final String DB_NAME = "ielts.db";
    private static final String SQL_ASSET = "ielts.sql";
    private static final String VOC_COLUMNS = "SELECT _id, en, mean, is_pro FROM vocs ";

    private final Context context;
    private SQLiteDatabase db;

    public IELTSModel(Context context) {
        super(context, DB_NAME, null, 1);
        this.context = context;
    }

    @Override
    public void onCreate(SQLiteDatabase database) {
        try {
            Scanner statements = new Scanner(context.getAssets().open(SQL_ASSET), "UTF-8")
                    .useDelimiter(";\\s*\\n");
            while (statements.hasNext()) {
                String sql = statements.next().trim();
                if (!sql.isEmpty()) {
                    database.execSQL(sql);
                }
            }
            statements.close();
        } catch (IOException e) {
            throw new IllegalStateException("cannot read " + SQL_ASSET, e);
        }
    }

    @Override
    public void onUpgrade(SQLiteDatabase database, int oldVersion, int newVersion) {
    }

    /** Makes the database from the asset when it does not exist yet. */
    public void createDatabase() {
        getWritableDatabase();
    }

    public void open() {
        db = getWritableDatabase();
    }

    public Article getArticleById(int id) {
        ArrayList<Article> articles = readArticles("WHERE _id = ?", String.valueOf(id));
        return articles.isEmpty() ? null : articles.get(0);
    }

    /** Every article, in the order of its id. */
    public ArrayList<Article> getArticles() {
        return readArticles("ORDER BY _id");
    }

    public Voc getVocById(long id) {
        ArrayList<Voc> vocs = readVocs("WHERE _id = ?", String.valueOf(id));
        return vocs.isEmpty() ? null : vocs.get(0);
    }

    /** The words not yet remembered, in the order of their id. */
    public ArrayList<Voc> getVocsToLearn() {
        return readVocs("WHERE learned = 0 ORDER BY _id");
    }

    /** Marks the word remembered, so that it leaves the words to learn. */
    public void updateVocLearn(long id) {
        ContentValues values = new ContentValues();
        values.put("learned", 1);
        db.update("vocs", values, "_id = ?", new String[]{String.valueOf(id)});
    }

    /** Search suggestions for the words that start with selectionArgs[0]. */
    public Cursor getCWordsSuggest(String[] selectionArgs) {
        return db.rawQuery("SELECT _id, en AS " + SearchManager.SUGGEST_COLUMN_TEXT_1
                + ", _id AS " + SearchManager.SUGGEST_COLUMN_INTENT_DATA_ID
                + " FROM vocs WHERE en LIKE ? || '%' ORDER BY en", new String[]{selectionArgs[0]});
    }

    /** The words that hold selectionArgs[0]. */
    public Cursor getWords(String[] selectionArgs) {
        return db.rawQuery(VOC_COLUMNS + "WHERE en LIKE '%' || ? || '%' ORDER BY en",
                new String[]{selectionArgs[0]});
    }

    public Cursor getCWord(String rowId) {
        return db.rawQuery(VOC_COLUMNS + "WHERE _id = ?", new String[]{rowId});
    }

    private ArrayList<Article> readArticles(String where, String... args) {
        ArrayList<Article> articles = new ArrayList<>();
        Cursor c = db.rawQuery("SELECT _id, title, content FROM articles " + where, args);
        while (c.moveToNext()) {
            articles.add(new Article(c.getInt(0), c.getString(1), c.getString(2)));
        }
        c.close();
        return articles;
    }

    private ArrayList<Voc> readVocs(String where, String... args) {
        ArrayList<Voc> vocs = new ArrayList<>();
        Cursor c = db.rawQuery(VOC_COLUMNS + where, args);
        while (c.moveToNext()) {
            vocs.add(new Voc(c.getLong(0), c.getString(1), c.getString(2), c.getInt(3)));
        }
        c.close();
        return vocs;
    }
}
