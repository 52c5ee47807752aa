/*
 * Runs the word live wallpaper by creating a WordWallpaperEngine for each engine request and
 * keeping the latest one in a field. onDestroy uses that field to detach the engine's preference
 * listener. describeWord builds text saying no word is listed, and adds the date span of the
 * chosen period when the k102 setting is not DEFAULT_VALUE.
 */
package com.solrivo.android.main.dynamic;

import android.content.SharedPreferences;
import android.preference.PreferenceManager;
import android.service.wallpaper.WallpaperService;

import com.solrivo.android.main.utility.DictionaryUtils;

import model.DateRange;
import prefs.PrefsHelper;

public class LiveService extends WallpaperService {
    static final public int DEFAULT_VALUE = 0;
    WordWallpaperEngine engine;

    @Override
    public final void onCreate() {
        super.onCreate();
    }

    @Override
    public final void onDestroy() {
        super.onDestroy();
        // No engine was ever created, so there is no listener to remove.
        if (this.engine == null) {
            return;
        }
        SharedPreferences prefs = PreferenceManager.getDefaultSharedPreferences(this.getApplicationContext());
        // A failure while unregistering is printed and swallowed, so onDestroy returns normally.
        try {
            prefs.unregisterOnSharedPreferenceChangeListener(this.engine.prefListener);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public final Engine onCreateEngine() {
        this.engine = new WordWallpaperEngine(this);
        return engine;
    }

    static String describeWord(LiveService service) {
        int periodKey = PrefsHelper.getInt(service.getApplicationContext(), LiveService.DEFAULT_VALUE, "k102");
        String text = "No " + DictionaryUtils.getCategoryName(service.getApplicationContext()) + " word is listed";

        if (periodKey != LiveService.DEFAULT_VALUE) {
            // periodKey indexes the option labels directly, so it must be below their count; a key
            // of 2 gives "No X word is listed from A to B - (label 2)".
            CharSequence[] selection = DictionaryUtils.getDateRangeOptions();
            DateRange range = DictionaryUtils.getPeriodRange(periodKey);
            text = new StringBuilder(text).append(" from ").append(DictionaryUtils.formatDate(service.getApplicationContext(), range.start))
                .append(" to ")
                .append(DictionaryUtils.formatDate(service.getApplicationContext(), range.end))
                .append(" - (").append((Object) selection[periodKey]).append(")").toString();
        }
        return text;
    }
}
