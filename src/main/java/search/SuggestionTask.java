/*
 * Runs one SQL LIKE query on the words table in doInBackground and, in onPostExecute on the UI
 * thread, copies the rows into the caller's results list before calling the listener. The text,
 * column and limit are all fixed in the constructor, so an instance serves one lookup.
 */
package search;

import android.content.Context;
import android.database.Cursor;
import android.os.AsyncTask;
import android.widget.AutoCompleteTextView;

import java.util.ArrayList;
import java.util.List;

import database.WordDatabase;
import prefs.PrefsHelper;

/**
 * Looks up the words that match the text of a search box, off the UI thread, and gives them to its
 * listener. mode is the suggestion type ("b12" on the main screen, "b44" in the floating window):
 * 0 words starting with the text, 1 words containing it, 2 words ending with it, -1 none. The
 * word column is searched while "k88" is on (English), otherwise the meaning column. At most
 * (K28 + 1) * 5 words are returned, the main screen's word limit.
 */
public class SuggestionTask extends AsyncTask<Void, Void, List> {

    private final WordDatabase database;
    private final int mode;
    private final List results;
    private final ResultListener listener;
    private final String text;
    private final boolean english;
    private final int limit;

    public SuggestionTask(WordDatabase database, AutoCompleteTextView view, int mode, List results, Context context,
                       ResultListener listener) {
        this.database = database;
        this.mode = mode;
        this.results = results != null ? results : new ArrayList();
        this.listener = listener;
        // The text is read here, on the UI thread, because views must not be touched from
        // doInBackground; a null view gives an empty text and so no rows.
        this.text = view == null ? "" : view.getText().toString().trim();
        this.english = PrefsHelper.getBoolean(context, "k88", true);
        // K28 defaults to 0, giving 5 rows; e.g. K28 = 3 gives (3 + 1) * 5 = 20.
        this.limit = (PrefsHelper.getInt(context, 0, "K28") + 1) * 5;
    }

    @Override
    protected List doInBackground(Void... params) {
        List found = new ArrayList();
        if (database == null || mode == -1 || text.isEmpty()) {
            return found;
        }
        String pattern;
        if (mode == 1) {
            pattern = "%" + text + "%";
        } else if (mode == 2) {
            pattern = "%" + text;
        } else {
            // Mode 0, and any mode other than 1, 2 or -1, is a prefix search; e.g. "cat" gives
            // "cat%".
            pattern = text + "%";
        }
        String column = english ? "word" : "meaning";
        Cursor cursor = null;
        try {
            cursor = database.getDatabase().rawQuery("select distinct " + column + " from words where "
                    + column + " like ? and meaning!='' order by " + column + " limit " + limit,
                    new String[]{pattern});
            // A cancelled task stops reading and returns the rows read so far.
            while (cursor.moveToNext() && !isCancelled()) {
                found.add(cursor.getString(0));
            }
        } catch (Exception e) {
            // On a query error the exception is only printed, and the rows already read are still
            // returned.
            e.printStackTrace();
        } finally {
            if (cursor != null) {
                cursor.close();
            }
        }
        return found;
    }

    @Override
    protected void onPostExecute(List found) {
        if (isCancelled() || listener == null) {
            return;
        }
        // The list is cleared and refilled in place, so the listener gets the same object the
        // caller passed in, or a new list when null was passed.
        results.clear();
        results.addAll(found);
        listener.onResults(results);
    }
}
