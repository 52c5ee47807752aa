/*
 * Holds the home fragment and a kind, and does one step per run. Some kinds read data off the UI
 * thread and post a SettingsTask with the result. Others only repost another TaskRunner kind
 * through runOnUiThread, and the rest change views directly, so they must run on the UI thread.
 * The database handle comes from the fragment.
 */
package app.settings;

import android.database.Cursor;
import android.view.View;
import android.view.animation.AnimationUtils;

import androidx.fragment.app.FragmentActivity;

import com.bddroid.android.hausa.R;
import com.solrivo.android.main.utility.DictionaryUtils;
import com.solrivo.android.main.utility.WordHistory;

import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.Locale;

import app.model.DailyWordItem;
import app.model.DrawerItem;
import database.WordDatabase;
import prefs.PrefsHelper;
import model.WordItem2;

/**
 * Background and follow-up work of the home page, chosen by kind. Kinds 4 to 6 fetch the data of a
 * home card off the UI thread and hand it to SettingsTask 5 to 7 on the UI thread, which adds the
 * card; the other kinds are small view updates.
 */
final class TaskRunner implements Runnable {

    final HomeFragment homeFragment;
    public final int kind;

    TaskRunner(HomeFragment homeFragment, int kind) {
        this.homeFragment = homeFragment;
        this.kind = kind;
    }

    @Override
    public final void run() {
        HomeFragment home = this.homeFragment;
        FragmentActivity activity = home.getActivity();
        // A detached fragment ends the run for every kind, including runners posted before it
        // detached.
        if (activity == null) {
            return;
        }
        WordDatabase db = home.database;
        switch (kind) {
            // Not-found panel shown: the result-order strip has no sections to order.
            case 0:
                // runOnUiThread lets the view change run on the UI thread, whatever thread this
                // one is on.
                activity.runOnUiThread(new TaskRunner(home, 9));
                return;
            // Page created: the recent words offered as suggestions are read once, off the UI
            // thread.
            case 3:
                WordHistory.getInstance(activity.getApplicationContext());
                return;
            // Word of the day: none stored yet, so one is picked ("k44" / "k45").
            case 4: {
                if (db == null) return;
                // The card is built from "k44" and "k45" as they stand after the pick; with no
                // word stored, no card is posted.
                DictionaryUtils.updateWordOfDay(activity, db);
                String word = PrefsHelper.getString(activity, "k44", null);
                if (word != null) {
                    WordItem2 item = new WordItem2(word, PrefsHelper.getString(activity, "k45", null));
                    activity.runOnUiThread(new SettingsTask(5, this, item));
                }
                return;
            }
            // Quote of the day: none stored yet, so one is picked from the quotes table.
            case 5: {
                // A null quote, or one without text, posts no card.
                DrawerItem quote = DictionaryUtils.loadSettings(activity, db);
                if (quote != null && quote.getQuote() != null) {
                    activity.runOnUiThread(new SettingsTask(6, this, quote));
                }
                return;
            }
            // History of the day: a word from the history, picked once a day ("b28" word,
            // "b29" day, "b31" label = the year it was looked up).
            case 6: {
                DailyWordItem daily = pickDailyWord(activity, db);
                if (daily != null) {
                    // The three values are stored off the UI thread before the card is posted.
                    PrefsHelper.putString(activity, "b28", daily.getWord());
                    PrefsHelper.putString(activity, "b29", daily.getDateKey());
                    PrefsHelper.putString(activity, "b31", daily.getLabel());
                    activity.runOnUiThread(new SettingsTask(7, this, daily));
                }
                return;
            }
            // Home cards rebuilt: the list starts again from its top.
            case 7:
                activity.runOnUiThread(new TaskRunner(home, 10));
                return;
            // The floating button comes in, with its animations, once the page is laid out.
            case 8:
                if (home.fab == null) return;
                home.fab.show(true);
                // A failure to load the animations is only logged; the button has already been
                // shown.
                try {
                    home.fab.setShowAnimation(AnimationUtils.loadAnimation(activity, R.anim.show_from_bottom));
                    home.fab.setHideAnimation(AnimationUtils.loadAnimation(activity, R.anim.hide_to_bottom));
                } catch (Exception e) {
                    e.printStackTrace();
                }
                return;
            case 9:
                if (home.orderRecycler != null) {
                    home.orderRecycler.setVisibility(View.GONE);
                }
                return;
            case 10:
                if (home.basicVerbRecycler != null) {
                    home.basicVerbRecycler.smoothScrollToPosition(0);
                }
                return;
            // A word was shown: the order strip shows when the list holds sections.
            default:
                if (home.orderRecycler != null) {
                    home.orderRecycler.setVisibility(home.isAdapterEmpty() ? View.GONE : View.VISIBLE);
                }
        }
    }

    /**
     * A history word looked up on this day and month in an earlier year, else any history word;
     * null when the history is empty.
     */
    private static DailyWordItem pickDailyWord(FragmentActivity activity, WordDatabase db) {
        if (db == null) return null;
        // Day and month only, so a lookup on this calendar day in any year matches.
        String today = new SimpleDateFormat("dd-MM", Locale.US).format(new Date());
        int thisYear = Calendar.getInstance().get(Calendar.YEAR);
        String word = null;
        long time = 0;
        Cursor cursor = null;
        try {
            // Rows come in random order. The first row read becomes the fallback, and the first
            // row from this day in an earlier year replaces it and stops the loop. Rows A (another
            // day) then B (this day, an earlier year) give B. Rows A then C (this day, this year)
            // give A.
            cursor = db.getDatabase().rawQuery("select word, ins_time from wn_history_new order by random()", null);
            while (cursor.moveToNext()) {
                Calendar when = Calendar.getInstance();
                when.setTimeInMillis(cursor.getLong(1));
                boolean sameDay = today.equals(new SimpleDateFormat("dd-MM", Locale.US).format(when.getTime()));
                if (sameDay && when.get(Calendar.YEAR) < thisYear) {
                    word = cursor.getString(0);
                    time = cursor.getLong(1);
                    break;
                }
                if (word == null) {
                    word = cursor.getString(0);
                    time = cursor.getLong(1);
                }
            }
        } catch (Exception e) {
            // A failed query is only logged, and any word read before the failure is still used.
            e.printStackTrace();
        } finally {
            if (cursor != null) cursor.close();
        }
        if (word == null) return null;
        DailyWordItem item = new DailyWordItem();
        item.setWord(word);
        item.setDateKey(DictionaryUtils.todayKey());
        // The label is the year of the chosen row's ins_time, read as milliseconds.
        item.setLabel(new SimpleDateFormat("yyyy", Locale.US).format(new Date(time)));
        return item;
    }
}
