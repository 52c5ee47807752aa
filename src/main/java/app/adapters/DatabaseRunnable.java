/*
 * Background jobs for HistoryAdapter chosen by kind: kind 0 loads the sessions through
 * HistoryAdapter.loadSessions, any other kind deletes every row of wn_history_new and then posts
 * TaskRunnable 8 to the handler.
 */
package app.adapters;

import android.database.sqlite.SQLiteReadOnlyDatabaseException;

import com.bddroid.android.hausa.R;
import com.solrivo.android.main.utility.DictionaryUtils;

import database.WordDatabase;

/**
 * Background work for {@link HistoryAdapter}: loading the history or clearing the history table.
 */

final class DatabaseRunnable implements Runnable {
	public final int kind;
	final HistoryAdapter owner;

	public DatabaseRunnable(HistoryAdapter owner, int kind) {
		this.kind = kind;
		this.owner = owner;
	}

	@Override
	public final void run() {
		switch (kind) {
			default: {
				try {
					WordDatabase db = owner.database;
					byte[] keyBytes = DictionaryUtils.keyBytes;
					// A null where clause deletes all rows of the table.
					db.delete("wn_history_new", null);
				} catch (SQLiteReadOnlyDatabaseException ex) {
					// On a read-only database the user is asked by toast to restart the app, and
					// the return skips the TaskRunnable 8 post.
					ex.printStackTrace();
					DictionaryUtils.showToastOnMain(owner.context,
							"There is an error, Please close " + owner.context.getString(R.string.app_name)
							+ " using device back button and re-open");
					return;
				}
				owner.handler.post(new TaskRunnable(8, this));
				break;
			}
			case 0: {
				try {
					// Failures are only printed; no follow-up is posted for this kind.
					HistoryAdapter.loadSessions(owner);
				} catch (Exception e2) {
					e2.printStackTrace();
				}
				break;
			}
		}
	}
}
