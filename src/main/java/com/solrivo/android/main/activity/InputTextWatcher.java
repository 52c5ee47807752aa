/*
 * One watcher class serves three fields, told apart by kind. Only kinds 1 and 2 act: they use the
 * word field's tag to record which field to filter by, and buildCustomFilterFor runs after the tag
 * is set.
 */
package com.solrivo.android.main.activity;

import android.text.Editable;
import android.text.TextWatcher;
import android.widget.TextView;

import com.bddroid.android.hausa.R;

/**
 * Edits in the fields of the main screen's sheets. kind 1 (custom search: word field) and kind 2
 * (custom search: meaning field) record in the word field's tag which field was typed in last, then
 * count again; kind 0 (the add-word sheet's meaning field) needs nothing more.
 */
final class InputTextWatcher implements TextWatcher {
    final DictionaryActivity activity;
    public final int kind;

    InputTextWatcher(DictionaryActivity activity, int kind) {
        this.activity = activity;
        this.kind = kind;
    }

    @Override
    public final void beforeTextChanged(CharSequence s, int start, int count, int after) {
    }

    @Override
    public final void onTextChanged(CharSequence s, int start, int before, int count) {
    }

    @Override
    public final void afterTextChanged(Editable s) {
        // Nothing is done when the custom-search sheet is not shown.
        if (kind == 0 || activity.sheetView == null) return;
        TextView wordField = (TextView) activity.sheetView.findViewById(R.id.et_word);
        if (wordField == null) return;
        // The tag is true after typing in the word field (kind 1) and false after typing in the
        // meaning field (kind 2).
        wordField.setTag(Boolean.valueOf(kind == 1));
        DictionaryActivity.buildCustomFilterFor(activity);
    }
}
