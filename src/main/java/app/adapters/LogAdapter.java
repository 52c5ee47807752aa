/*
 * Overview: LogAdapter is the history page, built on WordPagingAdapter with the same hooks as the
 * favourites page. Preferences hold the panel toggle and the limit value. loadPage hands the row's
 * work to AdapterTaskRunnable on a new thread. onCleared zeroes the count and clears through
 * TaskRunnable 18. addOrUpdateEntry lets another page put a word at the top without reloading.
 * Rows are matched by their word text.
 */
package app.adapters;

import android.os.Handler;
import android.view.View;

import androidx.fragment.app.FragmentActivity;
import androidx.recyclerview.widget.RecyclerView;

import com.bddroid.android.hausa.R;
import com.solrivo.android.main.utility.DictionaryUtils;

import model.WordItem2;
import models.WordPair;
import prefs.PrefsHelper;
import holder.BaseRowHolder;
import holder.RowViewHolder;

/**
 * The history on/off flag is stored under "k87" and defaults to true. The history limit is stored
 * under "b24".
 */
public final class LogAdapter extends WordPagingAdapter
{
    @Override
    protected final boolean defaultToggle() {
        return PrefsHelper.getBoolean(this.context, "k87", true);
    }
    
    @Override
    protected final int getLayoutRes() {
        return R.layout.history_row;
    }
    
    @Override
    public final int getViewCount() {
        // The limit is 3 until onItemAction saves a different value.
        return PrefsHelper.getInt(this.context, 3, "b24");
    }
    
    @Override
    public final String getHeaderText() {
        return "wn_word_of_day";
    }
    
    @Override
    protected final BaseRowHolder createHolder(final View view, final View.OnClickListener onClickListener, final View.OnLongClickListener onLongClickListener, final View.OnClickListener onClickListener2) {
        return new RowViewHolder(this.context, view, onClickListener, onLongClickListener, onClickListener2);
    }
    
    @Override
    protected final void applyToggle(final boolean b) {
        // The saved value is what defaultToggle reads back the next time.
        PrefsHelper.putBoolean(this.context, "k87", b);
    }
    
    @Override
    protected final void onItemAction(final int n) {
        PrefsHelper.putInt(this.context, n, "b24");
    }

    /**
     * Each call starts its own thread running AdapterTaskRunnable with action 0.
     */
    @Override
    public final void loadPage(final int n) {
        // Unlike the favourites page, the list is not changed on the calling thread; only the
        // worker acts.
        new Thread(new AdapterTaskRunnable(this, n, 0)).start();
    }
    
    @Override
    public final void onCleared() {
        // wordCount is zeroed before the clearing thread starts, so anything that reads it
        // meanwhile already sees 0.
        this.wordCount = 0;
        new Thread(new TaskRunnable(18, (Object)this)).start();
    }
    
    @Override
    protected final void bindDetails(final BaseRowHolder baseRowHolder, final int n) {
        // The cast requires every row on this page to be a WordPair.
        final WordPair wordPair = (WordPair)this.getItem(n);
        final RowViewHolder rowHolder = (RowViewHolder)baseRowHolder;
    
        // 0 is View.VISIBLE and 8 is View.GONE, so a hidden date takes no space in the row.
        if (this.showDate) {
        	 rowHolder.dateView.setVisibility(0);
        	 rowHolder.dateView.setText((CharSequence) DictionaryUtils.formatDate(this.context, wordPair.getTime()));
        }
        else {
        	rowHolder.dateView.setVisibility(8);
        }
    
        if (this.toggled) {
        	// Delete, bookmark and favorite are tagged with the row index; share and speak are
        	// tagged with the WordPair itself.
        	rowHolder.deleteView.setTag(Integer.valueOf(n));
        	rowHolder.editView.setTag(Integer.valueOf(n));
        	rowHolder.favoriteView.setTag(Integer.valueOf(n));
            rowHolder.primaryView.setTag((Object)wordPair);
            rowHolder.secondaryView.setTag((Object)wordPair);
            rowHolder.actionPanel.setVisibility(0);
            // Both icon views are handed to updateIcon together with this row's pair.
            this.updateIcon(n, wordPair, rowHolder.favoriteView, rowHolder.editView);
        }
        else {
            rowHolder.actionPanel.setVisibility(8);
        }
    }
    
    /**
     * If a row with the same word exists, only its time is updated. Otherwise the pair is inserted
     * at the top and wordCount grows by one. A null list does nothing, and null slots are skipped.
     */
    public final void addOrUpdateEntry(final WordPair wordPair) {
        if (this.items == null) {
            return;
        }
        for (int i = 0; i < this.items.size(); ++i) {
            // Only the first row with the same word is updated.
            if (this.items.get(i) != null && ((WordItem2)this.items.get(i)).getWord().equals(wordPair.getWord())) {
                try {
                    ((WordPair)this.items.get(i)).setTime(wordPair.getTime());
                }
                catch (Exception ex) {
                    // When the matching entry is not a WordPair, the cast throws and the method
                    // returns without calling notifyDataSetChanged().
                    return;
                }
                this.notifyDataSetChanged();
                return;
            }
        }
        // A new word goes in at index 0, the top of the history.
        this.items.add(0, (Object)wordPair);
        ++this.wordCount;
        this.notifyDataSetChanged();
    }
    
    public LogAdapter(final FragmentActivity fragmentActivity, final Handler handler, final RecyclerView recyclerView) {
        super(fragmentActivity, handler, recyclerView);
    }
}
