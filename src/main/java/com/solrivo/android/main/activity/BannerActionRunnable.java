/*
 * Runs work for a banner activity, picked by action: building word-matching game data, saving a
 * shared device record, saving an edited word meaning, or checking whether the selected search
 * result is in the main word list. The first and second fields carry the inputs and change meaning
 * with the action, and each branch casts the activity to its own screen type. Results go back to
 * the UI thread through follow-up runnables: ActivityActionRunnable 11, UiTaskRunnable 3 or 13,
 * DictionaryUiUpdateRunnable 0 to 4, and DeferredTask. DictionaryUiUpdateRunnable reads first and
 * second back from this object.
 */
package com.solrivo.android.main.activity;

import android.app.Activity;
import android.content.ContentValues;
import android.database.Cursor;

import com.solrivo.android.main.ads.admob.BannerAppCompatActivity;
import com.solrivo.android.main.utility.DictionaryUtils;

import java.io.File;

import org.json.JSONException;
import org.json.JSONObject;

import app.adapters.ResultsAdapter;
import database.WordDatabase;
import wordgame.EnvironmentSetup;
import model.DeviceInfo;
import model.WordEntry;
import prefs.PrefsHelper;

final class BannerActionRunnable implements Runnable {
    /**
     * 0, 1 and 2 have their own cases; any other value runs the default branch.
     */
    public final int action;
    final BannerAppCompatActivity activity;
    /**
     * Action 0: an EnvironmentSetup; 1: a JSONObject of device fields; 2: the new meaning;
     * default: the ResultsAdapter.
     */
    final Object first;
    /**
     * Action 0: the File to build from; 1: a string stored in the device record; 2: the word being
     * edited.
     */
    final Object second;

