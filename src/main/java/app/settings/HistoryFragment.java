/*
 * Supplies the history adapter. On attach it registers the page with the activity as
 * historyFragment, exposes its list as primaryList and labels the bottom bar; otherwise it keeps
 * the base list behaviour.
 */
package app.settings;

import androidx.recyclerview.widget.RecyclerView;

import com.solrivo.android.main.activity.DictionaryActivity;

import app.adapters.HistoryAdapter;
import app.adapters.ResultsAdapter;

/**
 * The history page: the looked-up words (wn_history_new), with the session filter.
 */
public final class HistoryFragment extends DictionaryFragment {
    @Override
    protected final ResultsAdapter createAdapter(DictionaryActivity activity, RecyclerView list) {
        return new HistoryAdapter(activity, activity.getHandler(), list);
    }

    @Override
    protected final void attach(DictionaryActivity activity) {
        activity.historyFragment = this;
        activity.primaryList = listView;
        setBottomLabels("Session", "Sort", "Date range");
    }
}
