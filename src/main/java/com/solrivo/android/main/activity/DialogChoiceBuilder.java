/*
 * Ties one SimpleDialog of DictionaryActivity to its dialogCode, so both buttons report which
 * dialog they came from together with k().
 */
package com.solrivo.android.main.activity;

import com.rey.material.app.DialogFragment;
import com.rey.material.app.SimpleDialog;

/**
 * The dialogs of the main screen (DictionaryActivity.openDialog): the positive action reports the
 * chosen item to DictionaryActivity.onDialogResult, the negative one to the base screen's handler.
 */
final class DialogChoiceBuilder extends SimpleDialog.Builder {
    final DictionaryActivity activity;
    final int dialogCode;

    DialogChoiceBuilder(DictionaryActivity activity, int style, int dialogCode) {
        super(style);
        this.activity = activity;
        this.dialogCode = dialogCode;
    }

    @Override
    public final void b(DialogFragment fragment) {
        // The dialog's own handling runs first, then the result goes to the activity with the same
        // code.
        super.b(fragment);
        DictionaryActivity.onDialogResult(activity, dialogCode, k());
    }

    @Override
    public final void a(DialogFragment fragment) {
        super.a(fragment);
        activity.handleDialogNegative(dialogCode, k());
    }
}
