/*
 * Subclasses supply the adapter and the hook that registers the page with the activity, and the
 * base builds the list. onViewCreated runs setup, then attach, then the range label; this order
 * matters because attach reads listView. The adapter and the inflated page view are created once
 * and kept, while the list is bound again on every setup. The fragment is both the adapter's host
 * and its update listener, so adapter changes return through onAdapterUpdated and row selection
 * through setSelectedItem.
 */
package app.settings;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.bddroid.android.hausa.R;
import com.solrivo.android.main.activity.DictionaryActivity;

import app.adapters.AdapterHost;
import app.adapters.ResultsAdapter;
import model.WordItem2;

/**
 * Base of the main screen's list pages (history, favourites, log, words): a list of word rows from
 * a ResultsAdapter. A tap on a row looks the word up on home; a long press or the row's "more"
 * button opens the row's menu.
 */
public abstract class DictionaryFragment extends BaseFragment implements AdapterHost {

    /** Sort choices of the pages read from a table (WordPagingAdapter's sort order 0..4). */
    static final CharSequence[] SORT_LABELS = {"Word (A-Z)", "Word (Z-A)", "Oldest first", "Newest first", "Random"};

    /**
     * Created on the first setup only, so its rows, sort and filter survive view recreation.
     */
    ResultsAdapter resultsAdapter;
    RecyclerView listView;
    View pageView;
    TextView labelView;
    WordItem2 selectedItem;

    /** The page's adapter, created once. */
    protected abstract ResultsAdapter createAdapter(DictionaryActivity activity, RecyclerView list);

    /** Tells the activity that this page exists. */
    protected abstract void attach(DictionaryActivity activity);

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Inflated once; later calls return the same view.
        if (pageView == null) {
            pageView = inflater.inflate(R.layout.fragment_list, container, false);
        }
        bindRootView(pageView);
        return pageView;
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        setupDictionaryList();
        // attach must follow setup because subclasses store listView, which setup has just
        // assigned.
        attach((DictionaryActivity) getActivity());
        updateLabel();
    }

    @Override
    protected void setupDictionaryList() {
        super.setupDictionaryList();
        final DictionaryActivity activity = (DictionaryActivity) getActivity();
        listView = pageView.findViewById(R.id.list);
        listView.setLayoutManager(new LinearLayoutManager(RecyclerView.VERTICAL));
        labelView = pageView.findViewById(R.id.range_label);
        if (resultsAdapter == null) {
            resultsAdapter = createAdapter(activity, listView);
            // Registering this fragment as the update listener routes every adapter change to
            // onAdapterUpdated below.
            resultsAdapter.updateListener = this;
            resultsAdapter.host = this;
            resultsAdapter.setItemClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    WordItem2 item = resultsAdapter.getItem(RecyclerView.T(view));
                    // getItem may give null for the tapped row, and then the tap does nothing.
                    if (item != null) {
                        ((DictionaryActivity) getActivity()).searchWord(item);
                    }
                }
            });
            resultsAdapter.setItemLongClickListener(new View.OnLongClickListener() {
                @Override
                public boolean onLongClick(View view) {
                    ((DictionaryActivity) getActivity()).loadWordDetails(RecyclerView.T(view), view);
                    // Returning true consumes the long press, so no click follows it.
                    return true;
                }
            });
            resultsAdapter.setExtraClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    // "more" carries the row's adapter position in its tag
                    ((DictionaryActivity) getActivity()).loadWordDetails((Integer) view.getTag(), view);
                }
            });
        }
        // The empty view and list are bound on every setup, and updateEmptyView then matches the
        // empty view to the rows already loaded.
        resultsAdapter.setEmptyView(pageView.findViewById(R.id.empty));
        resultsAdapter.setRecyclerView(listView);
        listView.setAdapter(resultsAdapter);
        resultsAdapter.updateEmptyView();
    }

    public final ResultsAdapter getAdapter() {
        return resultsAdapter;
    }

    /** The choices of the sort dialog, in the order of the adapter's sort values. */
    public CharSequence[] getSortLabels() {
        return SORT_LABELS;
    }

    /** A date range was chosen: the page shows which. */
    public final void onFilterApplied() {
        updateLabel();
    }

    /** A sort order was chosen: the list starts again from its first row. */
    public final void onSortApplied() {
        if (listView != null) {
            // Scrolls to the top so the first rows of the new order are in view.
            listView.smoothScrollToPosition(0);
        }
    }

    /** The saved lists may have changed outside the page (restore, flash cards): read them again. */
    public final void reload() {
        if (resultsAdapter != null) {
            // Before the first setup there is no adapter, and reload does nothing.
            resultsAdapter.refreshPage();
        }
    }

    private void updateLabel() {
        // Skipped before the view exists or once the fragment is detached, because the label comes
        // from the activity.
        if (labelView == null || getActivity() == null) {
            return;
        }
        String label = ((DictionaryActivity) getActivity()).getFragmentLabel(this);
        labelView.setText(label);
        // A null or empty label hides the row rather than leaving a blank line.
        labelView.setVisibility(label == null || label.isEmpty() ? View.GONE : View.VISIBLE);
    }

    @Override
    public void onAdapterUpdated(ResultsAdapter adapter) {
        // All rows are redrawn first, then the empty view is updated for the new row count.
        adapter.notifyDataSetChanged();
        adapter.updateEmptyView();
    }

    @Override
    public void setSelectedItem(WordItem2 item) {
        selectedItem = item;
    }
}
