/*
 * Bundles many small adapter jobs into one Runnable chosen by type, with payload holding the
 * object each job needs; the payload's class must match the type or the cast throws. Some types do
 * database work and then post another TaskRunnable to an adapter's handler so the list change
 * happens there. Type 7 deletes all wn_lwp_new rows and posts type 6, which clears the
 * FavoritesAdapter; the default deletes all wn_word_of_day rows and posts 17, which clears the
 * LogAdapter. Type 16 loads game sessions and then their word counts, refreshing through
 * runOnUiThread after each.
 */
package app.adapters;

import android.app.Activity;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteException;

import com.solrivo.android.main.utility.DictionaryUtils;

import java.util.ArrayList;

final class TaskRunnable implements Runnable {
    public final int type;
    final Object payload;

    @Override
    public final void run() {
        int type = this.type;
        Object payload = this.payload;
        switch (type) {
            case 0: {
                // Types 0 and 2 both notify the ResultsAdapter's update listener; they differ only
                // in the wrapper class carried as payload.
                ResultsAdapter adapter = ((ActivityClickListener) payload).owner;
                adapter.updateListener.onAdapterUpdated(adapter);
                break;
            }
            case 1: {
                BackgroundTask op = (BackgroundTask) payload;
                WordCursorAdapter adapter = (WordCursorAdapter) op.target;
                int position = op.position;
                // Types 1 and 3 report the rows from position to the end as inserted, so position
                // must be the list size before the append. Example: position 10 and size 40 report
                // 30 rows at 10.
                int currentSize = adapter.items.size();
                adapter.notifyItemRangeInserted(position, currentSize - position);
                break;
            }
            case 2: {
                ResultsAdapter results = ((AdapterResetTask) payload).owner;
                results.updateListener.onAdapterUpdated(results);
                break;
            }
            case 3: {
                BackgroundTask task = (BackgroundTask) payload;
                WordPagingAdapter wordPagingAdapter = (WordPagingAdapter) task.target;
                int position = task.position;
                int currentSize2 = wordPagingAdapter.items.size();
                wordPagingAdapter.notifyItemRangeInserted(position, currentSize2 - position);
                break;
            }
            case 4: {
                TextUpdateTask task = (TextUpdateTask) payload;
                task.adapter.notifyItemChanged(task.position);
                break;
            }
            case 5: {
                ResultsAdapter adp = (ResultsAdapter) payload;
                adp.items.clear();
                adp.notifyDataSetChanged();
                break;
            }
            case 6: {
                // The payload is the type 7 runnable itself, so the FavoritesAdapter is that
                // runnable's payload.
                TaskRunnable task = (TaskRunnable) payload;
                ((FavoritesAdapter) task.payload).items.clear();
                ((FavoritesAdapter) task.payload).notifyDataSetChanged();
                ((FavoritesAdapter) task.payload).updateEmptyView();
                break;
            }
            case 7: {
                FavoritesAdapter favoritesAdapter = (FavoritesAdapter) payload;
                database.WordDatabase database = favoritesAdapter.database;
                byte[] keyBytes = DictionaryUtils.keyBytes;
                database.delete("wn_lwp_new", null);
                favoritesAdapter.handler.post(new TaskRunnable(6, this));
                break;
            }
            case 8: {
                DatabaseRunnable run = (DatabaseRunnable) payload;
                // The count and list are emptied before the notify so the redraw sees no rows.
                run.owner.wordCount = 0;
                run.owner.items.clear();
                HistoryAdapter historyAdapter2 = run.owner;
                historyAdapter2.notifyDataSetChanged();
                historyAdapter2.updateEmptyView();
                HistoryAdapter.reloadSessions(historyAdapter2);
                break;
            }
            case 9: {
                QuoteLoader task = (QuoteLoader) payload;
                task.owner.notifyDataSetChanged();
                break;
            }
            case 10: {
                DictionaryResultRunnable runnable = (DictionaryResultRunnable) payload;
                ListHost listHost = (ListHost) runnable.target;
                listHost.notifyItemChangedByType(1004);
                break;
            }
            case 11:
                try {
                    DataUpdateRunnable updateRunnable = (DataUpdateRunnable) payload;
                    updateRunnable.owner.notifyItemChangedByType(4);
                } catch (Exception e1) {
                    e1.printStackTrace();
                }
                break;
            case 12: {
                PreloadRunnable preloadRunnable = (PreloadRunnable) payload;
                ListHost listHost = preloadRunnable.host;
                ListHost.showWordDetails(listHost, listHost.selectedWord, preloadRunnable.key);
                break;
            }
            case 13:
                try {
                    GenericTask task = (GenericTask) payload;
                    GenericTask innerTask = (GenericTask) task.target;
                    ListHost host = (ListHost) innerTask.target;
                    // The host's callback is refreshed only when shareWord returns something other
                    // than -1 and a callback is set.
                    if (host.shareWord() != -1) {
                        if (host.callback != null) {
                            host.callback.refresh();
                        }
                    }
                } catch (Exception e2) {
                    e2.printStackTrace();
                }
                break;
            case 14: {
                AnswerCheckRunnable answerCheckRunnable = (AnswerCheckRunnable) payload;
                ListHost listHost = answerCheckRunnable.owner;
                listHost.notifyItemChangedByType(1004);
                break;
            }
            case 15: {
                AnswerCheckRunnable answerCheckRunnable = (AnswerCheckRunnable) payload;
                ListHost listHost = answerCheckRunnable.owner;
                listHost.notifyItemChangedByType(1001);
                break;
            }
            case 16: {
                GameHistoryAdapter gameHistoryAdapter = (GameHistoryAdapter) payload;
                Cursor cursor = ((database.WordDatabase) gameHistoryAdapter.db).rawQuery("SELECT * from bsession");
                if (cursor != null && cursor.moveToFirst()) {
                    // Column indexes are looked up once, before the loop over every bsession row.
                    int wordCol = cursor.getColumnIndex("word");
                    int idCol = cursor.getColumnIndex("_id");
                    int timeCol = cursor.getColumnIndex("ins_time");
                    do {
                        long id = cursor.getLong(idCol);
                        String word = cursor.getString(wordCol);
                        long timestamp = cursor.getLong(timeCol);
                        String formattedDate = DictionaryUtils.formatDate(gameHistoryAdapter.context, timestamp);
                        // Rows are appended to items; the list is not cleared here first.
                        gameHistoryAdapter.items.add(new model.RecordItem(id, word, formattedDate));
                    } while (cursor.moveToNext());
                }
                if (cursor != null) {
                    cursor.close();
                }
                Context ctx = gameHistoryAdapter.context;
                if (ctx instanceof Activity) {
                    // tell adapter data changed (run on UI)
                    ((Activity) ctx).runOnUiThread(new RefreshRunnable(this, 0));
                }
                // Each session's word count is the number of wn_history_new rows with its session
                // id; a second refresh then shows the counts.
                for (model.RecordItem item : (ArrayList<model.RecordItem>) gameHistoryAdapter.items) {
                    long sessionId = item.getId();
                    item.setWordCount(DictionaryUtils.countRows(
                            (database.WordDatabase) gameHistoryAdapter.db,
                            "wn_history_new",
                            " where session_id=" + sessionId));
                }
                if (gameHistoryAdapter.context instanceof Activity) {
                    ((Activity) gameHistoryAdapter.context).runOnUiThread(new RefreshRunnable(this, 1));
                }
                break;
            }
            case 17: {
                TaskRunnable runnable = (TaskRunnable) payload;
                ((LogAdapter) runnable.payload).items.clear();
                ((LogAdapter) runnable.payload).notifyDataSetChanged();
                ((LogAdapter) runnable.payload).updateEmptyView();
                break;
            }
            default:
                try {
                    LogAdapter ha = (LogAdapter) payload;
                    database.WordDatabase db = ha.database;
                    byte[] keyBytes2 = DictionaryUtils.keyBytes;
                    db.delete("wn_word_of_day", null);
                    ((LogAdapter) payload).handler.post(new TaskRunnable(17, this));
                } catch (SQLiteException e3) {
                    e3.printStackTrace();
                }
        }
    }

    public TaskRunnable(int type, Object payload) {
        this.type = type;
        this.payload = payload;
    }
}