    @Override
    public final void run() {
        BannerAppCompatActivity bannerAppCompatActivity = this.activity;
        switch (this.action) {
            // Written first but matched only when no other case fits. The selected result's word
            // is looked up in the main word list, and the answer goes to the UI thread.
            default: {
                ResultsAdapter resultsAdapter = (ResultsAdapter)first;
                DictionaryActivity dictionaryActivity = (DictionaryActivity)bannerAppCompatActivity;
                String word = resultsAdapter.getItem(dictionaryActivity.selectedPosition).getWord();
                boolean inList = DictionaryUtils.isInMainWordList(dictionaryActivity.wordDatabase, word);
                dictionaryActivity.runOnUiThread(new DeferredTask(this, inList, 1));
                break;
            }
            // Builds game data from the file into the word database; on success, action 11 closes
            // the loading dialog and sets up the views.
            case 0: {
                try {
                    EnvironmentSetup environmentSetup = (EnvironmentSetup)first;
                    WordDatabase databaseHelper = ((ActivityWordMatching)bannerAppCompatActivity).wordDatabase;
                    File file = (File)second;
                    environmentSetup.getClass();
                    EnvironmentSetup.build(databaseHelper, file);
                }
                catch (Exception exception) {
                    // Any Exception, or an OutOfMemoryError (an Error, hence its own catch), sends
                    // a message through UiTaskRunnable 3 and leaves the branch before action 11 is
                    // posted.
                    Activity activity = (ActivityWordMatching)bannerAppCompatActivity;
                    activity.getClass();
                    activity.runOnUiThread(new UiTaskRunnable(3, activity, "Error occured while trying to build game data"));
                    break;
                }
                catch (OutOfMemoryError outOfMemoryError) {
                    Activity activity = (ActivityWordMatching)bannerAppCompatActivity;
                    activity.getClass();
                    activity.runOnUiThread(new UiTaskRunnable(3, activity, "Not enough memory to build game data"));
                    break;
                }
                ActivityWordMatching.getUiHandler((ActivityWordMatching)bannerAppCompatActivity).post(new ActivityActionRunnable(11, this));
                break;
            }
            // Saves a device record built from the JSON keys model, device_id, history, favorite
            // and logview, plus the string in second; a known device is updated and a new one is
            // added.
            case 1: {
                try {
                    DeviceInfo deviceInfo = new DeviceInfo(((JSONObject)first).getString("model"), ((JSONObject)first).getInt("device_id"), (String)second, ((JSONObject)first).getInt("history"), ((JSONObject)first).getInt("favorite"), ((JSONObject)first).getInt("logview"));
                    boolean known = ((DataSharingActivity)bannerAppCompatActivity).deviceStore.exists(deviceInfo);
                    if (known) {
                        ((DataSharingActivity)bannerAppCompatActivity).deviceStore.updateDevice(deviceInfo);
                    } else {
                        ((DataSharingActivity)bannerAppCompatActivity).deviceStore.addDevice(deviceInfo);
                    }
                }
                catch (JSONException jSONException) {
                    // A missing or mistyped key throws JSONException, so nothing is stored; the
                    // finally block closes the store in every case.
                    jSONException.printStackTrace();
                }
                finally {
                    ((DataSharingActivity)bannerAppCompatActivity).deviceStore.close();
                }
                break;
            }
            // Saves an edited meaning. The words table is matched on the capitalized word and
            // marked add_update=1, while the history, lwp and word-of-day copies match the word as
            // given.
            case 2: {
                DictionaryActivity dictionaryActivity = (DictionaryActivity)bannerAppCompatActivity;
                DictionaryUtils.migrateUserData(dictionaryActivity, dictionaryActivity.wordDatabase);
                WordDatabase databaseHelper = dictionaryActivity.wordDatabase;
                String meaning = (String)first;
                String word = (String)second;
                // Quotes in the meaning are doubled so the statement stays valid; a null meaning
                // is stored as NULL
                Cursor cursor = databaseHelper.rawQuery("update words set meaning=" + (meaning == null ? null : "'" + meaning.replace("'", "''") + "'") + ",add_update=1 where word ='" + DictionaryUtils.escapeSql(DictionaryUtils.capitalize(word)) + "'");
                // The success toast and editor reset are queued only when the update returned a
                // cursor.
                if (cursor != null) {
                    cursor.moveToFirst();
                    dictionaryActivity.runOnUiThread(new DictionaryUiUpdateRunnable(this, 0));
                    cursor.close();
                }
                WordDatabase helper = dictionaryActivity.wordDatabase;
                ContentValues contentValues = new ContentValues();
                contentValues.put("word", word);
                contentValues.put("b_meaning", meaning);
                helper.update("wn_history_new", contentValues, "word='" + DictionaryUtils.escapeSql(word) + "'");
                helper.update("wn_lwp_new", contentValues, "word='" + DictionaryUtils.escapeSql(word) + "'");
                helper.update("wn_word_of_day", contentValues, "word='" + DictionaryUtils.escapeSql(word) + "'");
                // If the word stored under "k44" is this one, its cached meaning under "k45" is
                // replaced too; a null meaning leaves the cache as it is.
                if (meaning != null && PrefsHelper.getString(dictionaryActivity, "k44", "").equals(word)) {
                    PrefsHelper.putString(dictionaryActivity, "k45", meaning);
                }
                // Each screen list that holds the word is refreshed, based on lookups made here
                // before posting.
                if (DictionaryUtils.isInMainWordList(dictionaryActivity.wordDatabase, word)) {
                    dictionaryActivity.runOnUiThread(new DictionaryUiUpdateRunnable(this, 1));
                }
                if (DictionaryUtils.existsInTable(dictionaryActivity.wordDatabase, word, "wn_history_new")) {
                    dictionaryActivity.runOnUiThread(new DictionaryUiUpdateRunnable(this, 2));
                }
                if (DictionaryUtils.existsInTable(dictionaryActivity.wordDatabase, word, "wn_word_of_day")) {
                    dictionaryActivity.runOnUiThread(new DictionaryUiUpdateRunnable(this, 3));
                }
                // The home fragment gets the user's entry only when it exists.
                if (dictionaryActivity.homeFragment != null) {
                    WordEntry wordEntry = DictionaryUtils.getUserAccount(dictionaryActivity, dictionaryActivity.wordDatabase);
                    dictionaryActivity.runOnUiThread(new UiTaskRunnable(13, this, wordEntry));
                }
                // Always ends by posting the default DictionaryUiUpdateRunnable branch, which
                // mails the change.
                dictionaryActivity.runOnUiThread(new DictionaryUiUpdateRunnable(this, 4));
            }
        }
    }

    public BannerActionRunnable(BannerAppCompatActivity activity, Object first, Object second, int action) {
        this.action = action;
        this.activity = activity;
        this.first = first;
        this.second = second;
    }
}
