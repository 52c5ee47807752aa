/*
 * Holds display preferences and pixel text sizes in one process-wide instance. getInstance builds
 * it on first use from the given context and ignores later contexts. Loading reads boolean and int
 * preferences, turns int values of 0 into 1000, and then runs loadExtraPreferences for a second
 * group. Last, a font-scale index picks one factor from each of three AppConstants scale arrays
 * and applies it to dimension resources. reload repeats the whole load on the same instance, so
 * code that already holds the singleton sees the new values.
 */
package com.solrivo.android.main.utility;

import android.content.Context;

import com.bddroid.android.hausa.R;
import com.google.android.gms.internal.ads.SettingsHelpers;

import prefs.PrefsHelper;

public final class DisplayConfig {
    public boolean prefK22;
    public boolean prefK15;
    public boolean prefK16;
    public boolean prefK17;
    public int prefK18;
    public int prefK19;
    public int prefK20;
    public int prefK21;
    public int prefA27;
    public int prefA28;
    public int prefA29;
    public int prefA30;
    public int prefA31;
    /**
     * Text sizes in pixels, computed from dimension resources and the scale index at load time;
     * they change only when reload runs.
     */
    public float circleTextSize;
    public float homeScreenTitleSize;
    public float homeScreenWordSize;
    public float homeScreenMeaningSize;
    public float homeScreenInstantScanningSize;
    public float emptyViewSize;
    public float copyScanSize;
    public float homeScreenSettingTextSize;
    public float listWordSize;
    public float listMeaningSize;
    public float listDateSize;
    public float searchItemHeaderSize;
    public float searchItemMeaningSize;
    public float searchItemUccharonSize;
    public float searchItemLevelSize;
    public float searchItemExampleEnglishSize;
    public float searchItemExampleMeaningSize;
    public float searchItemMoreOrLessSize;
    public float drawerTextSize;
    public float shareItemTextSize;
    public float settingScreenItemTitleSize;
    public float settingScreenItemSubtitleSize;
    public float settingScreenItemDescriptionSize;
    public float gameEndStateSize;
    public float upperTextSize;
    public float bottomTextSize;
    public int prefK32;
    public int prefK33;
    public boolean prefB58;
    public boolean prefB59;
    public boolean prefB60;
    public boolean prefB61;
    public boolean prefA32;
    public boolean prefK53;
    public boolean prefK54;
    public boolean prefK55;
    public boolean prefK56;
    /**
     * volatile, so a thread that skips the lock in getInstance still sees a fully built object.
     */
    private static volatile DisplayConfig instance;

    /**
     * Double-checked locking: the lock is taken only while instance is null, and the second check
     * stops two racing callers from building two objects.
     */
    public static DisplayConfig getInstance(Context context) {
        if (instance == null) {
            synchronized (DisplayConfig.class) {
                if (instance == null) {
                    // Only the first caller's context is used, and only during construction; it is
                    // not stored.
                    return instance = new DisplayConfig(context);
                }
            }
        }
        return instance;
    }

    private DisplayConfig(Context context) {
        loadPreferences(context);
    }

