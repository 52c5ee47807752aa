/*
 * One adapter serves two screens: every paging method checks whether the host is ActivitySettings
 * and otherwise treats it as a DictionaryActivity. For the dictionary, the constructor copies the
 * stored tab order into DictionaryActivity's static TAB_* fields. tabAt maps each pager position
 * back to a tab number, so titles and fragments follow the user's order. instantiateItem hands the
 * settings preview mode to the theme page each time the page is shown.
 */
package com.solrivo.android.main.activity;

import android.app.Activity;
import android.view.ViewGroup;

import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentPagerAdapter;
import androidx.fragment.app.Fragment;

import com.solrivo.android.main.utility.AppConstants;
import com.solrivo.android.main.utility.DictionaryUtils;

import app.settings.BackgroundFeaturesFragment;
import app.settings.DisplaySettingsFragment;
import app.settings.FavoritesFragment;
import app.settings.FirstDictFragment;
import app.settings.GeneralSettings;
import app.settings.HistoryFragment;
import app.settings.HomeFragment;
import app.settings.LogFragment;
import app.settings.SecondaryHomeFragment;
import app.settings.TabOrderSettings;
import app.settings.ThemeSettings;
import app.settings.WallpaperSettingsFragment;
import app.settings.WordsFragment;

/**
 * The pages of a screen's ViewPager: the six settings tabs for ActivitySettings, the main tabs
 * for DictionaryActivity.
 */
public final class RemoteLoader extends FragmentPagerAdapter {

    /**
     * The order matches the cases of getItem: position 0 is General and position 5 is Theme.
     * getCount returns this length, so positions stay within 0 to 5.
     */
    static final String[] SETTINGS_TITLES = {
            "General", "Display", "Background Features", "Wallpaper", "Tab Order", "Theme"};

    final Activity activity;

    public RemoteLoader(Activity activity, FragmentManager fragmentManager) {
        super(fragmentManager);
        this.activity = activity;
        // This runs once per adapter. The TAB_* fields are static, so the values stay set for any
        // code that reads them later.
        if (activity instanceof DictionaryActivity) applyTabOrder((DictionaryActivity) activity);
    }

    @Override
    public int getCount() {
        // Any host that is not ActivitySettings gets the dictionary pages. That host must be a
        // DictionaryActivity, because tabAt casts it.
        if (activity instanceof ActivitySettings) return SETTINGS_TITLES.length;
        return dictionaryCount();
    }

    @Override
    public CharSequence getPageTitle(int position) {
        if (activity instanceof ActivitySettings) return SETTINGS_TITLES[position];
        return dictionaryTitle(position);
    }

    @Override
    public Fragment getItem(int position) {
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
                // The default branch covers position 5.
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

    // ---- DictionaryActivity pages

    /**
     * The stored tab order ("k97", tabOrder[tab] = pager position of the tab) decides where each
     * of the seven pages stands; the TAB_* positions follow it.
     */
    private static void applyTabOrder(DictionaryActivity activity) {
        String[] order = activity.tabOrder;
        // A null order, or one with fewer than seven entries, leaves every TAB_* value as it was.
        if (order == null || order.length < 7) return;
        // The fields are set one by one, so a bad entry stops the rest. With order
        // {"0","1","x",...}, TAB_HOME and TAB_FIRST_DICT are set and the other five keep their old
        // values.
        try {
            DictionaryActivity.TAB_HOME = Integer.parseInt(order[0]);
            DictionaryActivity.TAB_FIRST_DICT = Integer.parseInt(order[1]);
            DictionaryActivity.TAB_SECOND_DICT = Integer.parseInt(order[2]);
            DictionaryActivity.TAB_HISTORY = Integer.parseInt(order[3]);
            DictionaryActivity.TAB_FAVORITES = Integer.parseInt(order[4]);
            DictionaryActivity.TAB_LOG = Integer.parseInt(order[5]);
            DictionaryActivity.TAB_WORDS = Integer.parseInt(order[6]);
        } catch (NumberFormatException e) {
            e.printStackTrace();
        }
    }

    /** The tab shown at a pager position. */
    private int tabAt(int position) {
        String[] order = ((DictionaryActivity) activity).tabOrder;
        // The tab is the index whose stored position equals this position. With order
        // {"1","0",...}, position 0 shows tab 1 and position 1 shows tab 0. No order, or a
        // negative result, falls back to tab = position.
        int tab = order == null ? -1 : DictionaryUtils.indexOfValue(position, order);
        return tab < 0 ? position : tab;
    }

    int dictionaryCount() {
        // Seven pages, one for each TAB_* field and each case of dictionaryItem.
        return 7;
    }

    CharSequence dictionaryTitle(int position) {
        // TAB_TITLES is indexed by tab number, not by pager position, so each title stays with its
        // page after reordering.
        return activity.getString(AppConstants.TAB_TITLES[tabAt(position)]);
    }

    Fragment dictionaryItem(int position) {
        // The default branch covers tab 6, and any larger value tabAt returns.
        switch (tabAt(position)) {
            case 0:
                return new HomeFragment();
            case 1:
                return new FirstDictFragment();
            case 2:
                return new SecondaryHomeFragment();
            case 3:
                return new HistoryFragment();
            case 4:
                return new FavoritesFragment();
            case 5:
                return new LogFragment();
            default:
                return new WordsFragment();
        }
    }
}
