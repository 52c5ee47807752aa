/*
 * Runs when the word-of-the-day alarm fires and reads the alarm's context through its owner. If
 * preference "k46" is on, it builds a notification titled from the time of day, whose tap opens
 * DictionaryActivity with action "wordnotclick", and whose text is the stored word and definition
 * joined by a hyphen. Whether or not a notification is sent, it then re-arms the alarm, broadcasts
 * "wordoftheday" locally so an open screen can refresh, and updates widgets.
 */
package com.solrivo.android.main.receiver;

import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.os.Build;

import com.solrivo.android.main.activity.DictionaryActivity;
import com.solrivo.android.main.utility.AppConstants;
import com.solrivo.android.main.utility.DictionaryUtils;

import androidx.localbroadcastmanager.content.LocalBroadcastManager;
import database.WordDatabase;
import prefs.PrefsHelper;

final class WordOfTheDayNotifier implements Runnable {
    final WordOfTheDayAlarm owner;
    @Override
    public final void run() {
        WordOfTheDayAlarm alarm = owner;
        Context context = alarm.context;
        Context app = context.getApplicationContext();
        boolean shouldSendNotification = PrefsHelper.getBoolean(
            app, "k46", AppConstants.DEFAULT_WORD_OF_DAY);
        if (shouldSendNotification) {
            // Build the notification message/title
            String timeOfDay = DictionaryUtils.getTimeOfDay(app);
            // If getTimeOfDay returns "Evening", the title becomes "Word of the Evening".
            String msgTitle = "Word of the ".concat(timeOfDay);
            // Build the pending intent
            Intent intent = new Intent(app, DictionaryActivity.class);
            intent.setAction("wordnotclick");
            PendingIntent contentIntent;
            // From Android 12 (S) a PendingIntent must declare its mutability, so FLAG_IMMUTABLE
            // is added there; older versions use only FLAG_UPDATE_CURRENT with the same request
            // code 0.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.S) {
                int extraFlags = PendingIntent.FLAG_IMMUTABLE | PendingIntent.FLAG_UPDATE_CURRENT;
                contentIntent = PendingIntent.getActivity(app, 0, intent, extraFlags);
            } else {
                contentIntent = PendingIntent.getActivity(app, 0, intent, PendingIntent.FLAG_UPDATE_CURRENT);
            }
            // Build the tagline
            String word = PrefsHelper.getString(app, "k44", null);
            String definition = PrefsHelper.getString(app, "k45", null);
            // If either cached value is missing, a word of the day is written into "k44"/"k45" and
            // both are read again; a value that is still null appears as the text "null" in the
            // tagline.
            if (word == null || definition == null) {
                WordDatabase db = DictionaryUtils.openDatabase(app);
                DictionaryUtils.updateWordOfDay(app, db);
                word = PrefsHelper.getString(app, "k44", null);
                definition = PrefsHelper.getString(app, "k45", null);
            }
            // For the word "sun" and the definition "star", the tagline is "sun-star".
            String tagline = word + "-" + definition;

            DictionaryUtils.showNotification(
                app, contentIntent, msgTitle, tagline, null, 3,
                PrefsHelper.getBoolean(app, "b13", AppConstants.DEFAULT_KEEP_RUNNING), 5);
        }
        // Re-arming runs after the optional notification, so the next alarm is scheduled even when
        // notifications are off.
        DictionaryUtils.refreshWordOfTheDayAlarm(context.getApplicationContext());
        Intent refreshScreen = new Intent("wordoftheday");
        LocalBroadcastManager.getInstance(context).sendBroadcast(refreshScreen);
        DictionaryUtils.updateWidgets(context);
    }

    WordOfTheDayNotifier(WordOfTheDayAlarm owner) {
        this.owner = owner;
    }
}
