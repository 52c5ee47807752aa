/*
 * Keeps a WordWallpaperEngine's drawing state in step with its shared preferences: for each
 * changed key it rereads that one setting through PrefsHelper and writes it into the engine's
 * fields or paints, or calls an engine static helper. Keys are compared case-sensitively with
 * independent if checks, so each key string triggers only the block that names it.
 */
package com.solrivo.android.main.dynamic;

import android.content.SharedPreferences;
import android.graphics.Color;

import com.solrivo.android.main.utility.DictionaryUtils;
import com.solrivo.android.main.utility.AppConstants;

import prefs.PrefsHelper;

final class PrefChangeListener implements SharedPreferences.OnSharedPreferenceChangeListener {

    final WordWallpaperEngine owner;

    PrefChangeListener(WordWallpaperEngine engine) {
        this.owner = engine;
    }

    @Override
    public final void onSharedPreferenceChanged(SharedPreferences prefs, String key) {

        // A null key names no single setting, so nothing is reread.
        if (key == null) {
            return;
        }
        WordWallpaperEngine engine = this.owner;

        if ("K12".equals(key)) {
            // The default size is what DictionaryUtils.fitTextSize gives for a sample phrase; all
            // three paints get the new size and the line height is measured again so spacing
            // follows the text.
            engine.textSize = PrefsHelper.getInt(engine.service.getApplicationContext(), DictionaryUtils.fitTextSize(
                engine.service.getApplicationContext(), "destroy completely; damage irreparably;destroy"), "K12");
            engine.textPaint.setTextSize((float) engine.textSize);
            engine.listPaint.setTextSize((float) engine.textSize);
            engine.accentPaint.setTextSize((float) engine.textSize);
            WordWallpaperEngine.remeasureLineHeight(engine);
        }
        if ("K8".equals(key)) {
            // Stored in tens, so the value read is multiplied by 10. The default is half the
            // screen height in tens minus one, so a 1920 pixel screen gives 1920/2/10 - 1 = 95 and
            // a lineY of 950.
            engine.lineY = PrefsHelper.getInt(engine.service.getApplicationContext(), DictionaryUtils.getScreenHeight(engine.service.getApplicationContext()) / 2 / 10 - 1, "K8") * 10;
        }
        if ("K9".equals(key)) {
            // Also stored in tens, so the default of 2 gives a padding of 20.
            engine.bottomPadding = PrefsHelper.getInt(engine.service.getApplicationContext(), 2, "K9") * 10;
        }
        if ("K10".equals(key)) {
            engine.backgroundColor = PrefsHelper.getInt(engine.service.getApplicationContext(), Color.BLACK, "K10");
        }
        if ("K11".equals(key)) {
            // textColor drives both the list and text paints, while the accent paint has its own
            // color under k39.
            engine.textColor = PrefsHelper.getInt(engine.service.getApplicationContext(), Color.WHITE, "K11");
            engine.listPaint.setColor(engine.textColor);
            engine.textPaint.setColor(engine.textColor);
        }
        if ("k39".equals(key)) {
            engine.accentColor = PrefsHelper.getInt(engine.service.getApplicationContext(), Color.WHITE, "k39");
            engine.accentPaint.setColor(engine.accentColor);
        }
        if ("K4".equals(key)) {
            engine.showDetails = PrefsHelper.getBoolean(engine.service.getApplicationContext(), "K4", false);
        }
        if ("K1".equals(key)) {
            engine.showDefinitions = PrefsHelper.getBoolean(engine.service.getApplicationContext(), "K1", false);
        }
        if ("K2".equals(key)) {
            engine.showSynonyms = PrefsHelper.getBoolean(engine.service.getApplicationContext(), "K2", false);
        }
        if ("K3".equals(key)) {
            engine.showAntonyms = PrefsHelper.getBoolean(engine.service.getApplicationContext(), "K3", false);
        }
        if ("k34".equals(key)) {
            PrefsHelper.getInt(engine.service.getApplicationContext(), 8, "k34");
        }
        if ("k35".equals(key)) {
            PrefsHelper.getInt(engine.service.getApplicationContext(), 8, "k35");
        }
        if ("K24".equals(key)) {
            PrefsHelper.getInt(engine.service.getApplicationContext(), 5, "K24");
        }
        if ("K5".equals(key)) {
            PrefsHelper.getInt(engine.service.getApplicationContext(), 5, "K5");
        }
        if ("K6".equals(key)) {
            PrefsHelper.getInt(engine.service.getApplicationContext(), 5, "K6");
        }
        if ("K7".equals(key)) {
            PrefsHelper.getInt(engine.service.getApplicationContext(), 5, "K7");
        }
        if ("K13".equals(key)) {
            // currentWord takes the stored string, or the empty string when none is stored.
            engine.currentWord = PrefsHelper.getString(engine.service.getApplicationContext(), "K13", "");
        }
        if ("k31".equals(key)) {
            WordWallpaperEngine.setUseBackgroundImage(engine, PrefsHelper.getBoolean(engine.service.getApplicationContext(), "k31", AppConstants.getDefaultWallpaperFlag(engine.service.getApplicationContext())));
        }
        // Changing k101 or k102 selects a new word table, and currentWord is cleared so a word
        // from the previous table is not kept.
        if ("k101".equals(key)) {
            engine.tableName = DictionaryUtils.getWordTableName(engine.service.getApplicationContext());
            engine.currentWord = null;
        }
        if ("k102".equals(key)) {
            engine.tableName = DictionaryUtils.getWordTableName(engine.service.getApplicationContext());
            engine.currentWord = null;
        }
        if ("screenon".equals(key)) {
            WordWallpaperEngine.setKeepScreenOn(engine, PrefsHelper.getBoolean(engine.service.getApplicationContext(), "screenon", false));
        }
        if ("eachinterval".equals(key)) {
            WordWallpaperEngine.setAutoAdvance(engine, PrefsHelper.getBoolean(engine.service.getApplicationContext(), "eachinterval", true));
        }
        if ("timetotal".equals(key)) {
            // Stored in seconds and kept in milliseconds, so the default of 10 gives 10000.
            engine.intervalMillis = PrefsHelper.getInt(engine.service.getApplicationContext(), 10, "timetotal") * 1000;
        }
        if ("swiping".equals(key)) {
            WordWallpaperEngine.setSwipeEnabled(engine, PrefsHelper.getBoolean(engine.service.getApplicationContext(), "swiping", true));
        }
        // K14 hands the whole reload to WordWallpaperEngine.reloadSettings.
        if ("K14".equals(key)) {
            WordWallpaperEngine.reloadSettings(engine);
        }
    }
}
