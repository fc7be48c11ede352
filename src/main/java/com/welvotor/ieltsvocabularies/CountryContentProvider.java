/*
 * Read-only content provider over the IELTS database that answers search requests. A UriMatcher
 * maps the search suggestion path, "countries" and "countries/<number>" to three IELTSModel
 * queries, passing selectionArgs or the trailing number through. onCreate creates and opens the
 * database before queries arrive. Insert, update, delete and getType all throw
 * UnsupportedOperationException.
 */
package com.welvotor.ieltsvocabularies;

import android.app.SearchManager;
import android.content.ContentProvider;
import android.content.ContentValues;
import android.content.UriMatcher;
import android.database.Cursor;
import android.net.Uri;

import com.welvotor.ieltsvocabularies.db.IELTSModel;

public class CountryContentProvider extends ContentProvider {
    public static final String AUTHORITY = "com.welvotor.ieltsvocabularies.CountryContentProvider";
    public static final Uri CONTENT_URI = Uri.parse("content://" + AUTHORITY + "/countries");
    IELTSModel datasource = null;
    UriMatcher mUriMatcher;
    private static final int SUGGESTIONS_COUNTRY = 1;
    private static final int SEARCH_COUNTRY = 2;
    private static final int GET_COUNTRY = 3;

    public CountryContentProvider() {
        mUriMatcher = buildUriMatcher();
    }

    private UriMatcher buildUriMatcher() {
        // NO_MATCH is the code for unmatched URIs, which fall through every case in query.
        UriMatcher matcher = new UriMatcher(UriMatcher.NO_MATCH);
        // search
        matcher.addURI(AUTHORITY, SearchManager.SUGGEST_URI_PATH_QUERY, SUGGESTIONS_COUNTRY);
        matcher.addURI(AUTHORITY, "countries", SEARCH_COUNTRY);
        // The # wildcard accepts only digits, so countries/42 maps to GET_COUNTRY while
        // countries/abc matches nothing.
        matcher.addURI(AUTHORITY, "countries/#", GET_COUNTRY);
        return matcher;
    }


    @Override
    public boolean onCreate() {
        // The database is created and opened once here, before any query is served.
        datasource = new IELTSModel(getContext());

        datasource.createDatabase();

        datasource.open();
        return true;
    }

    @Override
    public Cursor query(Uri uri, String[] projection, String selection,
                        String[] selectionArgs, String sortOrder) {
        // Use the UriMatcher to see what kind of query we have
        Cursor cursor = null;
        switch(mUriMatcher.match(uri)) {
            case SUGGESTIONS_COUNTRY:
                cursor = datasource.getCWordsSuggest(selectionArgs);
                break;
            case SEARCH_COUNTRY:
                cursor = datasource.getWords(selectionArgs);
                break;
            case GET_COUNTRY:
                // For countries/42 the string "42" is passed to getCWord.
                String rowID = uri.getLastPathSegment();
                cursor = datasource.getCWord(rowID);
                break;
        }
        // Stays null for a URI the matcher did not recognise.
        return cursor;
    }

    @Override
    public int delete(Uri uri, String selection, String[] selectionArgs) {
        throw new UnsupportedOperationException();
    }

    @Override
    public String getType(Uri uri) {
        // No MIME type is offered; callers asking for one get an exception.
        throw new UnsupportedOperationException();
    }

    @Override
    public Uri insert(Uri uri, ContentValues values) {
        throw new UnsupportedOperationException();
    }


    @Override
    public int update(Uri uri, ContentValues values, String selection,
                      String[] selectionArgs) {
        throw new UnsupportedOperationException();
    }
}
