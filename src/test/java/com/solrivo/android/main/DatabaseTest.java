/*
 * Exercises the word database end to end under Robolectric: installing it from a packed zip
 * through DictionaryUtils with a callback, opening it and looking words up, and reading it back
 * through DataProvider. The first two tests drive the install directly and check the callback's
 * outcome. The later tests take the database from TestSupport.installDatabase before running
 * lookups or provider queries.
 */
package com.solrivo.android.main;

import android.content.ContentValues;
import android.database.Cursor;
import android.database.SQLException;
import android.net.Uri;

import com.solrivo.android.main.provider.DataProvider;
import com.solrivo.android.main.utility.AppConstants;
import com.solrivo.android.main.utility.DictionaryUtils;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.io.File;
import java.util.concurrent.atomic.AtomicReference;

import callbacks.FontCallback;
import database.WordDatabase;
import model.ActionItem;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;

/** Issue 5: the word database, its shipped data and the content provider. */
@RunWith(RobolectricTestRunner.class)
public class DatabaseTest {
    /**
     * Authority under which Robolectric registers the DataProvider in the provider test; the query
     * URI is built from the same string, so the two must match.
     */
    private static final String AUTHORITY = "com.bddroid.android.hausa.provider.dataprovider";

    @Test
    public void freshInstallExtractsTheShippedPackAndOpensIt() throws Exception {
        // The test needs an environment with no database file yet, so that the install below is
        // what creates it.
        assertTrue(!new File(AppConstants.getDatabasePath()).exists());
        // The callback may run off the test thread, so its result goes through an AtomicReference:
        // "done" on success, otherwise the exception message, which then shows the cause in the
        // failed assertion.
        final AtomicReference<String> outcome = new AtomicReference<>();
        DictionaryUtils.installDatabase(TestSupport.context(), new FontCallback() {
            public void onComplete() { outcome.set("done"); }
            public void onError(Exception e) { outcome.set(e.getMessage()); }
        }, "on_demand_db/dictionary.zip");
        TestSupport.waitFor(() -> outcome.get() != null);
        assertEquals("done", outcome.get());
        WordDatabase db = DictionaryUtils.openDatabase(TestSupport.context());
        assertTrue(DictionaryUtils.tableExists(db, "words"));
    }

    @Test
    public void missingPackFileReportsAnError() throws Exception {
        final AtomicReference<String> outcome = new AtomicReference<>();
        DictionaryUtils.installDatabase(TestSupport.context(), new FontCallback() {
            public void onComplete() { outcome.set("done"); }
            public void onError(Exception e) { outcome.set("error"); }
        }, "on_demand_db/none.zip");
        TestSupport.waitFor(() -> outcome.get() != null);
        assertEquals("error", outcome.get());
    }

    @Test
    public void lookedUpWordHasItsMeaning() throws Exception {
        WordDatabase db = TestSupport.installDatabase();
        // With true the lookup matches the word column, so "water" finds the entry titled "Water"
        // whose subtitle is its meaning; with false, as below, "ruwa" is matched against the
        // meaning and yields the same entry.
        ActionItem item = DictionaryUtils.lookupWord(db, "water", true);
        assertEquals("Water", item.getTitle());
        assertEquals("ruwa", item.getSubtitle());
        assertNull(DictionaryUtils.lookupWord(db, "qwxz", true));
        assertEquals("Water", DictionaryUtils.lookupWord(db, "ruwa", false).getTitle());
    }

    @Test
    public void providerAnswersWordQueriesAndRefusesWrites() throws Exception {
        TestSupport.installDatabase();
        DataProvider provider = Robolectric.setupContentProvider(DataProvider.class, AUTHORITY);
        Uri uri = Uri.parse("content://" + AUTHORITY + "/meaning");
        try (Cursor c = provider.query(uri, new String[]{"word", "meaning"}, "word=?", new String[]{"Book"}, null)) {
            assertTrue(c.moveToFirst());
            assertEquals("littafi", c.getString(1));
        }
        // With "word desc" ordering, "Water" sorts ahead of "Book", so it is the first row.
        try (Cursor c = provider.query(uri, new String[]{"word"}, "word in (?, ?)", new String[]{"Book", "Water"}, "word desc")) {
            assertTrue(c.moveToFirst());
            assertEquals("Water", c.getString(0));
        }
        // A projection naming "wordid" gets null instead of a cursor, and an insert through the
        // same URI throws SQLException.
        assertNull(provider.query(uri, new String[]{"wordid"}, null, null, null));
        try {
            provider.insert(uri, new ContentValues());
            fail();
        } catch (SQLException expected) {
        }
    }
}
