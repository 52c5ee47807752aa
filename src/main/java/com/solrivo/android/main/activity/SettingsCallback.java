/*
 * Applies settings changes from sliders, a selection dialog and the back key. For sliders, kind
 * picks which preference stores the value and which wallpaper setting is reapplied. A selection
 * stores the backup schedule, passes it to the background features, and starts the dictionary
 * service.
 */
package com.solrivo.android.main.activity;

import android.view.KeyEvent;

import com.solrivo.android.main.utility.DictionaryUtils;

import callbacks.DialogCallback;
import prefs.PrefsHelper;
import ui.ActionListener;
import ui.SliderListener;

final class SettingsCallback implements SliderListener, ActionListener, DialogCallback {

    public final int kind;
    final ActivitySettings activity;

    public SettingsCallback(ActivitySettings activity, int kind) {
        this.kind = kind;
        this.activity = activity;
    }

    @Override
    public void onKeyBack(KeyEvent event) {
        try {
            // Only the back key triggers the search back handling, which gets a null view.
            if (event.getKeyCode() == KeyEvent.KEYCODE_BACK)
                activity.onSearchBackClick(null);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public void onSliderChanged(int value, int maxValue) {
        switch (kind) {
            case 0:
                // maxValue is not used; only the raw slider value is stored.
                PrefsHelper.putInt(activity, value, "K11");
                activity.wallpaperSettings.applyStatusColor();
                break;
            case 1:
                PrefsHelper.putInt(activity, value, "k39");
                activity.wallpaperSettings.applyIconColors();
                break;
            default:
                PrefsHelper.putInt(activity, value, "K10");
                activity.wallpaperSettings.applyBackground();
        }
    }

    @Override
    public void onSelected(int value) {
        PrefsHelper.putInt(activity, value, "b49");
        ActivitySettings.getBackgroundFeatures(activity).setBackupSchedule(value);
        DictionaryUtils.startDictionaryService(activity);
    }
}
