/*
 * Runs on the UI thread once a quote has been stored, reaching the activity only through the task
 * that added it.
 */
package com.solrivo.android.main.activity;

import android.widget.EditText;

import com.bddroid.android.hausa.R;
import com.solrivo.android.main.utility.DictionaryUtils;

/** After a quote was added (QuoteUpdateTask): says so, empties the editor and shows the quote in the last group. */
final class QuoteRefreshRunnable implements Runnable {
    final QuoteUpdateTask task;

    /**
     * kind is accepted but not kept; run needs only the task.
     */
    QuoteRefreshRunnable(int kind, QuoteUpdateTask task) {
        this.task = task;
    }

    @Override
    public void run() {
        QuotesActivity activity = task.activity;
        DictionaryUtils.showToast(activity, 1, "Quote added");
        // The editor sheet may not be open, so its text box is cleared only when sheetView is set.
        if (activity.sheetView != null) {
            ((EditText) activity.sheetView.findViewById(R.id.et_word)).setText("");
        }
        activity.quoteList.refreshGroup(activity.quoteList.getLastGroup());
    }
}
