/*
 * Sends search callbacks back to an AbstractSearchFragment. onResult turns a column and search
 * text into a substring query that the activity runs, and onDataLoaded refreshes the fragment's
 * results once loading is done.
 */
package app.settings;

import com.solrivo.android.main.activity.DictionaryActivity;
import com.solrivo.android.main.utility.DictionaryUtils;

import app.adapters.PairCallback;
import listeners.OnDataListener;

final class SearchListener implements OnDataListener, PairCallback {
    final AbstractSearchFragment fragment;

    SearchListener(AbstractSearchFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public final void onResult(String column, String text) {
        DictionaryActivity activity = (DictionaryActivity) fragment.getActivity();
        // Only text is escaped; column is inserted as given and must be a column of words. With
        // column "word", text "ruwa" and a limit of 50, the query selects distinct word where
        // speciality=1 and word is like '%ruwa%,' or '%ruwa%', limit 50.
        activity.runQuery("select distinct " + column + " from words where speciality=1 and (" + column + " like '%"
                + DictionaryUtils.escapeSql(text) + "%,' or " + column + " like '%"
                + DictionaryUtils.escapeSql(text) + "%')  limit " + activity.wordsLimit);
    }

    @Override
    public final void onDataLoaded() {
        AbstractSearchFragment fragment = this.fragment;
        // No refresh happens until the fragment has its database; a failing refresh is only
        // printed.
        if (fragment.database == null) {
            return;
        }
        try {
            fragment.refreshResults();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
