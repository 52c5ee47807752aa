/*
 * Starts a new lookup thread for every edit that leaves a non-blank word. The lookup and the
 * button states are handled by UiTaskRunnable 11 and 10, which reach the fields through this
 * watcher.
 */
package com.solrivo.android.main.activity;

import android.text.Editable;
import android.text.TextWatcher;
import android.widget.EditText;
import android.widget.TextView;

/**
 * The add-word sheet's word field: each edit looks the word up off the UI thread (UiTaskRunnable
 * 11, then 10 on the UI thread) and fills in its meaning. A word not in the dictionary enables the
 * add button (primaryButton); a known word enables the update button (secondaryButton).
 */
final class MeaningTextWatcher implements TextWatcher {
    final DictionaryActivity activity;
    final EditText meaningText;
    final TextView primaryButton;
    final TextView secondaryButton;

    /**
     * The constructor takes the update button before the add button; they are stored as
     * secondaryButton and primaryButton.
     */
    MeaningTextWatcher(DictionaryActivity activity, TextView updateButton, TextView addButton, EditText meaningText) {
        this.activity = activity;
        this.secondaryButton = updateButton;
        this.primaryButton = addButton;
        this.meaningText = meaningText;
    }

    @Override
    public final void beforeTextChanged(CharSequence s, int start, int count, int after) {
    }

    @Override
    public final void onTextChanged(CharSequence s, int start, int before, int count) {
    }

    @Override
    public final void afterTextChanged(Editable s) {
        String word = s.toString().trim();
        // A blank or whitespace-only field starts no lookup, so the meaning and buttons keep their
        // last state.
        if (word.isEmpty()) return;
        new Thread(new UiTaskRunnable(11, this, word)).start();
    }
}
