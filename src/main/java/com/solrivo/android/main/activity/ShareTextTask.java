/*
 * Holds a single final activity reference and has no behaviour of its own.
 */
package com.solrivo.android.main.activity;

import android.app.Activity;

/** Carries the activity whose text UiTaskRunnable case 22 shares. */
final class ShareTextTask {
    final Activity activity;

    ShareTextTask(Activity activity) {
        this.activity = activity;
    }
}
