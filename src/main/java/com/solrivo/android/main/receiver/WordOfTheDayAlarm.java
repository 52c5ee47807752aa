/*
 * Checks whether the newest row of wn_word_of_day falls in the current period. If it doesn't, it
 * removes "k44" and "k45". It then runs WordOfTheDayNotifier on the spot, in this thread. The
 * database query runs inside onReceive, so it blocks the receiver until it finishes.
 */
package com.solrivo.android.main.receiver;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.database.Cursor;

import com.solrivo.android.main.utility.DictionaryUtils;

import java.util.Calendar;

import database.WordDatabase;
import prefs.PrefsHelper;

/**
 * Alarm at a word-of-the-day time. The word changes once per period of the schedule "b49" (day,
 * week, month): when the last logged word of the day is from an earlier period, the stored word
 * is dropped so that WordOfTheDayNotifier picks and logs a new one.
 */
public class WordOfTheDayAlarm extends BroadcastReceiver {

    /**
     * Set on each onReceive; WordOfTheDayNotifier is built with this receiver.
     */
    Context context;

    @Override
    public void onReceive(Context context, Intent intent) {
        this.context = context;
        if (!isCurrent(context)) {
            PrefsHelper.remove(context, "k44");
            PrefsHelper.remove(context, "k45");
        }
        new WordOfTheDayNotifier(this).run();
    }

    private static boolean isCurrent(Context context) {
        WordDatabase db = DictionaryUtils.openDatabase(context.getApplicationContext());
        // With no database the word counts as current, so nothing is removed.
        if (db == null) return true;
        // If no row comes back, last stays 0, a time in a long-past year, so the stored word is
        // dropped.
        long last = 0;
        Cursor cursor = db.rawQuery("select max(ins_time) from wn_word_of_day");
        if (cursor != null) {
            if (cursor.moveToFirst()) last = cursor.getLong(0);
            cursor.close();
        }
        Calendar then = Calendar.getInstance();
        then.setTimeInMillis(last);
        Calendar now = Calendar.getInstance();
        int schedule = PrefsHelper.getInt(context, 0, "b49");
        // A schedule of 1 compares weeks and 2 compares months. Any other value, including 0,
        // compares days of the year.
        int field = schedule == 1 ? Calendar.WEEK_OF_YEAR : schedule == 2 ? Calendar.MONTH : Calendar.DAY_OF_YEAR;
        // The years must match too. For example, 5 March of last year and of this year share
        // DAY_OF_YEAR but are different days.
        return then.get(Calendar.YEAR) == now.get(Calendar.YEAR) && then.get(field) == now.get(field);
    }
}
