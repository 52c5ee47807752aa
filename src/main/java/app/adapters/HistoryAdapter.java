/*
 * Lists rows of the wn_history_new table page by page through WordPagingAdapter, with an optional
 * filter on one history session. loadSessions() builds session labels from the bsession table, and
 * selectSession() picks one by its label index. applyRange() then narrows the parent's where
 * clause to that session before rows are read. The toggle state and an integer setting are kept in
 * preferences under "k72" and "b22".
 */
package app.adapters;

import android.database.Cursor;
import android.os.Handler;
import android.view.View;

import androidx.fragment.app.FragmentActivity;
import androidx.recyclerview.widget.RecyclerView;

import com.bddroid.android.hausa.R;
import com.solrivo.android.main.utility.DictionaryUtils;

import java.util.ArrayList;

import holder.BaseRowHolder;
import holder.RowViewHolder;
import models.WordPair;
import prefs.PrefsHelper;

public final class HistoryAdapter extends WordPagingAdapter {
    /**
     * Session ids in the order bsession returns them; entry i belongs to label i+1, since label 0
     * is the all-sessions entry.
     */
    ArrayList sessionIds;
    ArrayList sessionLabels;
    /**
     * Index into sessionIds, or -1 for no session filter.
     */
    int selectedSession = -1;

    public HistoryAdapter(FragmentActivity activity, Handler handler, RecyclerView recyclerView) {
        super(activity, handler, recyclerView);
        // Runs DatabaseRunnable job 0 on a new thread; reloadSessions() starts the same job.
        new Thread(new DatabaseRunnable(this, 0)).start();
    }

    // Builds the session labels with their history counts; index 0 is the "All Sessions" entry
    static void loadSessions(HistoryAdapter owner) {
        // Without a database both lists keep their earlier values, which may be null.
        if(owner.database!=null) {
            owner.sessionLabels = new ArrayList();
            owner.sessionIds = new ArrayList();
            Cursor cursor = owner.database.rawQuery("SELECT * from bsession");
            int total=0;
            if (cursor != null && cursor.moveToFirst()) {
                int wordIdx = cursor.getColumnIndex("word");
                int idIdx = cursor.getColumnIndex("_id");
                do {
                    int sessId = cursor.getInt(idIdx);
                    // One count query per session; the counts are summed into the all-sessions
                    // total.
                    int count = DictionaryUtils.countRows(owner.database, "wn_history_new", " where session_id="+sessId);
                    total += count;
                    owner.sessionIds.add(Integer.valueOf(sessId));
                    // A session row with word "Monday" and 4 history rows gives the label "Monday
                    // (4)".
                    owner.sessionLabels.add(cursor.getString(wordIdx)+" ("+count+")");
                } while (cursor.moveToNext());
            }
            // Inserted at index 0 after the loop, which shifts each session label one place past
            // its id; with no sessions the list holds only "All Sessions (0)".
            owner.sessionLabels.add(0, "All Sessions ("+total+")");
            if (cursor != null) {
                cursor.close();
            }
        }
    }

    static void reloadSessions(HistoryAdapter owner) {
        new Thread(new DatabaseRunnable(owner, 0)).start();
    }

    @Override
    public final void loadPage(int position) {
        // Runs HistoryRemoveTask job 0 for the position on a new thread, not on the calling one.
        new Thread(new HistoryRemoveTask(this, position, 0)).start();
    }

    @Override
    public final void onCleared() {
        // Reset before DatabaseRunnable job 1 starts on its thread.
        wordCount = 0;
        new Thread(new DatabaseRunnable(this, 1)).start();
    }

    @Override
    @SuppressWarnings("unchecked")
    protected final void bindDetails(BaseRowHolder baseRowHolder, int position) {
        RowViewHolder rowView = (RowViewHolder) baseRowHolder;
        WordPair item = (WordPair) getItem(position);
        // The date shows only when showDate is set; the action buttons carry the row position as
        // tag, and the text views carry the WordPair itself.
        if (showDate) {
            rowView.dateView.setVisibility(View.VISIBLE);
            rowView.dateView.setText(DictionaryUtils.formatDate(this.context, item.getTime()));
        } else {
            rowView.dateView.setVisibility(View.GONE);
        }
        if (toggled) {
            rowView.favoriteView.setTag(Integer.valueOf(position));
            rowView.editView.setTag(Integer.valueOf(position));
            rowView.deleteView.setTag(Integer.valueOf(position));
            rowView.primaryView.setTag(item);
            rowView.secondaryView.setTag(item);
            rowView.actionPanel.setVisibility(View.VISIBLE);
            updateIcon(position, item, rowView.favoriteView, rowView.editView);
            return;
        }
        rowView.actionPanel.setVisibility(View.GONE);
    }

    @Override
    protected final boolean defaultToggle() {
        // Defaults to true when "k72" was never stored; applyToggle() writes the same key.
        return PrefsHelper.getBoolean(this.context, "k72", true);
    }
    @Override
    protected final int getLayoutRes() {
        return R.layout.history_row;
    }

    @Override
    public final int getViewCount() {
        // Reads the integer that onItemAction() stores under "b22".
        return PrefsHelper.getInt(this.context, 3, "b22");
    }

    @Override
    public final String getHeaderText() {
        return "wn_history_new";
    }

    @Override
    protected final BaseRowHolder createHolder(View itemView, View.OnClickListener playButtonListener, View.OnLongClickListener textLongClickListener, View.OnClickListener resultsClickListener) {
        return new RowViewHolder(this.context, itemView, playButtonListener, textLongClickListener, resultsClickListener);
    }

    public final CharSequence[] getSessionLabels(){
        // Valid only after loadSessions() has run with a database; before that sessionLabels is
        // null.
        return (CharSequence[]) sessionLabels.toArray(new CharSequence[sessionLabels.size()]);
    }

    public final int getSelectedSession(){
        return this.selectedSession;
    }

    @Override
    protected final void applyToggle(boolean show) {
        PrefsHelper.putBoolean(this.context, "k72", show);
    }

    @Override
    protected final void onItemAction(int sortId) {
        PrefsHelper.putInt(this.context, sortId, "b22");
    }

    @Override
    protected final void applyRange(long startPosition, long endPosition) {
        super.applyRange(startPosition, endPosition);
        // With a session chosen, appends its id to the parent's clause, e.g. selectedSession 0 and
        // sessionIds [7] give " and session_id=7"; a bad index is printed and the clause stays
        // unfiltered.
        if(selectedSession!=-1){
            try {
                this.whereClause += " and session_id=" + sessionIds.get(selectedSession);
            }catch (Exception e){
                e.printStackTrace();
            }
        }
    }

    public final void selectSession(int sessionId) {
        // Takes a label index, so 0 ("All Sessions") becomes -1 and label k selects
        // sessionIds[k-1]; the current pageState is then passed back to setPageState().
        selectedSession = sessionId-1;
        setPageState(pageState);
    }
}
