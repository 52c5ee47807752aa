/*
 * Rebinds the GameHistoryAdapter held in owner.payload; kind 0 also reports completion to the
 * adapter's OnDataListener.
 */
package app.adapters;

import listeners.OnDataListener;

/**
 * Notifies {@link GameHistoryAdapter} of changed data on the main thread.
 */

final class RefreshRunnable implements Runnable {
	public final int kind;
	final TaskRunnable owner;

	public RefreshRunnable(TaskRunnable owner, int kind) {
		this.kind = kind;
		this.owner = owner;
	}

	@Override
	public final void run() {
		switch (kind) {
			default: {
				GameHistoryAdapter gameHistoryAdapter = (GameHistoryAdapter) owner.payload;
				gameHistoryAdapter.notifyDataSetChanged();
				break;
			}
			case 0: {
				GameHistoryAdapter gameHistoryAdapter = (GameHistoryAdapter) owner.payload;
				gameHistoryAdapter.notifyDataSetChanged();
				// Requires the adapter's arg to still hold the OnDataListener from the mode-1
				// constructor; a table-name String would fail this cast.
				OnDataListener cb = (OnDataListener) gameHistoryAdapter.arg;
				cb.onDataLoaded();
				break;
			}
		}
	}
}
