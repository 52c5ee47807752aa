/*
 * Holds word-search results. setQuery or loadWords clears items and, for a non-blank query, starts
 * a SearchTask that fills items in the background; a blank query only notifies the listener.
 * searchWords runs the same task over a set of extra words. Rows show an action panel while
 * toggled is set, its state kept under prefKey, and onSelected reorders items with WordComparator
 * and stores the chosen sort id under b25. loadFirstPage and loadNextPage each start a
 * SyncRunnable on a new thread.
 */
package app.adapters;

import android.app.Activity;
import android.content.Context;
import android.os.Handler;
import android.view.View;

import androidx.fragment.app.FragmentActivity;

import com.bddroid.android.hausa.R;

import java.util.Collection;
import java.util.Collections;
import java.util.ConcurrentModificationException;
import java.util.LinkedHashSet;

import holder.BaseRowHolder;
import holder.RowViewHolder;
import listeners.OnDataListener;
import listeners.FavoritesListener;
import model.WordItem2;
import prefs.PrefsHelper;

public final class WordSearchAdapter extends ResultsAdapter {
    OnDataListener listener = null;
    /**
     * Key for the row-action toggle, read by defaultToggle and written by applyToggle; the
     * FragmentActivity constructor assigns it again with the same value.
     */
    String prefKey = "k74";

    String query = null;
    /**
     * Replaced by SearchTask.onPreExecute at the start of each search; until the first search it
     * is null, and getSearchText then returns null.
     */
    StringBuilder searchBuilder;

    public WordSearchAdapter(Context context, Handler handler) {
        super(context, handler);
        // The query and listener are still null here, so this call only clears items.
        loadWords();
    }

    @Override
    public final void loadPage(int position) {
        try {
            // The adapter position is one above the items index because row 0 is the header, so
            // position 2 removes items[1]; when the list becomes empty the listener gets
            // onDataLoaded. Any exception, such as an out-of-range position, is ignored.
            this.items.remove(position - 1);
            notifyItemRemoved(position);
            notifyItemRangeChanged(position, this.items.size());
            if (items != null && this.items.size() == 0 && this.listener != null) {
                this.listener.onDataLoaded();
            }
        } catch (Exception e) {
        }
    }

    @Override
    public final void onCleared() {
        try {
            this.items.clear();
            notifyDataSetChanged();
            if (items != null && this.items.size() == 0 && this.listener != null) {
                this.listener.onDataLoaded();
            }
        } catch (ConcurrentModificationException e) {
        }
    }

    @Override
    @SuppressWarnings("unchecked")
    protected final void bindDetails(BaseRowHolder baseRowHolder, int position) {
        RowViewHolder rowHolder = (RowViewHolder) baseRowHolder;
        WordItem2 item = getItem(position);
        if (toggled) {
            rowHolder.favoriteView.setTag(Integer.valueOf(position));
            rowHolder.editView.setTag(Integer.valueOf(position));
            rowHolder.deleteView.setTag(Integer.valueOf(position));
            rowHolder.primaryView.setTag(item);
            // Outside an Activity the secondary view is hidden instead of tagged.
            if (!(this.context instanceof Activity)) {
                rowHolder.secondaryView.setVisibility(View.GONE);
            } else {
                rowHolder.secondaryView.setTag(item);
            }
            rowHolder.actionPanel.setVisibility(View.VISIBLE);
            updateIcon(position, item, rowHolder.favoriteView, rowHolder.editView);
            return;
        }
        rowHolder.actionPanel.setVisibility(View.GONE);
    }

    @Override
    public final int getItemCount() {
        loadDisplayConfig();
        // Adds rows beyond the items: more than 12 items get one extra row (20 give 21), otherwise
        // two are added (5 give 7).
        return this.items.size() > 12 ? this.items.size()+1 : this.items.size() +2;
    }

    @Override
    protected final boolean defaultToggle() {
        return PrefsHelper.getBoolean(context, prefKey, true);
    }
    @Override
    protected final int getLayoutRes() {
            return R.layout.history_row;
    }

    @Override
    public final int getViewCount() {
        // Reads the sort id that onItemAction stored under b25.
        return PrefsHelper.getInt(this.context, 0, "b25");
    }

    @Override
    protected final String getHeaderText() {
        return null;
    }

