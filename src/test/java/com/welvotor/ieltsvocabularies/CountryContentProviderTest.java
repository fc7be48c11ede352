/*
 * Queries CountryContentProvider through the application's ContentResolver. The tests check prefix
 * suggestions under the search suggestion path, substring search under "countries", and lookup by
 * id under "countries/<id>". They also check null for an unknown path and an
 * UnsupportedOperationException on insert.
 */
package com.welvotor.ieltsvocabularies;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertThrows;

import android.app.SearchManager;
import android.content.ContentResolver;
import android.content.ContentValues;
import android.database.Cursor;
import android.net.Uri;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class CountryContentProviderTest {
    private final ContentResolver resolver = RuntimeEnvironment.getApplication().getContentResolver();

    /**
     * The text goes as the only selection argument. With null, no arguments are passed, as the
     * by-id path needs none.
     */
    private Cursor query(String path, String arg) {
        return resolver.query(Uri.parse("content://" + CountryContentProvider.AUTHORITY + "/" + path),
                null, null, arg == null ? null : new String[]{arg}, null);
    }

    @Test
    public void suggestsTheWordsThatStartWithTheQuery() {
        Cursor cursor = query(SearchManager.SUGGEST_URI_PATH_QUERY, "accu");

        // Two words start with "accu". Ordered by en, accumulate comes before accurate.
        assertEquals(2, cursor.getCount());
        cursor.moveToFirst();
        assertEquals("accumulate", cursor.getString(cursor.getColumnIndex(SearchManager.SUGGEST_COLUMN_TEXT_1)));
        // The intent data id column carries the word's _id, here 3.
        assertEquals("3", cursor.getString(cursor.getColumnIndex(SearchManager.SUGGEST_COLUMN_INTENT_DATA_ID)));
        cursor.moveToNext();
        assertEquals("accurate", cursor.getString(cursor.getColumnIndex(SearchManager.SUGGEST_COLUMN_TEXT_1)));
    }

    @Test
    public void searchesWordsAndGetsOneById() {
        // "nefi" matches anywhere in the word, so benefit is found.
        Cursor found = query("countries", "nefi");
        assertEquals(1, found.getCount());
        found.moveToFirst();
        assertEquals("benefit", found.getString(found.getColumnIndex("en")));

        // The id is the last path segment; id 6 is diminish.
        Cursor byId = query("countries/6", null);
        byId.moveToFirst();
        assertEquals("diminish", byId.getString(byId.getColumnIndex("en")));
    }

    @Test
    public void anUnknownUriGivesNullAndWritesThrow() {
        // A path the provider does not match gives null, not an empty cursor.
        assertNull(query("words", "a"));
        assertThrows(UnsupportedOperationException.class,
                () -> resolver.insert(CountryContentProvider.CONTENT_URI, new ContentValues()));
    }
}
