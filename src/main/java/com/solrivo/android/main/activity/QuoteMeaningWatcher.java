/*
 * Each edit of the quote box starts one new thread that looks up the trimmed text in the quotes
 * table. The lookup ignores case and takes the first matching author, or null when nothing
 * matches. The result goes to the UI thread, where UiTaskRunnable sets the two buttons.
 */
package com.solrivo.android.main.activity;

import android.database.Cursor;
import android.text.Editable;
import android.text.TextWatcher;
import android.widget.TextView;

/** Looks up the typed quote (worker) and shows its author with UPDATE enabled, or ADD when it is new (UiTaskRunnable 21). */
final class QuoteMeaningWatcher implements TextWatcher, Runnable {
    final QuoteMeaningDialog dialog;
    final TextView primaryButton;
    final TextView secondaryButton;
    /**
     * Written on the UI thread and read by the worker, so it is volatile. The worker reads it when
     * it runs, so it may see a later edit than the one that started it.
     */
    private volatile String quote;

    QuoteMeaningWatcher(QuoteMeaningDialog dialog, TextView primaryButton, TextView secondaryButton) {
        this.dialog = dialog;
        this.primaryButton = primaryButton;
        this.secondaryButton = secondaryButton;
    }

    @Override
    public void run() {
        String author = null;
        // upper() on both sides makes the match ignore case, so "Hello" finds a stored "HELLO";
        // limit 1 keeps only the first matching row.
        Cursor cursor = dialog.activity.wordDatabase.getDatabase().rawQuery(
                "select author from quotes where upper(quote)=upper(?) limit 1", new String[]{quote});
        if (cursor.moveToFirst()) {
            author = cursor.getString(0);
        }
        // The cursor is closed before the UI step is posted, so no database handle is held while
        // the buttons change.
        cursor.close();
        dialog.activity.runOnUiThread(new UiTaskRunnable(21, this, author));
    }

    @Override
    public void afterTextChanged(Editable s) {
        quote = s.toString().trim();
        // A thread per edit keeps the database read off the UI thread.
        new Thread(this).start();
    }

    @Override
    public void beforeTextChanged(CharSequence s, int start, int count, int after) {
    }

    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {
    }
}