    @Override
    protected final BaseRowHolder createHolder(View itemView, View.OnClickListener playButtonListener, View.OnLongClickListener textLongClickListener, View.OnClickListener resultsClickListener) {
        return new RowViewHolder(this.context, itemView, playButtonListener, textLongClickListener, resultsClickListener);
    }

    @Override
    public final void refreshPage() {
        loadWords();
    }
    @Override
    public final void onSelected(int sortId) {
        // Choosing the sort already in effect does nothing. Otherwise the id is stored first: 0
        // reruns the search, 1 to 4 map to comparator modes 0 to 3 (A–Z, Z–A, shortest first,
        // longest first), and other ids are stored without reordering.
        if(sortId==getViewCount()){return;}
        onItemAction(sortId);
        if (sortId==0){loadWords();}
        else if (sortId==1){Collections.sort(items, new WordComparator(0)); notifyDataSetChanged();}
        else if (sortId==2){Collections.sort(items, new WordComparator(1)); notifyDataSetChanged();}
        else if (sortId==3){Collections.sort(items, new WordComparator(2)); notifyDataSetChanged();}
        else if (sortId==4){Collections.sort(items, new WordComparator(3)); notifyDataSetChanged();}
    }

    @Override
    protected final void applyToggle(boolean show) {
        PrefsHelper.putBoolean(this.context, this.prefKey, show);
    }

    @Override
    protected final void onItemAction(int sortId) {
        PrefsHelper.putInt(this.context, sortId, "b25");
    }

    @Override
    public final void onRelease() {
    }

    @Override
    protected final void applyRange(long startPosition, long endPosition) {
    }

    /** A new search starts from an empty list. */
    @Override
    protected final void resetState() {
        this.items.clear();
    }

    public final String getSearchText() {
        StringBuilder sb = this.searchBuilder;
        if (sb == null) {
            return null;
        }
        return sb.toString();
    }

    public final void setListener(OnDataListener listener) {
        this.listener = listener;
    }

    public final void setQuery(String query) {
        this.query = query;
        loadWords();
    }

    /**
     * Sets the query without starting a search; a later loadWords or refreshPage uses it.
     */
    public final void setQueryNoRefresh(String query) {
        this.query = query;
    }

    public final void searchWords(LinkedHashSet search) {
        // An empty set leaves items untouched. The extra words only drive the per-word pass when
        // query is null; with a query set, the task searches the query first as usual.
        if (search.size() != 0) {
            resetState();
            SearchTask searchTask = new SearchTask(this);
            searchTask.extraWords = search;
            searchTask.execute(new Object[0]);
        }
    }

    @Override
    public final void loadFirstPage(FavoritesListener loadoncallback) {
        // Each call starts its own thread, with SyncRunnable code 0 for the first page and 1 for
        // the next.
        new Thread(new SyncRunnable(this, loadoncallback, 0)).start();
    }

    @Override
    public final void loadNextPage(FavoritesListener loadmorecallback) {
        new Thread(new SyncRunnable(this, loadmorecallback, 1)).start();
    }

    public final void loadWords() {
        resetState();
        String str = this.query;
        // A null or whitespace-only query skips the search and reports completion at once, with
        // items already empty.
        if (str == null || str.trim().isEmpty()) {
            if (this.listener != null) {
                this.listener.onDataLoaded();
            }
        } else {
            new SearchTask(this).execute(new Object[0]);
        }
    }

    public WordSearchAdapter(FragmentActivity fragmentActivity, Handler handler, String query, OnDataListener listener) {
        super(fragmentActivity, handler);
        this.prefKey = "k74";
        // Query and listener are set before loadWords, so this constructor starts a search
        // immediately when the query is non-blank.
        this.query = query;
        this.listener = listener;
        loadWords();
    }

    /** Word matching: the rows show their action panel (favourite, delete, share, speak). */
    public final void showDeleteOption() {
        toggled = true;
    }

    public final void showFavoriteOption() {
        // Sets the same flag as showDeleteOption; since no notify is issued, the panel appears
        // when rows are next bound.
        toggled = true;
    }

    /** Word matching: the words of the finished grid. */
    public final void addItems(Collection<WordItem2> words) {
        // The words are appended after any existing search results, followed by a full refresh.
        items.addAll(words);
        notifyDataSetChanged();
    }
}
