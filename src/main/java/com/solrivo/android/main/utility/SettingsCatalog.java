package com.solrivo.android.main.utility;

import android.os.Build;

import com.bddroid.android.hausa.R;
import com.google.android.gms.internal.ads.wn;
import com.solrivo.android.main.activity.ActivitySettings;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Set;

/**
 * Settings labels kept in a static map. Each construction replaces the map shared by all
 * instances.
 */
public final class SettingsCatalog {
    public static HashMap labels;
    ArrayList cachedKeys;

    public SettingsCatalog(ActivitySettings settings) {
        SettingsCatalog.labels = new HashMap();
        // Each wn.t call gets a number, a second number from 0 to 5, the shared map and a label.
        // Several labels share a first number (0, 38, 39, 40, 41), and the call order is kept as
        // written.
        wn.t(Integer.valueOf(21), 0, labels, "Suggestion type");
        wn.t(Integer.valueOf(22), 0, labels, "Word limit");
        wn.t(Integer.valueOf(23), 0, labels, "Speech pronunciation");
        wn.t(Integer.valueOf(0), 0, labels, "Speak meaning automatically after english");
        wn.t(Integer.valueOf(0), 0, labels, "Speak meaning automatically");
        wn.t(Integer.valueOf(6), 0, labels, "Include meaning from other apps");
        wn.t(Integer.valueOf(18), 0, labels, "History list while searching");
        wn.t(Integer.valueOf(19), 0, labels, "Voice search top order only");
        wn.t(Integer.valueOf(20), 0, labels, "Show TTS warning toast");
        // Labels read from string resources are why the constructor needs the settings activity.
        wn.t(Integer.valueOf(1), 1, labels, settings.getString(R.string.keyboard_details));
        wn.t(Integer.valueOf(2), 1, labels, "Show search order at right side");
        wn.t(Integer.valueOf(3), 1, labels, "Remove animation delay");
        wn.t(Integer.valueOf(4), 1, labels, "Show Exit warning dialog");
        wn.t(Integer.valueOf(5), 0, labels, settings.getString(R.string.keyboard_checkbox));

        wn.t(Integer.valueOf(7), 1, labels, "Fixed search layout");
        wn.t(Integer.valueOf(8), 1, labels, "Iconic tab");
        wn.t(Integer.valueOf(9), 1, labels, "Search action on bottom floating icon");
        wn.t(Integer.valueOf(10), 1, labels, "Always keep screen on");
        wn.t(Integer.valueOf(12), 1, labels, "Show copied text");
        wn.t(Integer.valueOf(13), 1, labels, "Show word of the day");
        wn.t(Integer.valueOf(14), 1, labels, "Show quote of the day");
        wn.t(Integer.valueOf(15), 1, labels, "Show mcq of the day");
        wn.t(Integer.valueOf(16), 1, labels, "Show history of the day");
        wn.t(Integer.valueOf(11), 1, labels, "Initial home screen");
        wn.t(Integer.valueOf(17), 1, labels, "Application screen rotation");
        wn.t(Integer.valueOf(24), 1, labels, "Parts of speech");

        wn.t(Integer.valueOf(25), 1, labels, "Details example");
        wn.t(Integer.valueOf(26), 1, labels, "Synonyms");
        wn.t(Integer.valueOf(27), 1, labels, "Antonym");


        wn.t(Integer.valueOf(33), 2, labels, "Keep running by notification");
        wn.t(Integer.valueOf(34), 2, labels, "Show floating icon");
        // The Instant Scanning label is passed only below API level 29 (Android 10).
        if (Build.VERSION.SDK_INT < 29) {
            wn.t(Integer.valueOf(54), 2, labels, "Enable Instant Scanning");
        }
        wn.t(Integer.valueOf(35), 2, labels, "Instant windows");
        wn.t(Integer.valueOf(36), 2, labels, "Word of the day");
        wn.t(Integer.valueOf(37), 2, labels, "Show disable notification indicator");
        wn.t(Integer.valueOf(38), 2, labels, "Show application on notification");
        wn.t(Integer.valueOf(38), 2, labels, "Quick launch notification");
        wn.t(Integer.valueOf(39), 2, labels, "Allow auto backup");
        wn.t(Integer.valueOf(39), 2, labels, "Auto backup on SD Card");
        wn.t(Integer.valueOf(39), 2, labels, "Auto backup on Google drive");
        wn.t(Integer.valueOf(39), 2, labels, "Auto backup on dropbox");

        wn.t(Integer.valueOf(40), 3, labels, "Live wallpaper");
        wn.t(Integer.valueOf(40), 3, labels, "Set live wallpaper");
        wn.t(Integer.valueOf(41), 3, labels, "Wallpaper word from history");
        wn.t(Integer.valueOf(41), 3, labels, "Wallpaper word from favorite");
        wn.t(Integer.valueOf(41), 3, labels, "Wallpaper word from Log");
        wn.t(Integer.valueOf(41), 3, labels, "Wallpaper time frame");
        wn.t(Integer.valueOf(41), 3, labels, "Wallpaper sort order");
        wn.t(Integer.valueOf(44), 3, labels, "Wallpaper english meaning");
        wn.t(Integer.valueOf(45), 3, labels, "Wallpaper synonym");
        wn.t(Integer.valueOf(46), 3, labels, "Wallpaper antonym");
        wn.t(Integer.valueOf(47), 3, labels, "Wallpaper background");
        wn.t(Integer.valueOf(48), 3, labels, "Wallpaper text size");
        wn.t(Integer.valueOf(49), 3, labels, "Wallpaper change on periodic");
        wn.t(Integer.valueOf(50), 3, labels, "Wallpaper change on visible");
        wn.t(Integer.valueOf(51), 3, labels, "Wallpaper change on swipe");

        wn.t(Integer.valueOf(52), 4, labels, "Tab Order");
        wn.t(Integer.valueOf(53), 5, labels, "Theme");
    }

    /**
     * Leaves the static map null and drops this instance's cached keys. Build a new catalog before
     * calling getKeys() again, or labels.keySet() throws NullPointerException.
     */
    public final void clear() {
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
     * Key snapshot built on the first call and cached. Later map changes are not reflected, and
     * the order follows HashMap iteration, not insertion.
     */
    public final List getKeys() {
        ArrayList keys = this.cachedKeys;
        if (keys != null) {
            return keys;
        }
        final Set keySet = labels.keySet();

        return this.cachedKeys = new ArrayList(keySet);

    }
}
