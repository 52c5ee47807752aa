/*
 * One listener serves both buttons of QuotesActivity's sheet. It reads the quote and author fields
 * and starts a QuoteUpdateTask on a new thread: kind 1 for tv_add and kind 0 for any other button.
 */
package com.solrivo.android.main.activity;

import android.view.View;
import android.widget.TextView;

import com.bddroid.android.hausa.R;

/** The quote editor sheet's ADD (new quote) and UPDATE (new author of a stored quote) buttons. */
final class QuoteMeaningDialog implements View.OnClickListener {
    final QuotesActivity activity;

    QuoteMeaningDialog(QuotesActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        // Both fields are trimmed. Only an empty quote stops the action; an empty author is passed
        // on.
        String quote = ((TextView) activity.sheetView.findViewById(R.id.et_word)).getText().toString().trim();
        String author = ((TextView) activity.sheetView.findViewById(R.id.et_meaning)).getText().toString().trim();
        if (quote.isEmpty()) {
            return;
        }
        // QuoteUpdateTask 0 sets its "quote" argument as the author of the quote given as "author".
        new Thread(v.getId() == R.id.tv_add ? new QuoteUpdateTask(activity, quote, author, 1)
                : new QuoteUpdateTask(activity, author, quote, 0)).start();
    }
}
