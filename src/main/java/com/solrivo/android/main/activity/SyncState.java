/*
 * loadGroup runs on the worker thread, and the UI step is posted only after it returns. The group
 * therefore opens with its rows already read.
 */
package com.solrivo.android.main.activity;

/** Worker: reads a quote group's rows, then opens the group (ActivityActionRunnable 28). */
final class SyncState implements Runnable {
    final QuotesActivity owner;
    final int groupPosition;

    SyncState(QuotesActivity owner, int groupPosition) {
        this.owner = owner;
        this.groupPosition = groupPosition;
    }

    @Override
    public void run() {
        owner.quoteList.loadGroup(groupPosition);
        owner.runOnUiThread(new ActivityActionRunnable(28, this));
    }
}
