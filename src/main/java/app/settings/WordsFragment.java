/*
 * Shows the words page. Its adapter is a WordSearchAdapter that starts from the activity's pending
 * text and reports back through onDataLoaded. Once attached, the activity can start a new search
 * with refreshWords, copyScanned or showWord. Each of these only calls setQuery on the adapter.
 */
package app.settings;

import android.widget.Toast;

import androidx.recyclerview.widget.RecyclerView;

import com.solrivo.android.main.activity.DictionaryActivity;
import com.solrivo.android.main.utility.DictionaryUtils;

import app.adapters.ResultsAdapter;
import app.adapters.WordSearchAdapter;
import listeners.OnDataListener;

/**
 * The words page: the dictionary words found in a text given to the app (shared text, a scanned
 * image, the clipboard).
 */
public final class WordsFragment extends DictionaryFragment implements OnDataListener {

    /**
     * The entries of the sort menu, in the order getSortLabels hands them out.
     */
    static final CharSequence[] WORD_SORT_LABELS = {"As in the text", "Word (A-Z)", "Word (Z-A)", "Shortest first", "Longest first"};

    @Override
    protected final ResultsAdapter createAdapter(DictionaryActivity activity, RecyclerView list) {
        // The pending text is the first query, and this fragment is the OnDataListener, so
        // onDataLoaded runs when results arrive.
        return new WordSearchAdapter(activity, activity.getHandler(), activity.getPendingText(), this);
    }

    @Override
    protected final void attach(DictionaryActivity activity) {
        // Registers the fragment so the activity can reach it and call refreshWords or showWord.
        activity.setWordsFragment(this);
        setBottomLabels("Scan", "Sort", "Clear");
    }

    @Override
    public final CharSequence[] getSortLabels() {
        return WORD_SORT_LABELS;
    }

    /** The words of the activity's pending text are searched again. */
    public final void refreshWords() {
        // The adapter is null until createAdapter has run, so an early call is silently ignored.
        if (resultsAdapter != null) {
            ((WordSearchAdapter) resultsAdapter).setQuery(((DictionaryActivity) getActivity()).getPendingText());
        }
    }

    /** The text on the clipboard is scanned for words. */
    public final void copyScanned() {
        String text = DictionaryUtils.getClipboardText(getActivity());
        // A null or whitespace-only clipboard, such as "  ", only shows the toast and leaves the
        // current results as they are.
        if (text == null || text.trim().isEmpty()) {
            DictionaryUtils.showToast(getActivity(), Toast.LENGTH_LONG, "You did not copy any text");
            return;
        }
        if (resultsAdapter != null) {
            ((WordSearchAdapter) resultsAdapter).setQuery(text);
        }
    }

    /** Shows the words of text on the page. */
    static void showWord(WordsFragment fragment, String text) {
        // A null text or a fragment without an adapter leaves the page unchanged.
        if (fragment.resultsAdapter != null && text != null) {
            ((WordSearchAdapter) fragment.resultsAdapter).setQuery(text);
        }
    }

    @Override
    public final void onDataLoaded() {
        if (resultsAdapter != null) {
            // Once results arrive, the empty view is shown or hidden to match them.
            resultsAdapter.updateEmptyView();
        }
    }
}
