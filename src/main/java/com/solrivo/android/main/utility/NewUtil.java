package com.solrivo.android.main.utility;

import android.app.Activity;

import com.bddroid.android.hausa.R;
import com.rey.material.app.DialogFragment;

import callbacks.DialogCallback;

/**
 * Dialog helper whose single-choice builder is NewUtil$1.
 */
public final class NewUtil {

    private NewUtil() {
    }

    /**
     * Shows items as a single-choice list with checked preselected; OK passes the chosen index to
     * callback.onSelected, CANCEL only closes.
     */
    public static void showSingleChoiceDialog(Activity activity, CharSequence[] items, int checked,
            DialogCallback callback) {
        int style = DictionaryUtils.isLightTheme(activity) ? R.style.SimpleDialogLight : R.style.SimpleDialog;
        NewUtil$1 builder = new NewUtil$1(style, callback);
        builder.l(items, checked);
        builder.i("OK");
        builder.e("CANCEL");
        try {
            DialogFragment.a(builder).show(activity.getFragmentManager(), null);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
