/*
 * onCreate shows the choice list at once and starts run on a worker thread. run builds four
 * example strings: an empty one for the first type, then up to five words for each LIKE pattern.
 * It passes them to the UI thread through UiTaskRunnable 23, where showSuggestions turns them into
 * Choice rows and selects the stored type. loadingSuggestions starts true and is cleared only
 * after the rows are set.
 */
package com.solrivo.android.main.activity;

import android.database.Cursor;
import android.os.Bundle;

import com.solrivo.android.main.ads.admob.BannerAppCompatActivity;
import com.solrivo.android.main.utility.AppConstants;
import com.solrivo.android.main.utility.DictionaryUtils;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.atomic.AtomicBoolean;

import app.adapters.SettingsAdapter;
import database.WordDatabase;
import model.Choice;
import prefs.PrefsHelper;

/** Picks the suggestion type stored under the preference named by "TYPE_KEY". */
public class SuggestionTypeActivity extends BannerAppCompatActivity implements Runnable {

    /**
     * true until showSuggestions has filled the list, and set false only there.
     */
    final AtomicBoolean loadingSuggestions = new AtomicBoolean(true);
    SettingsAdapter adapter;
    String prefKey;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The key under which the chosen type is read and stored; null when the extra is missing.
        prefKey = getIntent().getStringExtra("TYPE_KEY");
        adapter = new SettingsAdapter(this);
        adapter.setOnItemClickListener(new ActivityClickListener(this, 7));
        WhatsNewActivity.showList(this, "Suggestion type", adapter);
        new Thread(this).start();
    }

    /** Off the UI thread: example words of each type (none, starting with, containing, ending with "at"). */
    @Override
    public void run() {
        List<String> examples = new ArrayList<>();
        // Row 0 has no example text, so the list index of each row equals its type number 0 to 3.
        examples.add("");
        WordDatabase db = DictionaryUtils.openDatabase(this);
        // The patterns in order give rows 1, 2 and 3: words starting with, containing and ending
        // with "at".
        for (String pattern : new String[]{"at%", "%at%", "%at"}) {
            StringBuilder words = new StringBuilder();
            // Without a database each pattern still adds an empty string, so there are always four
            // rows.
            if (db != null) {
                Cursor cursor = db.getDatabase().rawQuery(
                        "select word from words where word like ? order by word limit 5", new String[]{pattern});
                while (cursor.moveToNext()) {
                    // The separator goes only between words, so "ate" and "atlas" become "ate,
                    // atlas".
                    words.append(words.length() == 0 ? "" : ", ").append(cursor.getString(0));
                }
                cursor.close();
            }
            examples.add(words.toString());
        }
        runOnUiThread(new UiTaskRunnable(23, this, examples));
    }

    static void showSuggestions(SuggestionTypeActivity activity, List<String> examples) {
        List<Choice> items = new ArrayList<>();
        for (String text : examples) {
            items.add(new Choice(text));
        }
        activity.adapter.setItems(items);
        // The stored int, or the default, selects the row, so a stored value from 0 to 3 lines up
        // with the rows built above.
        activity.adapter.selectItem(PrefsHelper.getInt(activity, AppConstants.DEFAULT_SUGGESTION_TYPE, activity.prefKey));
        activity.loadingSuggestions.set(false);
    }
}