    private void loadPreferences(Context context) {
        prefB60 = PrefsHelper.getBoolean(context, "b60", true);
        prefB61 = PrefsHelper.getBoolean(context, "b61", false);
        this.prefK22 = PrefsHelper.getBoolean(context, "K22", true);
        this.prefK15 = PrefsHelper.getBoolean(context, "K15", true);
        this.prefK16 = PrefsHelper.getBoolean(context, "K16", true);
        this.prefK17 = PrefsHelper.getBoolean(context, "K17", true);
        this.prefB59 = PrefsHelper.getBoolean(context, "b59", true);
        this.prefB58 = PrefsHelper.getBoolean(context, "b58", true);
        this.prefA32 = PrefsHelper.getBoolean(context, "a32", true);
        this.prefK18 = PrefsHelper.getInt(context, 5, "K18");
        this.prefK19 = PrefsHelper.getInt(context, 5, "K19");
        this.prefK21 = PrefsHelper.getInt(context, 5, "K21");
        this.prefK20 = PrefsHelper.getInt(context, 5, "K20");
        this.prefA27 = PrefsHelper.getInt(context, 5, "a27");
        this.prefA28 = PrefsHelper.getInt(context, 5, "a28");
        this.prefA29 = PrefsHelper.getInt(context, 5, "a29");
        this.prefA30 = PrefsHelper.getInt(context, 5, "a30");
        this.prefA31 = PrefsHelper.getInt(context, 5, "a31");
        // A value read as 0 becomes 1000 for each of these nine ints, so none of them ends up 0;
        // any other value, such as 3, is kept.
        if (this.prefK18 == 0) {
            this.prefK18 = 1000;
        }
        if (this.prefK19 == 0) {
            this.prefK19 = 1000;
        }
        if (this.prefK21 == 0) {
            this.prefK21 = 1000;
        }
        if (this.prefK20 == 0) {
            this.prefK20 = 1000;
        }

        if (this.prefA28 == 0) {
            this.prefA28 = 1000;
        }
        if (this.prefA27 == 0) {
            this.prefA27 = 1000;
        }
        if (this.prefA29 == 0) {
            this.prefA29 = 1000;
        }
        if (this.prefA30 == 0) {
            this.prefA30 = 1000;
        }
        if (this.prefA31 == 0) {
            this.prefA31 = 1000;
        }

        // Runs before the scale lookup, so the k-group preferences are refreshed on every load and
        // reload as well.
        loadExtraPreferences(context);

        // The same b50 preference indexes all three arrays, so its stored value must be a valid
        // index in each one, or the lookup throws ArrayIndexOutOfBoundsException.
        final float textSize = AppConstants.textScales[PrefsHelper.getInt(context, 6, "b50")];
        final float dimenSize = AppConstants.dimenScales[PrefsHelper.getInt(context, 6, "b50")];
        final float footerSize = AppConstants.footerScales[PrefsHelper.getInt(context, 6, "b50")];

        // Each size is SettingsHelpers.scaledDimension of a dimension resource and one scale:
        // textSize for content text, dimenSize for list dates, drawer, share and settings rows, and
        // footerSize for the upper and bottom text.
        this.circleTextSize = SettingsHelpers.scaledDimension(context, R.dimen.circle_text_size, textSize);

        this.homeScreenTitleSize = SettingsHelpers.scaledDimension(context, R.dimen.home_screen_title, textSize);

        this.homeScreenWordSize = SettingsHelpers.scaledDimension(context, R.dimen.home_screen_word, textSize);

        this.homeScreenMeaningSize = SettingsHelpers.scaledDimension(context, R.dimen.home_screen_meaning, textSize);

        this.homeScreenInstantScanningSize = SettingsHelpers.scaledDimension(context, R.dimen.home_screen_instant_scanning, textSize);

        // The empty view and copy-scan sizes also use dimenSize rather than textSize.
        this.emptyViewSize = SettingsHelpers.scaledDimension(context, R.dimen.empty_view_size, dimenSize);
        this.copyScanSize = SettingsHelpers.scaledDimension(context, R.dimen.copy_scan_size, dimenSize);

        this.homeScreenSettingTextSize = SettingsHelpers.scaledDimension(context, R.dimen.home_screen_setting_text, textSize);

        final float homeScreenMcqOptionTextSize = context.getResources().getDimension(R.dimen.home_screen_mcq_option_text_size);

        // Multiplies getDimension, which is already in pixels, by the scale directly, without
        // SettingsHelpers.scaledDimension. For example, 16dp at density 2.0 is 32 px, and a scale
        // of 1.25 makes it 40 px.
        this.listWordSize = context.getResources().getDimension(R.dimen.list_word) * textSize;
        this.listMeaningSize = SettingsHelpers.scaledDimension(context, R.dimen.list_meaning, textSize);
        this.listDateSize = SettingsHelpers.scaledDimension(context, R.dimen.list_date, dimenSize);

        this.searchItemHeaderSize = SettingsHelpers.scaledDimension(context, R.dimen.search_item_header, textSize);
        final float searchItemType = context.getResources().getDimension(R.dimen.search_item_tense);

        final float searchItemTense1 = context.getResources().getDimension(R.dimen.search_item_tense1);
        // Uses the same direct multiplication as listWordSize: the pixel dimension times the text
        // scale.
        this.searchItemMeaningSize = context.getResources().getDimension(R.dimen.search_item_meaning) * textSize;
        this.searchItemUccharonSize = SettingsHelpers.scaledDimension(context, R.dimen.search_item_uccharon, textSize);

        this.searchItemLevelSize = SettingsHelpers.scaledDimension(context, R.dimen.search_item_level, textSize);

        final float searchItemNumbering = context.getResources().getDimension(R.dimen.search_item_numbering);
        // Also multiplies getDimension directly instead of going through scaledDimension.
        this.searchItemExampleEnglishSize = context.getResources().getDimension(R.dimen.search_item_example_english) * textSize;
        this.searchItemExampleMeaningSize = SettingsHelpers.scaledDimension(context, R.dimen.search_item_example_meaning, textSize);

        this.searchItemMoreOrLessSize = SettingsHelpers.scaledDimension(context, R.dimen.search_item_more_or_less, textSize);

        this.drawerTextSize = SettingsHelpers.scaledDimension(context, R.dimen.drawer_text_new_size, dimenSize);

        this.shareItemTextSize = SettingsHelpers.scaledDimension(context, R.dimen.share_item_text, dimenSize);
        this.settingScreenItemTitleSize = SettingsHelpers.scaledDimension(context, R.dimen.setting_screen_item_title, dimenSize);
        this.settingScreenItemSubtitleSize = SettingsHelpers.scaledDimension(context, R.dimen.setting_screen_item_sub_title, dimenSize);
        this.settingScreenItemDescriptionSize = SettingsHelpers.scaledDimension(context, R.dimen.setting_screen_item_description, dimenSize);

        this.gameEndStateSize = SettingsHelpers.scaledDimension(context, R.dimen.game_end_state, textSize);


        // The footer scale affects only these two sizes.
        this.upperTextSize = SettingsHelpers.scaledDimension(context, R.dimen.upper_text, footerSize);
        this.bottomTextSize = SettingsHelpers.scaledDimension(context, R.dimen.bottom_text, footerSize);
    }

    /**
     * Public and callable on its own; it refreshes only prefK53 to prefK56, prefK32 and prefK33,
     * and leaves the text sizes unchanged.
     */
    public final void loadExtraPreferences(Context context) {
        this.prefK55 = PrefsHelper.getBoolean(context, "k55", false);
        this.prefK56 = PrefsHelper.getBoolean(context, "k56", false);
        this.prefK54 = PrefsHelper.getBoolean(context, "k54", true);
        this.prefK53 = PrefsHelper.getBoolean(context, "k53", true);
        this.prefK32 = PrefsHelper.getInt(context, 8, "k32");
        this.prefK33 = PrefsHelper.getInt(context, 8, "k33");
        // As in loadPreferences, a 0 read for k32 or k33 becomes 1000; for example, 0 gives 1000
        // and 8 stays 8.
        if (this.prefK32 == 0) {
            this.prefK32 = 1000;
        }
        if (this.prefK33 == 0) {
            this.prefK33 = 1000;
        }
    }

    /**
     * Re-reads every field into the existing instance; nothing is replaced, so references obtained
     * earlier see the new values.
     */
    public final void reload(Context context) {
        loadPreferences(context);
    }
}
