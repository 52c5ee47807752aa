/*
 * Runs a word search off the UI thread for a WordSearchAdapter and streams matches into its item
 * list. doInBackground first calls processWord on the whole query. If that returns null, it
 * retries on each whitespace-separated token, or on the extraWords set when there is no query.
 * Each hit publishes progress, and onProgressUpdate copies the entries of results beyond items'
 * current size into items. onPostExecute does a last copy, calls insertAdSlots when extra items
 * exist, and notifies the listener. onPreExecute gives the adapter a fresh searchBuilder, which
 * every processWord call receives.
 */
package app.adapters;

import android.app.Activity;
import android.content.Context;
import android.os.AsyncTask;

import com.solrivo.android.main.utility.DictionaryUtils;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Set;

import listeners.OnDataListener;
import prefs.PrefsHelper;

final class SearchTask extends AsyncTask {
    Set extraWords;
    final WordSearchAdapter owner;
    /**
     * Filled through processWord; the progress and post-execute steps treat the entries past
     * items.size() as new.
     */
    ArrayList results = new ArrayList<>();
    /**
     * Passed to every processWord call of this task, so the whole-query pass and the per-token
     * pass share it.
     */
    HashMap seen = new HashMap<>();

    public SearchTask(WordSearchAdapter owner) {
        super();
        this.owner = owner;
    }

    @Override
    protected final Object doInBackground(Object... objArr) {
        Context context = this.owner.context;
        int i = 0;
        if (context instanceof Activity) {
            // Only an Activity context reads k78, passing the stored int plus one (stored 4 gives
            // 5); other contexts pass 0.
            i = PrefsHelper.getInt(context, 1, "k78") + 1;
        }
        if (DictionaryUtils.processWord(this.owner.query, i, this.owner.database, this.owner.searchBuilder, this.results, true, this.seen) != null) {
            publishProgress(new Object[0]);
            return null;
        } else {
            // No match for the whole query: search each token (or each extra word) on its own
            String[] strArrE;
            String str = this.owner.query;
            // When the query is null or hasNoWhitespace holds, the task ends here unless
            // extraWords has entries.
            if (str == null || DictionaryUtils.hasNoWhitespace(str)) {
                Set set = this.extraWords;
                if (set == null || set.size() == 0) {
                    return null;
                }
            }
            String str2 = this.owner.query;
            if (str2 != null) {
                // Splits on single whitespace characters, so repeated spaces give empty tokens
                // that the loop skips; e.g. "big  cat" yields big, "", cat.
                strArrE = str2.split("\\s");
                if (strArrE == null) {
                    return null;
                }
            } else {
                Set set2 = this.extraWords;
                if (set2 == null || set2.size() <= 0) {
                    // A null query with an empty extraWords set has already returned above, so
                    // this branch is not reached.
                    strArrE = null;
                } else {
                    Set set3 = this.extraWords;
                    strArrE = (String[]) set3.toArray(new String[set3.size()]);
                    if (strArrE == null) {
                        return null;
                    }
                }
            }
            for (String str3 : strArrE) {
                if (str3 != null) {
                    String strTrim = str3.trim();
                    if (!strTrim.isEmpty() && DictionaryUtils.processWord(strTrim, i, this.owner.database, this.owner.searchBuilder, this.results, true, this.seen) != null) {
                        publishProgress(new Object[0]);
                    }
                }
            }
            return null;
        }
    }

    @Override
    protected final void onPostExecute(Object obj) {
        // Copies any matches that arrived after the last progress update.
        if (this.results.size() > this.owner.items.size()) {
            List list = this.owner.items;
            int start = list.size();
            list.addAll(this.results.subList(start, this.results.size()));
            WordSearchAdapter wordSearchAdapter = this.owner;
            wordSearchAdapter.notifyItemRangeInserted(start + 1, list.size() - start);
        }
        this.results.clear();
        this.results = null;
        if (this.owner.context instanceof Activity && this.owner.getExtraItems() != null && this.owner.getExtraItems().size() > 0) {
            WordSearchAdapter wordSearchAdapter2 = this.owner;
            wordSearchAdapter2.insertAdSlots(wordSearchAdapter2.items);
        }
        OnDataListener onDataListener = this.owner.listener;
        if (onDataListener != null) {
            onDataListener.onDataLoaded();
        }
        // A full refresh follows the ranged insert, so rows shifted by insertAdSlots are rebound
        // as well.
        this.owner.notifyDataSetChanged();
    }

    @Override
    protected final void onPreExecute() {
        super.onPreExecute();
        this.owner.searchBuilder = new StringBuilder();
    }

    @Override
    protected final void onProgressUpdate(Object... objArr) {
        try {
            if (this.results.size() > this.owner.items.size()) {
                List list = this.owner.items;
                int start = list.size();
                list.addAll(this.results.subList(start, this.results.size()));
                WordSearchAdapter wordSearchAdapter = this.owner;
                // Row 0 is the header, so item start sits at adapter position start + 1.
                wordSearchAdapter.notifyItemRangeInserted(start + 1, list.size() - start);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
