/*
 * Runs on the UI thread with a text and a kind; any kind other than 0 is handled as a message.
 */
package com.solrivo.android.main.activity;

import com.solrivo.android.main.utility.DictionaryUtils;

/** UI step of a subtitle translation: kind 0 shows where the new file is, kind 1 a message (which also ends the wait). */
final class SubtitleRunnable implements Runnable {
    final ActivitySubtitle activity;
    final String text;
    final int kind;

    SubtitleRunnable(ActivitySubtitle activity, String text, int kind) {
        this.activity = activity;
        this.text = text;
        this.kind = kind;
    }

    @Override
    public void run() {
        // A saved file only updates the status line and returns, so the wait is not ended here.
        if (kind == 0) {
            activity.statusText.setText("Saved as " + text);
            return;
        }
        // The wait ends before the toast is shown.
        ActivitySubtitle.onTranslationDone(activity);
        DictionaryUtils.showToast(activity, 1, text);
    }
}
