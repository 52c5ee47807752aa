/*
 * Builds a label map for the settings screen by registering each label with a position and a tab
 * through SettingsHelpers.putLocation, and offers the map's keys as a cached list. The map is
 * static, so every instance shares it, and each constructor call replaces it with a freshly filled
 * one. getKeys copies the key set once and returns that same list afterwards. clear empties both
 * and leaves the static map null.
 */
package com.solrivo.android.main.utility;

import android.os.Build;

import com.bddroid.android.hausa.R;
import com.google.android.gms.internal.ads.SettingsHelpers;
import com.solrivo.android.main.activity.ActivitySettings;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Set;

public final class SettingsCatalog {
    /**
     * Static and shared: the most recently constructed catalog sets its contents, and clear() on
     * any instance sets it to null for all instances.
     */
    public static HashMap labels;
    /**
     * Null until the first getKeys call and again after clear; it holds a snapshot of the keys,
     * not a live view of the map.
     */
    ArrayList cachedKeys;

    public SettingsCatalog(ActivitySettings settings) {
        SettingsCatalog.labels = new HashMap();
        // Each SettingsHelpers.putLocation call gets a position, a settings tab from 0 to 5, the
        // shared map and a label. Several labels share a position (0, 38, 39, 40, 41), and the
        // call order is kept as written.
        SettingsHelpers.putLocation(21, 0, labels, "Suggestion type");
        SettingsHelpers.putLocation(22, 0, labels, "Word limit");
        SettingsHelpers.putLocation(23, 0, labels, "Speech pronunciation");
        SettingsHelpers.putLocation(0, 0, labels, "Speak meaning automatically after english");
        SettingsHelpers.putLocation(0, 0, labels, "Speak meaning automatically");
        SettingsHelpers.putLocation(6, 0, labels, "Include meaning from other apps");
        SettingsHelpers.putLocation(18, 0, labels, "History list while searching");
        SettingsHelpers.putLocation(19, 0, labels, "Voice search top order only");
        SettingsHelpers.putLocation(20, 0, labels, "Show TTS warning toast");
        // Reads a string resource through the settings activity, so the constructor needs an
        // activity whose resources are ready.
        SettingsHelpers.putLocation(1, 1, labels, settings.getString(R.string.keyboard_details));
        SettingsHelpers.putLocation(2, 1, labels, "Show search order at right side");
        SettingsHelpers.putLocation(3, 1, labels, "Remove animation delay");
        SettingsHelpers.putLocation(4, 1, labels, "Show Exit warning dialog");
        // Written among the tab 1 entries, but this label goes to tab 0.
        SettingsHelpers.putLocation(5, 0, labels, settings.getString(R.string.keyboard_checkbox));

        SettingsHelpers.putLocation(7, 1, labels, "Fixed search layout");
        SettingsHelpers.putLocation(8, 1, labels, "Iconic tab");
        SettingsHelpers.putLocation(9, 1, labels, "Search action on bottom floating icon");
        SettingsHelpers.putLocation(10, 1, labels, "Always keep screen on");
        SettingsHelpers.putLocation(12, 1, labels, "Show copied text");
        SettingsHelpers.putLocation(13, 1, labels, "Show word of the day");
        SettingsHelpers.putLocation(14, 1, labels, "Show quote of the day");
        SettingsHelpers.putLocation(15, 1, labels, "Show mcq of the day");
        SettingsHelpers.putLocation(16, 1, labels, "Show history of the day");
        SettingsHelpers.putLocation(11, 1, labels, "Initial home screen");
        SettingsHelpers.putLocation(17, 1, labels, "Application screen rotation");
        SettingsHelpers.putLocation(24, 1, labels, "Parts of speech");

        SettingsHelpers.putLocation(25, 1, labels, "Details example");
        SettingsHelpers.putLocation(26, 1, labels, "Synonyms");
        SettingsHelpers.putLocation(27, 1, labels, "Antonym");


        SettingsHelpers.putLocation(33, 2, labels, "Keep running by notification");
        SettingsHelpers.putLocation(34, 2, labels, "Show floating icon");
        // Added only below Android 10 (API 29); on newer devices the map has no entry for position
        // 54.
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.Q) {
            SettingsHelpers.putLocation(54, 2, labels, "Enable Instant Scanning");
        }
        SettingsHelpers.putLocation(35, 2, labels, "Instant windows");
        SettingsHelpers.putLocation(36, 2, labels, "Word of the day");
        SettingsHelpers.putLocation(37, 2, labels, "Show disable notification indicator");
        SettingsHelpers.putLocation(38, 2, labels, "Show application on notification");
        SettingsHelpers.putLocation(38, 2, labels, "Quick launch notification");
        SettingsHelpers.putLocation(39, 2, labels, "Allow auto backup");
        SettingsHelpers.putLocation(39, 2, labels, "Auto backup on SD Card");
        SettingsHelpers.putLocation(39, 2, labels, "Auto backup on Google drive");
        SettingsHelpers.putLocation(39, 2, labels, "Auto backup on dropbox");

        SettingsHelpers.putLocation(40, 3, labels, "Live wallpaper");
        SettingsHelpers.putLocation(40, 3, labels, "Set live wallpaper");
        SettingsHelpers.putLocation(41, 3, labels, "Wallpaper word from history");
        SettingsHelpers.putLocation(41, 3, labels, "Wallpaper word from favorite");
        SettingsHelpers.putLocation(41, 3, labels, "Wallpaper word from Log");
        SettingsHelpers.putLocation(41, 3, labels, "Wallpaper time frame");
        SettingsHelpers.putLocation(41, 3, labels, "Wallpaper sort order");
        SettingsHelpers.putLocation(44, 3, labels, "Wallpaper english meaning");
        SettingsHelpers.putLocation(45, 3, labels, "Wallpaper synonym");
        SettingsHelpers.putLocation(46, 3, labels, "Wallpaper antonym");
        SettingsHelpers.putLocation(47, 3, labels, "Wallpaper background");
        SettingsHelpers.putLocation(48, 3, labels, "Wallpaper text size");
        SettingsHelpers.putLocation(49, 3, labels, "Wallpaper change on periodic");
        SettingsHelpers.putLocation(50, 3, labels, "Wallpaper change on visible");
        SettingsHelpers.putLocation(51, 3, labels, "Wallpaper change on swipe");

        SettingsHelpers.putLocation(52, 4, labels, "Tab Order");
        SettingsHelpers.putLocation(53, 5, labels, "Theme");
    }

    public final void clear() {
        // Works on a local reference: the map is emptied in place, so any code still holding the
        // old reference also sees it empty, and the static field ends up null in every case.
        HashMap settingsLabels = SettingsCatalog.labels;
        if (settingsLabels != null) {
            settingsLabels.clear();
            settingsLabels = null;
        }
        SettingsCatalog.labels = settingsLabels;

        ArrayList keys = this.cachedKeys;
        if (keys != null) {
            keys.clear();
            cachedKeys = null;
        }
    }

    /**
     * Returns the cached list when present; later changes to labels, including a rebuild by a new
     * catalog, do not show up until clear resets the cache.
     */
    public final List getKeys() {
        ArrayList keys = this.cachedKeys;
        if (keys != null) {
            return keys;
        }
        // labels must be non-null here, so getKeys needs a constructed catalog and no clear()
        // since the last construction.
        final Set keySet = labels.keySet();

        // The list follows HashMap iteration order, which need not match the order of the
        // putLocation calls.
        return this.cachedKeys = new ArrayList(keySet);

    }
}
