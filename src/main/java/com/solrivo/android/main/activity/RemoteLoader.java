package com.solrivo.android.main.activity;

import android.app.Activity;
import android.view.ViewGroup;

import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentPagerAdapter;
import androidx.fragment.app.x_2;

import app.settings.BackgroundFeaturesFragment;
import app.settings.DisplaySettingsFragment;
import app.settings.GeneralSettings;
import app.settings.TabOrderSettings;
import app.settings.ThemeSettings;
import app.settings.WallpaperSettingsFragment;

/**
 * The pages of a screen's ViewPager: the six settings tabs for ActivitySettings, the main tabs
 * for DictionaryActivity.
 */
public final class RemoteLoader extends FragmentPagerAdapter {

    static final String[] SETTINGS_TITLES = {
            "General", "Display", "Background Features", "Wallpaper", "Tab Order", "Theme"};

    final Activity activity;

    public RemoteLoader(Activity activity, FragmentManager fragmentManager) {
        super(fragmentManager);
        this.activity = activity;
    }

    @Override
    public int getCount() {
        if (activity instanceof ActivitySettings) return SETTINGS_TITLES.length;
        return dictionaryCount();
    }

    @Override
    public CharSequence getPageTitle(int position) {
        if (activity instanceof ActivitySettings) return SETTINGS_TITLES[position];
        return dictionaryTitle(position);
    }

    @Override
    public x_2 getItem(int position) {
        if (activity instanceof ActivitySettings) {
            switch (position) {
                case 0:
                    return new GeneralSettings();
                case 1:
                    return new DisplaySettingsFragment();
                case 2:
                    return new BackgroundFeaturesFragment();
                case 3:
                    return new WallpaperSettingsFragment();
                case 4:
                    return new TabOrderSettings();
                default:
                    return new ThemeSettings();
            }
        }
        return dictionaryItem(position);
    }

    @Override
    public Object instantiateItem(ViewGroup container, int position) {
        Object page = super.instantiateItem(container, position);
        // The theme tab shows its preview tiles while the settings screen is in preview mode; a
        // kept fragment gets the mode of the adapter that shows it again.
        if (page instanceof ThemeSettings && activity instanceof ActivitySettings)
            ((ThemeSettings) page).setPreviewMode(((ActivitySettings) activity).previewMode);
        return page;
    }

    // ---- DictionaryActivity pages (filled in with the main screen's fragments)

    int dictionaryCount() {
        return 7;
    }

    CharSequence dictionaryTitle(int position) {
        return null;
    }

    x_2 dictionaryItem(int position) {
        return null;
    }
}
