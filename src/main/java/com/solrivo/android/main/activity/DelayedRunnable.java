/*
 * Gives ActivitySettings one Runnable type for its delayed work, chosen by kind. Only the default
 * branch creates state: a new SettingsCatalog is stored on the screen before setupSearch uses it.
 */
package com.solrivo.android.main.activity;

import com.solrivo.android.main.utility.DictionaryUtils;
import com.solrivo.android.main.utility.SettingsCatalog;

/**
 * Work the settings screen posts to its handler: kind 0 checks the overlay permission again,
 * kind 1 opens the live wallpaper setup, any other kind builds the settings search.
 */
final class DelayedRunnable implements Runnable {

    public final int kind;
    final ActivitySettings settings;

    DelayedRunnable(ActivitySettings settings, int kind) {
        this.settings = settings;
        this.kind = kind;
    }

    @Override
    public void run() {
        switch (kind) {
            case 0:
                ActivitySettings.scheduleOverlayCheckOf(settings);
                return;
            case 1:
                // The wallpaper switch was off: the system screen sets the live wallpaper and
                // onActivityResult(107) shows the new state.
                DictionaryUtils.startLiveWallpaper(settings, 107);
                return;
            default:
                // The post runs later, so the screen may already be closing; in that case the
                // catalog and search are not built.
                if (settings.isFinishing()) return;
                settings.settingsCatalog = new SettingsCatalog(settings);
                ActivitySettings.setupSearch(settings);
        }
    }
}
