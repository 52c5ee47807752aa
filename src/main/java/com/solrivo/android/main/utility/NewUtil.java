/*
 * Shows a single-choice dialog through the rey material library, styled to match the app's light
 * or dark theme. showSingleChoiceDialog configures a SingleChoiceBuilder, wraps it in a
 * DialogFragment and shows it on the activity's fragment manager. The builder carries the
 * DialogCallback into the dialog's button handling.
 */
package com.solrivo.android.main.utility;

import android.app.Activity;

import com.bddroid.android.hausa.R;
import com.rey.material.app.DialogFragment;
import com.rey.material.app.SimpleDialog;

import callbacks.DialogCallback;

/**
 * Dialog helper: a single-choice list dialog, built by SingleChoiceBuilder.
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
        // The dialog style follows DictionaryUtils.isLightTheme, so the dialog matches the
        // activity's current theme.
        int style = DictionaryUtils.isLightTheme(activity) ? R.style.SimpleDialogLight : R.style.SimpleDialog;
        SingleChoiceBuilder builder = new SingleChoiceBuilder(style, callback);
        builder.l(items, checked);
        builder.i("OK");
        builder.e("CANCEL");
        // Any exception from creating or showing the fragment is printed and swallowed, so the
        // dialog simply does not appear and the callback is never called.
        try {
            DialogFragment.newInstance(builder).show(activity.getFragmentManager(), null);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    static class SingleChoiceBuilder extends SimpleDialog.Builder {
        /**
         * Fixed at construction and may be null.
         */
        final DialogCallback callback;

        SingleChoiceBuilder(final int style, final DialogCallback callback) {
            super(style);
            this.callback = callback;
        }

        @Override
        public final void a(final DialogFragment dialogFragment) {
            super.a(dialogFragment);
        }

        /**
         * After the base handling, passes the value of k() to the callback. With no callback, only the
         * base handling runs.
         */
        @Override
        public final void b(final DialogFragment dialogFragment) {
            super.b(dialogFragment);
            int k;
            if (this.callback != null) {
                k = this.k();
                this.callback.onSelected(k);
            }
        }
    }
}
