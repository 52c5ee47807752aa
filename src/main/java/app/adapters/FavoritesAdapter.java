/*
 * Overview: FavoritesAdapter is the favourites page, built on WordPagingAdapter. The base class
 * does the paging and calls back here for the layout, holder, panel toggle and sort order, which
 * are kept in PrefsHelper. Removing a row updates the in-memory list, wordCount and notifications
 * on the calling thread first. It then starts a WordActionTask thread for the stored data.
 * Clearing works the same way with TaskRunnable 7. addOrUpdateEntry and removeEntry let other
 * pages keep this list in step without a reload, matching rows only by their word text.
 */
package app.adapters;

import android.os.Handler;
import android.view.View;

import androidx.fragment.app.FragmentActivity;
import androidx.recyclerview.widget.RecyclerView;

import com.bddroid.android.hausa.R;
import com.solrivo.android.main.utility.DictionaryUtils;

import holder.BaseRowHolder;
import holder.RowViewHolder;
import models.WordPair;
import prefs.PrefsHelper;
import model.WordItem2;

/**
 * The favourites tab: the rows of wn_lwp_new, paged like the history. The action panel is shown
 * while "k73" is on; the sort order is stored under "b23" (default 3, newest first).
 */
public final class FavoritesAdapter extends WordPagingAdapter {

    public FavoritesAdapter(FragmentActivity activity, Handler handler, RecyclerView recyclerView) {
        super(activity, handler, recyclerView);
    }

    @Override
    protected final boolean defaultToggle() {
        // With nothing saved, the panel is shown until the user turns it off through applyToggle.
        return PrefsHelper.getBoolean(this.context, "k73", true);
    }

    @Override
    protected final void applyToggle(boolean show) {
        PrefsHelper.putBoolean(this.context, "k73", show);
    }

    @Override
    protected final int getLayoutRes() {
        return R.layout.history_row;
    }

    @Override
    public final int getViewCount() {
        // getViewCount returns the saved sort order that onItemAction writes.
        return PrefsHelper.getInt(this.context, 3, "b23");
    }

    @Override
    protected final void onItemAction(int order) {
        PrefsHelper.putInt(this.context, order, "b23");
    }

    @Override
    public final String getHeaderText() {
        return "wn_lwp_new";
    }

    @Override
    protected final BaseRowHolder createHolder(View view, View.OnClickListener clickListener,
                                               View.OnLongClickListener longClickListener, View.OnClickListener moreListener) {
        return new RowViewHolder(this.context, view, clickListener, longClickListener, moreListener);
    }

    /**
     * Removes the row at adapter position n from the list at once and from wn_lwp_new on a worker
     * thread.
     */
    @Override
    public final void loadPage(int n) {
        // When getItem returns null for this position, the call does nothing.
        WordItem2 item = getItem(n);
        if (item == null) {
            return;
        }
        // The list index is one less than the adapter position. For example, removing position 3
        // drops items[2] and notifies position 3.
        this.items.remove(n - 1);
        // wordCount drops with the row, so it matches the list without waiting for the worker.
        --this.wordCount;
        notifyItemRemoved(n);
        // Rows from n onward are rebound because bindDetails tags their buttons with their
        // position, and every later position just moved down by one.
        notifyItemRangeChanged(n, this.items.size() + 1);
        // item was read before the removal, so the worker gets the removed row, not its successor.
        new Thread(new WordActionTask(this, item, 0)).start();
    }

    /** On this page a word taken out of the favourites leaves the list. */
    @Override
    public final WordItem2 releaseItem(int n) {
        WordItem2 item = getItem(n);
        // The item is read before loadPage. After the removal, position n holds the next row.
        loadPage(n);
        return item;
    }

    @Override
    public final void onCleared() {
        // Only the count is zeroed here; items itself is not cleared on this thread.
        this.wordCount = 0;
        new Thread(new TaskRunnable(7, this)).start();
    }

    @Override
    protected final void bindDetails(BaseRowHolder baseRowHolder, int n) {
        WordPair wordPair = (WordPair) getItem(n);
        RowViewHolder rowHolder = (RowViewHolder) baseRowHolder;
        // showDate and toggled come from the base class and apply to every row.
        if (this.showDate) {
            rowHolder.dateView.setVisibility(View.VISIBLE);
            rowHolder.dateView.setText(DictionaryUtils.formatDate(this.context, wordPair.getTime()));
        } else {
            rowHolder.dateView.setVisibility(View.GONE);
        }
        if (this.toggled) {
            // Delete, edit and favourite buttons carry the row position, while the primary and
            // secondary views carry the WordPair itself.
            rowHolder.deleteView.setTag(Integer.valueOf(n));
            rowHolder.editView.setTag(Integer.valueOf(n));
            rowHolder.favoriteView.setTag(Integer.valueOf(n));
            rowHolder.primaryView.setTag(wordPair);
            rowHolder.secondaryView.setTag(wordPair);
            rowHolder.actionPanel.setVisibility(View.VISIBLE);
            updateIcon(n, wordPair, rowHolder.favoriteView, rowHolder.editView);
        } else {
            rowHolder.actionPanel.setVisibility(View.GONE);
        }
    }

    /**
     * A word already in the list only gets the new time; otherwise the pair goes to the top.
     */
    public final void addOrUpdateEntry(WordPair wordPair) {
        // A null list or a null pair leaves the list unchanged.
        if (this.items == null || wordPair == null) {
            return;
        }
        // The passed pair is marked favourite before matching, even when only an existing row's
        // time is then updated.
        wordPair.setFavorite(true);
        for (int i = 0; i < this.items.size(); ++i) {
            Object item = this.items.get(i);
            if (item != null && ((WordItem2) item).getWord().equals(wordPair.getWord())) {
                // A match that is not a WordPair keeps its time, but the list is still redrawn.
                if (item instanceof WordPair) {
                    ((WordPair) item).setTime(wordPair.getTime());
                }
                notifyDataSetChanged();
                return;
            }
        }
        // A new word goes in at index 0, the top of the list.
        this.items.add(0, wordPair);
        ++this.wordCount;
        notifyDataSetChanged();
    }

    /** Takes the word (matched by its text) out of the list. */
    public final void removeEntry(WordItem2 word) {
        if (this.items == null || word == null) {
            return;
        }
        for (int i = 0; i < this.items.size(); ++i) {
            Object item = this.items.get(i);
            // Only the first row with the same word is removed; any later duplicates stay.
            if (item != null && ((WordItem2) item).getWord().equals(word.getWord())) {
                this.items.remove(i);
                --this.wordCount;
                // A full redraw rebinds every row, so the position tags after the removed row are
                // corrected.
                notifyDataSetChanged();
                return;
            }
        }
    }
}
