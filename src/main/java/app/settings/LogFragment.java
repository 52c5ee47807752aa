/*
 * Supplies the dictionary page that lists the log. Its adapter is a LogAdapter, and attaching
 * registers the page with the activity as its log page and third list. addLogEntry forwards an
 * opened word to that adapter.
 */
package app.settings;

import androidx.recyclerview.widget.RecyclerView;

import com.solrivo.android.main.activity.DictionaryActivity;

import app.adapters.LogAdapter;
import app.adapters.ResultsAdapter;
import models.WordPair;

/**
 * The log page: the words of the day shown so far (wn_word_of_day).
 */
public final class LogFragment extends DictionaryFragment {
    @Override
    protected final ResultsAdapter createAdapter(DictionaryActivity activity, RecyclerView list) {
        return new LogAdapter(activity, activity.getHandler(), list);
    }

    @Override
    protected final void attach(DictionaryActivity activity) {
        activity.setLogFragment(this);
        activity.tertiaryList = listView;
        setBottomLabels("Display", "Sort", "Date range");
    }

    /** A word of the day was opened: it goes to the top of the log (or gets its new time). */
    public final void addLogEntry(WordPair pair) {
        // The cast holds because createAdapter only returns a LogAdapter; with no adapter yet, or
        // a pair without a word, nothing is added.
        if (resultsAdapter != null && pair != null && pair.getWord() != null) {
            ((LogAdapter) resultsAdapter).addOrUpdateEntry(pair);
        }
    }
}
