/*
 * Turns both broadcasts into a refreshContent call on the activity.
 */
package com.solrivo.android.main.activity;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

/**
 * Local broadcasts registered by setupDrawer: "preference_change" (a setting changed) refreshes
 * the content; "wordoftheday" (a new word of the day) is also handed to onNewIntentReceived.
 */
final class PrefChangeReceiver extends BroadcastReceiver {

    final DBhandlerActivity activity;

    PrefChangeReceiver(DBhandlerActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onReceive(Context context, Intent intent) {
        // Broadcasts without an action, or arriving while the screen is finishing, are dropped.
        if (intent == null || intent.getAction() == null || activity.isFinishing()) {
            return;
        }
        if (intent.getAction().equals("wordoftheday")) {
            // The word-of-the-day intent is handed over before the refresh.
            activity.onNewIntentReceived(intent);
        }
        activity.refreshContent();
    }
}
