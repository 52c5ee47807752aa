/*
 * Cursor-backed word list tied to the wn_history_new table. readItem builds each WordItem2 from a
 * word column and a date column, and bindDetails shows the per-row action panel while toggled is
 * set. The toggle state is kept under k72 through defaultToggle and applyToggle. loadPage drops a
 * row once countWordHistory reports the word, and onCleared empties the table, the list and the
 * count together. Several base-class hooks are left empty.
 */
package app.adapters;

import android.content.Context;
import android.database.Cursor;
import android.os.Handler;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import com.bddroid.android.hausa.R;
import com.solrivo.android.main.utility.DictionaryUtils;

import holder.BaseRowHolder;
import holder.RowViewHolder;
import callbacks.ResultCallback;
import model.WordItem2;
import prefs.PrefsHelper;

public class WordListAdapter extends WordCursorAdapter {

    @Override
    public final void loadPage(int position) {
        final WordItem2 item = getItem(position);
        final String word = item.getWord();
        // The row is dropped only when countWordHistory returns a positive count; items sit one
        // below adapter positions, so position 3 removes items[2], and a BackgroundTask with code
        // 1 is then posted to the handler.
        if (DictionaryUtils.countWordHistory(database, word) > 0) {
            items.remove(position - 1);
            --count;
            handler.post(new BackgroundTask(this, position, 1));
        }
    }

    @Override
    public final void onCleared() {
        count = 0;
        // Deletes from wn_history_new with a null filter, clearing the database side as well as
        // the in-memory count and list.
        database.delete("wn_history_new", null);
        items.clear();
        notifyDataSetChanged();
    }

    @Override
    protected void bindDetails(BaseRowHolder holder, int position) {
        RowViewHolder rowView = (RowViewHolder) holder;
        if (toggled) {
            WordItem2 item = getItem(position);
            // Edit and delete views carry the position while the primary and secondary views carry
            // the item, so click handlers read whichever they need from the tag.
            rowView.editView.setTag(Integer.valueOf(position));
            rowView.deleteView.setTag(Integer.valueOf(position));
            rowView.primaryView.setTag(item);
            rowView.secondaryView.setTag(item);
            rowView.actionPanel.setVisibility(View.VISIBLE);
            if ("w" == "i") {
                try {
                    rowView.overflowView.setVisibility(View.VISIBLE);
                } catch (Exception e) {
                }
            }

            updateIcon(position, item, rowView.favoriteView, rowView.editView);
        } else {
            rowView.actionPanel.setVisibility(View.GONE);
            if ("w" == "i") {
                try {
                    rowView.overflowView.setVisibility(View.GONE);
                } catch (Exception e) {
                }
            }
        }
    }

    public WordListAdapter(ResultCallback wordSelectedListener, Context context, Handler handler, String dbName, RecyclerView recyclerView) {
        super(wordSelectedListener, context, handler, dbName, recyclerView);
    }

    public WordListAdapter(ResultCallback wordSelectedListener, Context context, Handler handler, String dbName, RecyclerView recyclerView, int mode) {
        // The mode argument is not passed on; the base constructor always receives 0.
        super(wordSelectedListener, context, handler, dbName, recyclerView, 0);
    }

    @Override
    public final int getViewCount() {
        // Returns 0 here, whereas WordSearchAdapter reads its stored sort id from b25.
        return 0;
    }

    @Override
    protected final boolean defaultToggle() {
        // Shares the k72 key with HistoryAdapter, so showing actions in one list shows them in
        // the other. Defaults to true.
        return PrefsHelper.getBoolean(context, "k72", true);
    }

    @Override
    protected int getLayoutRes() {
        return "w" == "i" ? R.layout.category_row_idioms : "w" == "p" ? R.layout.category_row_prep : R.layout.category_row;
    }

    @Override
    public String getHeaderText() {
        return "words";
    }

    @Override
    protected BaseRowHolder createHolder(View itemView, View.OnClickListener playButtonListener, View.OnLongClickListener textLongClickListener, View.OnClickListener resultsClickListener) {
        return new RowViewHolder(this.context, itemView, playButtonListener, textLongClickListener, resultsClickListener);
    }

    @Override
    public final void onRelease() {
    }

    @Override
    protected final void applyToggle(boolean show) {
        // Writes the same key that defaultToggle reads, so the choice persists between runs.
        PrefsHelper.putBoolean(this.context, "k72", show);
    }

    @Override
    protected final void applyRange(long startPosition, long endPosition) {
    }

    @Override
    public final void onSelected(int id) {
    }

    @Override
    protected WordItem2 readItem(Cursor cursor, int wordIndex, int dateIndex) {
        // wordIndex and dateIndex are column indexes supplied by the caller; the item is built
        // from the two strings at those columns of the cursor's current row.
        return new WordItem2(cursor.getString(wordIndex), cursor.getString(dateIndex));
    }

    protected void onItemAction(int sortId) {
        // Throws AbstractMethodError if it is reached; a subclass that uses this hook has to
        // override it.
        throw new AbstractMethodError();
    }
}
