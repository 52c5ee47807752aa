/*
 * Runs a tabbed settings screen whose pages come from a RemoteLoader adapter on a ViewPager; the
 * page objects sit in fields that are filled from outside this class, and most click handlers here
 * forward to them. A typical handler flips or stores a value through PrefsHelper and then asks the
 * owning page to rebind. List choices go through showOptionDialog, and DialogOptionBuilder writes
 * the picked index back under the key that was read to preselect it. onCreate snapshots the
 * iconic-tab, fixed-search, text-scale and theme values so that saveAndExit can compare them,
 * along with the tab order, on the way out and return RESULT_OK with "changed" when any differ. A
 * main-thread Handler carries delayed work, including the overlay-permission poll, and the static
 * helpers at the end let listener classes in this package reach private state.
 */
package com.solrivo.android.main.activity;

import android.Manifest;
import android.app.Activity;
import android.app.AlertDialog;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.Typeface;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.provider.Settings;
import android.view.LayoutInflater;
import android.view.View;
import android.view.WindowManager.LayoutParams;
import android.widget.ArrayAdapter;
import android.widget.AutoCompleteTextView;
import android.widget.CompoundButton;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.TimePicker;

import androidx.viewpager.widget.ViewPager;

import com.astuetz.PagerSlidingTabStrip;
import com.bddroid.android.hausa.R;
import com.google.android.gms.internal.ads.SettingsHelpers;
import com.rey.material.widget.CheckBox;
import com.solrivo.android.main.ads.admob.BannerAppCompatActivity;
import com.solrivo.android.main.utility.AppConstants;
import com.solrivo.android.main.utility.DisplayConfig;
import com.solrivo.android.main.utility.DictionaryUtils;
import com.solrivo.android.main.utility.NewUtil;
import com.solrivo.android.main.utility.SettingsCatalog;
import com.solrivo.android.main.view.ColorPickerView;
import com.solrivo.android.main.view.MyAutoComplete;
import app.settings.BackgroundFeaturesFragment;
import app.settings.DisplaySettingsFragment;
import app.settings.GeneralSettings;
import app.settings.ThemeSettings;
import app.settings.TabOrderSettings;
import app.settings.WallpaperSettingsFragment;
import ads.AdController;
import androidx.localbroadcastmanager.content.LocalBroadcastManager;
import wallpaper.WallpaperImageLoader;
import callbacks.HostCallbacks;
import model.SettingLocation;
import prefs.PrefsHelper;

import java.util.Calendar;

/**
 * Serves HostCallbacks by handing out the tab strip through getTabStrip.
 */
public class ActivitySettings extends BannerAppCompatActivity implements HostCallbacks {

    /**
     * Both this and pager are replaced each time setupTabs runs, which happens in onCreate and
     * again on every preview toggle.
     */
    PagerSlidingTabStrip tabStrip;
    ViewPager pager;
    /**
     * Source of the searchable setting titles; it must be set before setupSearch reads its keys,
     * and onDestroy clears it and nulls it.
     */
    SettingsCatalog settingsCatalog;
    /**
     * Built by setupSearch from the catalog keys and attached to the search box as its suggestion
     * list.
     */
    ArrayAdapter suggestionAdapter;
    /**
     * Holds the date-range layout inflated for option 37; DialogOptionBuilder reads its two
     * DatePickers on confirm, so it must come from the most recent option-37 dialog.
     */
    View dialogView;
    /**
     * Several handlers call into this and the next two page fields without a null check, so each
     * must be assigned before its page's rows can be clicked.
     */
    public GeneralSettings generalSettings;
    public DisplaySettingsFragment displaySettings;
    public WallpaperSettingsFragment wallpaperSettings;

    /**
     * The background color picker shown by onWallBackgroundClick; toggleWallpaperViews looks up
     * views inside it, so that method needs this dialog to have been shown at least once.
     */
    AlertDialog dialog;
     /**
      * Start-of-screen values of "kl00" and "k99"; saveAndExit rereads both with the same defaults
      * and reports a change when either differs.
      */
     private boolean iconicTabEnabled;
     private boolean fixedSearchLayout;
    /**
     * The tab strip's first child, the container of the tab views, kept for restyling tabs.
     */
    private LinearLayout tabStripLayout;
    /**
     * Theme value read in onCreate from "b52", compared again in saveAndExit.
     */
    public int initialTheme;
    /**
     * Reset to false in every onCreate and flipped only by onPreviewChangeClick before the tabs
     * are rebuilt.
     */
    boolean previewMode;
    /**
     * The 2 is replaced in onCreate by the stored "b50" value, whose default there is 6.
     */
    int initialTextScale=2;


    /**
     * Set through setBackgroundFeatures or setBackgroundFeaturesOf; many background handlers call
     * into it without a null check.
     */
    private BackgroundFeaturesFragment backgroundFeatures;
    /**
     * Assigned by setupSearch; clearSearchText tolerates it being null.
     */
    private AutoCompleteTextView searchText;
    private Handler handler;
    public static final int DEFAULT_VALUE = 0;
    /**
     * Page to open after setup; -1 leaves the pager on its first page.
     */
    int initialTab = -1;

    @Override
    protected final void onCreate(Bundle savedInstanceState) {
        // Called ahead of super.onCreate and setContentView, so anything it changes in the
        // activity's theme is in place before any view is inflated.
        DictionaryUtils.applyTheme(this);
        super.onCreate(savedInstanceState);
        DictionaryUtils.applyFullscreenFlag(this);
        DictionaryUtils.keepScreenOn(this);
        DictionaryUtils.applyOrientation(this);
        try {
            // getSupportActionBar can return null, and the catch absorbs the resulting
            // NullPointerException so setup continues.
            getSupportActionBar().hide();
        } catch (Exception e) {
            e.printStackTrace();
        }
        setContentView(R.layout.activity_setting);
        // Created before the delayed post below and before any handler reaches getHandler, all of
        // which run on the main thread.
        handler = new Handler(Looper.getMainLooper());
        TextView title = (TextView) findViewById(R.id.title);
        title.setText("Settings");

        // Chooses the start page: an action containing "3" opens page 0, otherwise an int "tab"
        // extra is used, and with neither present page 3 opens; an intent with no action and no
        // extras therefore lands on page 3.
        if (getIntent().getAction() != null && getIntent().getAction().contains("3"))
            initialTab = 0;
        else if (getIntent().hasExtra("tab"))
            initialTab = getIntent().getIntExtra("tab", -1);
        else
            initialTab = 3;
        // These snapshots must use the same defaults as the rereads in saveAndExit, so that a key
        // that is still unset compares equal on exit.
        iconicTabEnabled = PrefsHelper.getBoolean(this, "kl00", AppConstants.DEFAULT_ICONIC_TAB);
        fixedSearchLayout = PrefsHelper.getBoolean(this, "k99", false);
        initialTheme = PrefsHelper.getInt(getApplicationContext(), AppConstants.DEFAULT_THEME,
                "b52");
        previewMode = false;
        initialTextScale = PrefsHelper.getInt(this, 6, "b50");
        // Must run before the setCurrentItem call below, because pager is first assigned inside
        // setupTabs.
        setupTabs();
        // Runs DelayedRunnable case 2 once, 1000 ms after creation, on the main looper.
        getHandler().postDelayed(new DelayedRunnable(this, 2), 1000);
        if (initialTab != -1)
            pager.setCurrentItem(initialTab);
        loadBanner("ca-app-pub-0000000000000000/0000000000");
    }

    /**
     * Builds a fresh RemoteLoader adapter and rebinds the strip to the pager on every call;
     * onPreviewChangeClick relies on this to rebuild all pages.
     */
    private void setupTabs() {
        tabStrip = (PagerSlidingTabStrip) findViewById(R.id.tabs);
        pager = (ViewPager) findViewById(R.id.pager);
        RemoteLoader adapter = new RemoteLoader(this, getSupportFragmentManager());
        pager.setAdapter(adapter);
        tabStrip.setAllCaps(false);
        // When "k99" is on, the strip stretches its tabs to fill the full width instead of sizing
        // each one to its text.
        tabStrip.setShouldExpand(PrefsHelper.getBoolean(this, "k99", AppConstants.DEFAULT_SEARCH_MODE));
        tabStrip.setShouldExpand(PrefsHelper.getBoolean(this, "k99", AppConstants.DEFAULT_SEARCH_MODE));
        tabStrip.setTypeface(null, Typeface.BOLD);
        // The tab text size comes from an integer resource in dp and is converted to pixels for
        // the current screen.
        tabStrip.setTextSize(DictionaryUtils.dpToPx(getResources(), getResources().getInteger(R.integer.pager_tab_strip_text)));
        tabStrip.setUnderlineHeight(DictionaryUtils.dpToPx(getResources(), 0));
        tabStrip.setUnderlineHeight(1);
        tabStrip.setDividerColor(getResources().getColor(android.R.color.transparent));
        tabStrip.setIndicatorHeight(DictionaryUtils.dpToPx(getResources(), 3));
        // pageListener is set before setViewPager so the strip forwards page changes to it from
        // the first binding onward; the field is initialized at construction, so it is already
        // non-null here.
        tabStrip.delegatePageListener = pageListener;
        tabStrip.setViewPager(pager);
        // Read after setViewPager, so the container already holds the tab views for the new
        // adapter.
        tabStripLayout = (LinearLayout) tabStrip.getChildAt(0);
        DictionaryUtils.updateTabStyles(0, tabStripLayout, false, this);
    }

    /**
     * Returns the page chosen in onCreate, which is -1 only when a "tab" extra supplies -1.
     */
    public final int getInitialTab() {
        return initialTab;
    }

    @Override
    protected final void onDestroy() {
        try {
            // Drops any queued overlay poll so it cannot run after the activity is gone.
            getHandler().removeCallbacks(overlayCheckTask);
        } catch (Exception e) {
            e.printStackTrace();
        }
        // settingsCatalog is nulled after clearing, so this block runs at most once. The adapter
        // is cleared only on that path.
        if (settingsCatalog != null) {
            settingsCatalog.clear();
            settingsCatalog = null;
            if (suggestionAdapter != null)
                suggestionAdapter.clear();
            suggestionAdapter = null;
        }
        super.onDestroy();
    }


    @Override
    protected final void onPause() {
        super.onPause();
    }

    @Override
    protected final void onResume() {
        super.onResume();

    }

    /**
     * Decides how the screen closes. It rereads each tracked value and compares it with its
     * snapshot; the first difference calls finishWithChange and returns. Only when nothing differs
     * does it notify AdController and call a plain finish. For example, a theme stored as 4
     * against an initialTheme of 2 ends here with the changed result.
     */
    private void saveAndExit() {
        DictionaryUtils.hideKeyboard(searchText, this);
        boolean iconicTab = PrefsHelper.getBoolean(this, "kl00", AppConstants.DEFAULT_ICONIC_TAB);
        boolean fixedSearch = PrefsHelper.getBoolean(this, "k99", false);
        int textScale = PrefsHelper.getInt(this, 6, "b50");
        try {
            // An exception in any comparison is printed, and control falls through to the next
            // check rather than leaving.
            if (iconicTab != iconicTabEnabled || fixedSearch != fixedSearchLayout || textScale != initialTextScale) {
                finishWithChange();
                return;
            }
        } catch (Exception e1) {
            e1.printStackTrace();
        }
        byte[] key = DictionaryUtils.keyBytes;
        // With nothing stored the default is "0:1:2:3:4:5:6". The comparison is skipped entirely
        // while tabOrderSettings is null.
        String tabOrder = PrefsHelper.getString(this, "k97", "0:1:2:3:4:5:6");
        try {
            if (tabOrderSettings != null && !tabOrder.equals(tabOrderSettings.tabOrder)) {
                finishWithChange();
                return;
            }
        } catch (Exception ex) {
            ex.printStackTrace();
        }

        int theme = PrefsHelper.getInt(this, AppConstants.DEFAULT_THEME, "b52");
        try {
            if (theme != initialTheme) {
                finishWithChange();
                return;
            }
        } catch (Exception ex) {
            ex.printStackTrace();
        }
        try {
            // Reached only when every check found no change; any failure in the ad hook is printed
            // and the screen still finishes.
            AdController.getInstance().onExit();
        } catch (Exception e1) {
            e1.printStackTrace();
        }
        // This path sets no result, so the caller receives RESULT_CANCELED, which Android uses by
        // default.
        finish();
    }

    private void finishWithChange() {
        // The caller sees RESULT_OK with a boolean "changed" extra set to true, which is how it
        // learns the settings changed.
        Intent returnIntent = new Intent();
        returnIntent.putExtra("changed", true);
        setResult(Activity.RESULT_OK, returnIntent);
        finish();
    }

    public final void setBackgroundFeatures(BackgroundFeaturesFragment fragment) {
        this.backgroundFeatures = fragment;
    }

    public final Handler getHandler() {
        return handler;
    }

    @Override
    public final PagerSlidingTabStrip getTabStrip() {
        return tabStrip;
    }

    @Override
    public final void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        // Request code 1 comes from the storage permission requests made by the wallpaper
        // handlers. On a grant, the wallpaper views are refreshed from the current "k31" value. A
        // denial or an empty result array shows the explanatory toast instead.
        if (requestCode == 1 && grantResults != null
                && grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
            toggleWallpaperViews(PrefsHelper.getBoolean(this, "k31", AppConstants.getDefaultWallpaperFlag(this)));
        } else if (requestCode == 1) {
            DictionaryUtils.showToast(this, 1, "Wallpaper can be used as background if you grant the storage permission");
        }
        // For request 1005 the notification permission step runs whatever the grant result was.
        if (requestCode == 1005)
            DictionaryUtils.requestNotificationPermission(this);
    }

    /**
     * Opens a time picker preset from the view's own text. The view must be a TextView showing a
     * time that reformatDate can parse, otherwise the split or parseInt below fails. The tag and
     * preference key are passed on to TimeSetListener.
     */
    private void showTimePicker(View view, final int tag, final String type) {
        String txt = ((TextView) view).getText().toString();
        // The text is converted from pattern "hh:mm aa" to "HH:mm", so "07:30 PM" becomes "19:30",
        // and the split below yields hour 19 and minute 30.
        txt = DictionaryUtils.reformatDate(txt, "hh:mm aa", "HH:mm");
        String[] temp = txt.split(":");
        int hour = Integer.parseInt(temp[0]);
        int minute = Integer.parseInt(temp[1]);
        TimeSetListener timeSetListener = new TimeSetListener(this, type, tag);
        DictionaryUtils.showTimePicker(this, hour, minute, timeSetListener);
    }

    private CharSequence[] buildHourOptions() {
        // There is one entry per 10 px of half the screen height, using integer division. A 1920
        // px screen gives 96 entries, "0" to "950". Below 20 px the list is empty.
        int h = DictionaryUtils.getScreenHeight(this) / 2 / 10;
        CharSequence[] hourList = new CharSequence[h];
        for (int i = 0; i < hourList.length; i++) {
            hourList[i] = (i * 10) + "";
        }
        return hourList;
    }

    private static CharSequence[] buildDayOptions() {
        // Index 0 reads "All" and index i reads i, so the stored index is the count itself and 0
        // means no limit.
        CharSequence[] hourList = new CharSequence[31];
        hourList[0] = "All";
        for (int i = 1; i <= 30; i++) {
            hourList[i] = i + "";
        }
        return hourList;
    }

    /**
     * The five sort labels are in index order; option 17 stores the chosen index under "b14".
     */
    public final CharSequence[] getSortOptions() {

        return new CharSequence[]{"Word Asc",
                "Word Desc", "Time Asc", "Time Desc", "Random Order"};
    }

    public final void clearSearchText() {
        if (searchText == null) return;
        // Returning on empty text avoids a setText call that would still fire the attached text
        // watcher for no change.
        if (searchText.getText().toString().isEmpty())
            return;
        searchText.clearFocus();
        searchText.setText("");
    }

    /**
     * Builds one single-choice dialog per TYPE. The list is preselected from the stored index,
     * using a default that DialogOptionBuilder repeats when it replaces a negative index. Title
     * and buttons are set here, and the builder is wrapped in a DialogFragment.
     * DialogOptionBuilder.b later writes the chosen index back under the same key.
     */
    public final void showOptionDialog(final int TYPE) {
        DialogOptionBuilder builder;
        // Uses the light dialog style only when the app theme is light, and the dark one
        // otherwise.
        int theme = DictionaryUtils.isLightTheme(this) ? R.style.SimpleDialogLight : R.style.SimpleDialog;
        builder = new DialogOptionBuilder(this, theme, TYPE);
        switch (TYPE) {
            case 3:
                // For the day lists the preselected index equals the stored count; with nothing
                // stored, index 5 ("5") is shown.
                builder.l(buildDayOptions(), PrefsHelper.getInt(this, 5, "K20"));
                SettingsHelpers.setTitleAndButtons(builder, "Max adverb meaning", "OK", "CANCEL");
                break;
            case 2:
                builder.l(buildDayOptions(), PrefsHelper.getInt(this, 5, "K21"));
                SettingsHelpers.setTitleAndButtons(builder, "Max adjective meaning", "OK", "CANCEL");
                break;
            case 1:
                builder.l(buildDayOptions(), PrefsHelper.getInt(this, 5, "K19"));
                SettingsHelpers.setTitleAndButtons(builder, "Max verb meaning", "OK", "CANCEL");
                break;
            case 0:
                builder.l(buildDayOptions(), PrefsHelper.getInt(this, 5, "K18"));
                SettingsHelpers.setTitleAndButtons(builder, "Max noun meaning", "OK", "CANCEL");
                break;
            case 5:
                builder.l(buildDayOptions(), PrefsHelper.getInt(this, 8, "k32"));
                SettingsHelpers.setTitleAndButtons(builder, "Show Max Synonym", "OK", "CANCEL");
                break;
            case 6:
                builder.l(buildDayOptions(), PrefsHelper.getInt(this, 8, "k33"));
                SettingsHelpers.setTitleAndButtons(builder, "Show Max Antonym", "OK", "CANCEL");
                break;
            case 7:
                // Builds 101 entries of (i + 1) * 5, so index 0 shows "5" and index 100 shows
                // "505"; "K28" stores the index, not the shown number.
                CharSequence[] list = new CharSequence[101];
                for (int i = 0; i <= 100; i++) {
                    list[i] = ((i + 1) * 5) + "";
                }
                builder.l(list, PrefsHelper.getInt(this, 0, "K28"));
                SettingsHelpers.setTitleAndButtons(builder, "Max word suggestions", "OK", "CANCEL");
                break;
            // Unlike the list options, this one uses a custom layout with two DatePickers, kept in
            // dialogView for the builder to read on confirm.
            case 37:
                builder.j("Select date range-(From & To)");
                builder.i("OK");
                builder.e("CANCEL");
                dialogView = LayoutInflater.from(this).inflate(R.layout.dialog_date_reange, null);
                builder.d(dialogView);
                break;
            case 26:
                builder.l(buildDayOptions(), PrefsHelper.getInt(this, 5, "K7"));
                SettingsHelpers.setTitleAndButtons(builder, "Max adjective meaning", "OK", "CANCEL");
                break;
            case 27:
                builder.l(buildDayOptions(), PrefsHelper.getInt(this, 5, "K6"));
                SettingsHelpers.setTitleAndButtons(builder, "Max adverb meaning", "OK", "CANCEL");
                break;
            case 31:
                builder.l(buildDayOptions(), PrefsHelper.getInt(this, 8, "k34"));
                SettingsHelpers.setTitleAndButtons(builder, "Show Max Synonym", "OK", "CANCEL");
                break;
            case 32:
                builder.l(buildDayOptions(), PrefsHelper.getInt(this, 8, "k35"));
                SettingsHelpers.setTitleAndButtons(builder, "Show Max Antonym", "OK", "CANCEL");
                break;
            case 35:
                builder.l(buildDayOptions(), PrefsHelper.getInt(this, 5, "K5"));
                SettingsHelpers.setTitleAndButtons(builder, "Max verb meaning", "OK", "CANCEL");
                break;
            case 36:
                builder.l(buildDayOptions(), PrefsHelper.getInt(this, 5, "K24"));
                SettingsHelpers.setTitleAndButtons(builder, "Max noun meaning", "OK", "CANCEL");
                break;
            case 29:
                // Hour lists are also index based: the default index 2 displays "20".
                builder.l(buildHourOptions(), PrefsHelper.getInt(this, 2, "K9"));
                SettingsHelpers.setTitleAndButtons(builder, "setWall bottom margin for Favorite", "OK", "CANCEL");
                break;
            case 28:
                // The default preselects the last entry, screenHeight / 2 / 10 - 1. A 1920 px
                // screen gives index 95, shown as "950".
                builder.l(buildHourOptions(), PrefsHelper.getInt(this,
                        DictionaryUtils.getScreenHeight(this) / 2 / 10 - 1, "K8"));
                SettingsHelpers.setTitleAndButtons(builder, "setWall top margin for Favorite", "OK", "CANCEL");
                break;
            case 30:
                // min is the size fitted to a longer sample and max the size fitted to a shorter
                // one, so the list runs from min to max - 1. With min 12 and max 30 there are 18
                // entries, "12" to "29".
                int min = DictionaryUtils.fitTextSize(this,
                        "destroy completely; damage irreparably;");
                int max = DictionaryUtils.fitTextSize(this,
                        "destroy complete");
                // Requires max >= min, since a negative length throws NegativeArraySizeException.
                CharSequence[] sizeList = new CharSequence[max - min];
                for (int i = 0; i < sizeList.length; i++) {
                    sizeList[i] = (i + min) + "";
                }
                // "K12" stores the text size itself, so min is subtracted to get the index: a
                // stored 20 with min 12 selects index 8.
                builder.l(sizeList, PrefsHelper.getInt(this,
                        DictionaryUtils.fitTextSize(this,
                                "destroy completely; damage irreparably;destroy"), "K12") - min);
                SettingsHelpers.setTitleAndButtons(builder, "setWall Favorite text size", "OK", "CANCEL");
                break;
            case 33:
                int index = 0;
                // "timeunit" holds seconds per unit: 1 maps to index 0, 60 to index 1 and 3600 to
                // index 2. Any other value also selects index 0.
                int selected = PrefsHelper.getInt(this, 1, "timeunit");
                if (selected == 60)
                    index = 1;
                else if (selected == 3600)
                    index = 2;
                int time = PrefsHelper.getInt(this, 10, "time");
                // Each label pairs the stored amount (default 10) with one unit name, so only the
                // unit changes between rows.
                CharSequence[] pickerList = new CharSequence[]{time + " " + getString(R.string.second), time + " " + getString(R.string.minute), time + " " + getString(R.string.hour)};
                builder.l(pickerList, index);
                SettingsHelpers.setTitleAndButtons(builder, "setWall time", "OK", "CANCEL");
                break;
            case 34:
                // There are 59 entries, 1 to 59, each followed by the current unit name. The
                // stored amount minus one is the index, so the default 10 selects index 9.
                max = 59;
                CharSequence[] amount = new CharSequence[max];
                selected = PrefsHelper.getInt(this, 1, "timeunit");
                String dd = getString(R.string.second);
                if (selected == 60)
                    dd = getString(R.string.minute);
                else if (selected == 3600)
                    dd = getString(R.string.hour);
                for (int i = 1; i <= max; i++) {
                    amount[i - 1] = i + " " + dd;
                }
                builder.l(amount, PrefsHelper.getInt(this, 10, "time") - 1);
                SettingsHelpers.setTitleAndButtons(builder, "setWall time", "OK", "CANCEL");
                break;

            case 38:
                // Index 8 of these options is the one DialogOptionBuilder treats as the custom
                // date range.
                amount = DictionaryUtils.getDateRangeOptions();
                builder.l(amount, PrefsHelper.getInt(this, 0, "k102"));
                SettingsHelpers.setTitleAndButtons(builder, "Select date range", "OK", "CANCEL");
                break;
            case 39:
                builder.l(buildDayOptions(), PrefsHelper.getInt(this, 5, "a28"));
                SettingsHelpers.setTitleAndButtons(builder, "Max Verb meaning", "OK", "CANCEL");
                break;
            case 40:
                builder.l(buildDayOptions(), PrefsHelper.getInt(this, 5, "a27"));
                SettingsHelpers.setTitleAndButtons(builder, "Max noun meaning", "OK", "CANCEL");
                break;
            case 41:
                builder.l(buildDayOptions(), PrefsHelper.getInt(this, 5, "a29"));
                SettingsHelpers.setTitleAndButtons(builder, "Max adjective meaning", "OK", "CANCEL");
                break;
            case 42:
                builder.l(buildDayOptions(), PrefsHelper.getInt(this, 5, "a30"));
                SettingsHelpers.setTitleAndButtons(builder, "Max adverb meaning", "OK", "CANCEL");
                break;
            case 43:
                builder.l(buildDayOptions(), PrefsHelper.getInt(this, 5, "a31"));
                SettingsHelpers.setTitleAndButtons(builder, "Max relevant meaning", "OK", "CANCEL");
                break;
            case 17:
                try {
                    // If building this list throws, a toast asks the user to retry, but the dialog
                    // is still shown below.
                    selected = PrefsHelper.getInt(this, 0, "b14");
                    builder.l(getSortOptions(), selected);
                    builder.j("Select Sort Criteria");
                    builder.i("OK");
                    builder.e("CANCEL");
                } catch (Exception e) {
                    DictionaryUtils.showToast(this, 1, "Please try again");
                }
                break;
        }
        // The rey DialogFragment is shown through the platform fragment manager; any failure to
        // show it is printed and the dialog is dropped.
        android.app.DialogFragment fragmentManager = com.rey.material.app.DialogFragment.newInstance(builder);
        try {
            fragmentManager.show(getFragmentManager(), null);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * This handler and the ones after it only map a row to a TYPE code, and that code alone picks
     * the preference key and title inside showOptionDialog.
     */
    public void onAdverbClick(View view) {
        showOptionDialog(3);
    }

    public void onAdjectiveClick(View view) {
        showOptionDialog(2);
    }

    public void onVerbClick(View view) {
        showOptionDialog(1);
    }

    public void onNounClick(View view) {
        showOptionDialog(0);
    }

    public void onBasicVerbClick(View view) {
        showOptionDialog(39);
    }

    public void onBasicNounClick(View view) {
        showOptionDialog(40);
    }

    public void onBasicAdjectiveClick(View view) {
        showOptionDialog(41);
    }

    public void onBasicAdverbClick(View view) {
        showOptionDialog(42);
    }

    public void onBasicRelevantClick(View view) {
        showOptionDialog(43);
    }

    public void onMaxAntonymClick(View view) {
        showOptionDialog(6);
    }

    public void onMaxSynonymClick(View view) {
        showOptionDialog(5);
    }

    public void onWordsLimitClick(View view) {
        showOptionDialog(7);
    }

    /**
     * Orientation codes passed to displaySettings: 1 for portrait, 0 for default, 2 for landscape.
     */
    public void onPortraitOrientationClick(View driveAccess) {
        displaySettings.saveScreenRotation(1);
    }

    public void onDefaultOrientationClick(View driveAccess) {
        displaySettings.saveScreenRotation(0);
    }

    public void onLandscapeOrientationClick(View driveAccess) {
        displaySettings.saveScreenRotation(2);
    }

    public void onEnglishFontClick(View driveAccess) {
        showOptionDialog(15);
    }

    public void onEnglishStyleClick(View view) {
        showOptionDialog(16);
    }

    public void onBanglaFontClick(View view) {
        showOptionDialog(13);
    }

    public void onBanglaStyleClick(View view) {
        showOptionDialog(14);
    }

    public void onBanglaToEnglishFontClick(View view) {
        showOptionDialog(45);
    }

    public void onBanglaToEnglishStyleClick(View view) {
        showOptionDialog(46);
    }

    public void onTextSizeEnglish(View view) {
        showOptionDialog(9);
    }

    public void onTextSizeBangla(View view) {
        showOptionDialog(8);
    }

    public void onTextSizeEnglishList(View view) {
        showOptionDialog(12);
    }

    public void onTextSizeBanglaList(View view) {
        showOptionDialog(11);
    }

    public void onTextSizeBanglaToEnglish(View view) {
        showOptionDialog(44);
    }

    public void onWallSortClick(View view) {
        showOptionDialog(17);
    }

    public void onWallMaxSynonymClick(View view) {
        showOptionDialog(31);
    }

    public void onWallMaxAntonymClick(View view) {
        showOptionDialog(32);
    }

    public void onWallVerbClick(View view) {
        showOptionDialog(35);
    }

    public void onWallAdjectiveClick(View view) {
        showOptionDialog(26);
    }

    public void onWallAdverbClick(View view) {
        showOptionDialog(27);
    }

    public void onWallNounClick(View view) {
        showOptionDialog(36);
    }

    public void onWallTopMarginClick(View view) {
        showOptionDialog(28);
    }

    public void onWallBottomMarginClick(View view) {
        showOptionDialog(29);
    }

    public void onWallSizeClick(View view) {
        showOptionDialog(30);
    }

    public void onWallForegroundClick(View view) {
        // Color picker for the foreground color, preset from "K11" with white as default;
        // SettingsCallback case 0 receives the pick.
        ColorPickerView.showColorPicker(this, new SettingsCallback(this, 0), PrefsHelper.getInt(this, Color.WHITE, "K11"));
    }

    public void onWallTtileClick(View view) {
        // Same pattern for the title color under "k39", with SettingsCallback case 1.
        ColorPickerView.showColorPicker(this, new SettingsCallback(this, 1), PrefsHelper.getInt(this, Color.WHITE, "k39"));
    }

    public void onWallBackgroundClick(View view) {
        // The dialog is kept in the field so that toggleWallpaperViews and later permission
        // results can reach its views.
        dialog = ColorPickerView.showColorPicker(this, new SettingsCallback(this, 2),
                PrefsHelper.getInt(this, Color.BLACK, "K10"));
        // The extra layout carries the wallpaper checkbox, shown only for the background picker;
        // the checkbox starts from "k31".
        View extraLayout = dialog.findViewById(R.id.extra_layout);
        extraLayout.setVisibility(View.VISIBLE);
        boolean flag = PrefsHelper.getBoolean(this, "k31", AppConstants.getDefaultWallpaperFlag(this));
        CompoundButton cb = (CompoundButton) dialog.findViewById(R.id.cb);
        cb.setChecked(flag);
        toggleWallpaperViews(flag);
        // When wallpaper mode is on and the read permission is missing, both storage permissions
        // are requested and the method returns before the wallpaper preview; the answer arrives in
        // onRequestPermissionsResult with code 1.
        if (flag) {
            // Runtime permission checks apply only from API 23; below that the check is skipped.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M && checkSelfPermission(Manifest.permission.READ_EXTERNAL_STORAGE) != PackageManager.PERMISSION_GRANTED) {
                DictionaryUtils.showToast(ActivitySettings.this, 1,
                        "Wallpaper can be used as background if you grant the storage permission");
                String[] permissions = {
                        android.Manifest.permission.WRITE_EXTERNAL_STORAGE,
                        Manifest.permission.READ_EXTERNAL_STORAGE,
                };
                requestPermissions(permissions, 1);
                return;
            }
            // A null bitmap from the cache leaves the icon as it was.
            WallpaperImageLoader cache = (WallpaperImageLoader) wallpaperSettings.getImageCache();
            Bitmap bitmap = cache.getImage(-1);
            if (bitmap != null) {
                ((ImageView) dialog.findViewById(R.id.icon)).setImageBitmap(bitmap);
            }
        }
    }

    private void toggleWallpaperViews(boolean flag) {
        // Shows either the color controls or the wallpaper icon, never both, and then has
        // wallpaperSettings repaint its background.
        if (flag) {
            dialog.findViewById(R.id.color_layout).setVisibility(View.GONE);
            dialog.findViewById(R.id.icon).setVisibility(View.VISIBLE);
        } else {
            dialog.findViewById(R.id.color_layout).setVisibility(View.VISIBLE);
            dialog.findViewById(R.id.icon).setVisibility(View.GONE);
        }
        wallpaperSettings.applyBackground();
    }

    public void onWallAlterLogView(View view) {
        // Tab indices passed to selectTab: 0 Favorite, 1 History, 2 log view, 3 Toefl, 4 GRE.
        wallpaperSettings.selectTab(2);
    }

    public void onWallAlterHistory(View view) {
        wallpaperSettings.selectTab(1);
    }

    public void onWallAlterGRE(View view) {
        wallpaperSettings.selectTab(4);
    }

    public void onWallAlterToefl(View view) {
        wallpaperSettings.selectTab(3);
    }

    public void onWallAlterFavoirte(View view) {
        wallpaperSettings.selectTab(0);
    }

    public void onWordOfDayFromFavoirte(View view) {
        // Word-of-the-day sources: 0 Favorite, 1 History, 2 Toefl, 3 GRE.
        backgroundFeatures.selectWordOfDaySource(0);
    }

    public void onWordOfDayFromHistory(View view) {
        backgroundFeatures.selectWordOfDaySource(1);
    }

    public void onWordOfDayFromToefl(View view) {
        backgroundFeatures.selectWordOfDaySource(2);
    }

    public void onWordOfDayFromGre(View view) {
        backgroundFeatures.selectWordOfDaySource(3);
    }

    public void onWallChangeWhileVisibleClick(View view) {
        // Each of these toggles stores the negation of the current value, then has
        // wallpaperSettings redraw its switch. With nothing stored, "screenon" reads false, so the
        // first click stores true.
        PrefsHelper.putBoolean(this, "screenon", !PrefsHelper.getBoolean(this, "screenon", false));
        wallpaperSettings.restoreScreenOnToggle();
    }

    public void onWallSwipeClick(View view) {
        PrefsHelper.putBoolean(this, "swiping", !PrefsHelper.getBoolean(this, "swiping", true));
        wallpaperSettings.restoreSwipeToggle();
    }

    public void onWallExampleClick(View view) {
        PrefsHelper.putBoolean(this, "K1", !PrefsHelper.getBoolean(this, "K1", false));
        wallpaperSettings.restoreExampleToggle();
    }

    public void onWallEnglishClick(View view) {
        PrefsHelper.putBoolean(this, "K4", !PrefsHelper.getBoolean(this, "K4", false));
        wallpaperSettings.restoreEnglishToggle();
    }

    public void onWallSynonymClick(View view) {
        PrefsHelper.putBoolean(this, "K2", !PrefsHelper.getBoolean(this, "K2", false));
        wallpaperSettings.restoreSynonymToggle();
    }

    public void onWallAntonymClick(View view) {
        PrefsHelper.putBoolean(this, "K3", !PrefsHelper.getBoolean(this, "K3", false));
        wallpaperSettings.restoreAntonymToggle();
    }

    public void onWallPeriodicClick(View view) {
        PrefsHelper.putBoolean(this, "eachinterval", !PrefsHelper.getBoolean(this, "eachinterval", true));
        wallpaperSettings.restorePeriodicToggle();
    }

    public void onWallTimeFrameClick(View view) {
        showOptionDialog(38);
    }

    public void onWallTimeAmountClick(View view) {
        showOptionDialog(34);
    }

    public void onWallUnitClick(View view) {
        showOptionDialog(33);
    }

    public void onWallSwitchClick(View view) {
        // When the live wallpaper is already active it is removed; otherwise DelayedRunnable case
        // 1 runs after 50 ms.
        if (DictionaryUtils.isLiveWallpaperActive(this))
            wallpaperSettings.removeWallpaper();
        else
            getHandler().postDelayed(new DelayedRunnable(this, 1), 50);
    }

    public void onShowTTSWarning(View view) {
        // Sets the checkbox to the negated stored value and then stores the checkbox state, so
        // view and preference agree. With nothing stored, "a16" reads true and both become false.
        // The view passed in must contain this checkbox id.
        CheckBox ce = ((CheckBox) view.findViewById(R.id.cb_tts_warning_text));
        ce.setChecked(!PrefsHelper.getBoolean(this, "a16", true));
        PrefsHelper.putBoolean(this, "a16", ce.isChecked());
    }

    public void onShowExitWarningDialogClick(View view) {
        CheckBox ce = ((CheckBox) view.findViewById(R.id.cb_exit_warning_dialog));
        ce.setChecked(!PrefsHelper.getBoolean(this, "a11", false));
        PrefsHelper.putBoolean(this, "a11", ce.isChecked());
    }

    public void onKeepRunningClick(View view) {
        CheckBox ce = ((CheckBox) view.findViewById(R.id.cb_keep_running));
        ce.setChecked(!PrefsHelper.getBoolean(this, "b13", AppConstants.DEFAULT_KEEP_RUNNING));
        PrefsHelper.putBoolean(this, "b13", ce.isChecked());
        // The service is restarted and the notification refreshed so the new keep-running state
        // takes effect.
        DictionaryUtils.startDictionaryService(this);
        DictionaryUtils.refreshNotification(this);
    }

    public void onVoiceSearchTopResult(View view) {
        CheckBox ce = ((CheckBox) view.findViewById(R.id.cb_voice_search_top_result));
        ce.setChecked(!PrefsHelper.getBoolean(this, "a17", false));
        PrefsHelper.putBoolean(this, "a17", ce.isChecked());
    }

    public void onAllowMeaningClick(View view) {
        CheckBox ce = ((CheckBox) view.findViewById(R.id.cb_allow_tts_meaning));
        ce.setChecked(!PrefsHelper.getBoolean(this, "b4", false));
        PrefsHelper.putBoolean(this, "b4", ce.isChecked());
    }

    public void onIncludeOtherAppClick(View view) {
        CheckBox ce = ((CheckBox) view.findViewById(R.id.cb_include_meaning_from_other));
        ce.setChecked(!PrefsHelper.getBoolean(this, "a9", true));
        PrefsHelper.putBoolean(this, "a9", ce.isChecked());
    }

    public void onPrepopulatedSearchHistoryClick(View view) {
        CheckBox ce = ((CheckBox) view.findViewById(R.id.cb_pre_populated));
        ce.setChecked(!PrefsHelper.getBoolean(this, "a10", false));
        PrefsHelper.putBoolean(this, "a10", ce.isChecked());
    }

    public void onStartupKeyBoardEnableClick(View view) {
        CheckBox ce = ((CheckBox) view.findViewById(R.id.cb_start_up_key_board));
        ce.setChecked(!PrefsHelper.getBoolean(this, "k62", false));
        PrefsHelper.putBoolean(this, "k62", ce.isChecked());

    }

    public void onOpenWithCopiedText(View view) {
        // The value passed on is the state before the click; onFloatingIconClick shows that
        // callers treat its negation as the new state.
        boolean flag = PrefsHelper.getBoolean(this, "b33", true);
        backgroundFeatures.toggleSetting("b33", R.id.cb_open_with_copied, flag);
    }

    public void onSetLWPClick(View view) {
        // Request code 107 brings the result back to onActivityResult, which restores the
        // wallpaper switch.
        DictionaryUtils.startLiveWallpaper(this, 107);
    }

    public void onSelectThemeClick(View view) {
        // themeSettings is null until the theme page provides it, so this click does nothing until
        // then.
        if (themeSettings == null) return;
        themeSettings.selectTheme();
    }

    public void onTabSelectionClick(View view) {
        // The second argument selects the row: false for the tab color here, true for the header
        // color below.
        themeSettings.showColorSelection(view, false);
    }

    public void onHeaderSelectionClick(View view) {
        themeSettings.showColorSelection(view, true);

    }

    /**
     * Created during construction, before onCreate, so setupTabs can hand it to the strip.
     */
    private final ViewPager.OnPageChangeListener pageListener = new PageChangeListener(this, 0);
    /**
     * Read by saveAndExit for the tab-order comparison and by onResetClick on page 4.
     */
    public TabOrderSettings tabOrderSettings;
    public ThemeSettings themeSettings;

    @Override
    protected final void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // 108 returns from SuggestionTypeActivity, 107 from the live wallpaper request, and 100
        // from the overlay permission screen.
        if (requestCode == 108) {
            if (generalSettings != null) generalSettings.refreshSuggestionType();
        } else if (requestCode == 107) {
            wallpaperSettings.restoreWallpaperSwitch();
        } else if (requestCode == 100) {
            try {
                // On return from the overlay screen the poll is stopped and the service is
                // started, whether or not the permission was granted.
                getHandler().removeCallbacks(overlayCheckTask);
            } catch (Exception e) {
                e.printStackTrace();
            }
            DictionaryUtils.startDictionaryService(this);
        }
    }

    Runnable overlayCheckTask = new DelayedRunnable(this, 0);

    // Polls every second until the overlay permission is granted, then starts the service
    private void scheduleOverlayCheck() {
        try {
            // Removing first keeps at most one copy of the task queued however often this is
            // called.
            getHandler().removeCallbacks(overlayCheckTask);
            // When the permission is already there on API 23 or later, the service starts and
            // nothing is queued.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M && Settings.canDrawOverlays(this)) {
                DictionaryUtils.startDictionaryService(this);
                return;
            }
            getHandler().postDelayed(overlayCheckTask, 1000);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public void alter_word_state(View view) {
        // With nothing stored, this and the similar display toggles fall back to
        // displaySettings.isLicensed().
        boolean t = PrefsHelper.getBoolean(this, "k82", displaySettings.isLicensed());
        displaySettings.toggleSetting("k82", R.id.cb_save_word_state, t);
    }

    public void alterQuoteClick(View view) {
        boolean accessDriveTab = PrefsHelper.getBoolean(this, "k83", displaySettings.isLicensed());
        displaySettings.toggleSetting("k83", R.id.cb_save_quote_state, accessDriveTab);

    }


    public void alterQuestionState(View view) {
        boolean accessDriveTab = PrefsHelper.getBoolean(this, "k84", displaySettings.isLicensed());
        displaySettings.toggleSetting("k84", R.id.cb_save_question_state, accessDriveTab);

    }

    public void onCustomAnimationClick(View view) {
        // The preference is written even when displaySettings is null; only the rebinding is
        // skipped.
        PrefsHelper.putBoolean(this, "a37", !PrefsHelper.getBoolean(this, "a37", false));
        if (displaySettings == null) return;
        displaySettings.bindCustomAnimation();
    }

    public void onSearchResultOrderClick(View view) {
        PrefsHelper.putBoolean(this, "a34", !PrefsHelper.getBoolean(this, "a34", false));
        if (displaySettings == null) return;
        displaySettings.bindSearchResultOrder();
    }

    public void alterHistoryState(View view) {
        boolean accessDriveTab = PrefsHelper.getBoolean(this, "b30", displaySettings.isLicensed());
        displaySettings.toggleSetting("b30", R.id.cb_save_history_state, accessDriveTab);
    }

    public void alterCopyText(View view) {
        boolean c = PrefsHelper.getBoolean(this, "b26", displaySettings.isLicensed());
        displaySettings.toggleSetting("b26", R.id.cb_save_copy_text_state, c);
    }

    public void onFixedSearchLayoutClick(View view) {
        // "k99" is one of the values saveAndExit compares, so flipping it makes the screen return
        // the changed result.
        boolean fixedSearch = PrefsHelper.getBoolean(this, "k99", AppConstants.DEFAULT_SEARCH_MODE);
        displaySettings.toggleSetting("k99", R.id.cb_fixed_searchbar, fixedSearch);
    }

    public void onBottomFabOptionClick(View view) {
        boolean bottomFab = PrefsHelper.getBoolean(this, "k77", false);
        displaySettings.toggleSetting("k77", R.id.cb_bottom_fab_action, bottomFab);
    }

    public void onKeyboardTypeClick(View view) {
        // The view tag must be a numeric string, and the parsed number is stored under "b27" as
        // the keyboard type.
        int type = Integer.parseInt(view.getTag().toString());
        PrefsHelper.putInt(this, type, "b27");
        generalSettings.refreshKeyboardType();
        // Type 2 on API 23 or later without overlay permission opens the system overlay screen
        // with request 100, which onActivityResult answers by starting the service.
        if (type == 2 && Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            if (!Settings.canDrawOverlays(this)) {
                Intent serviceIntent = new Intent(android.provider.Settings.ACTION_MANAGE_OVERLAY_PERMISSION, Uri.parse("package:" + getPackageName()));
                startActivityForResult(serviceIntent, 100);
            }
        }
    }


    public void onSpeechPronunciationClick(View view) {
        // The view tag must be numeric; the parsed number is stored under "b32".
        int pronunciation = Integer.parseInt(view.getTag().toString());
        PrefsHelper.putInt(this, pronunciation, "b32");
        generalSettings.refreshSpeechPronunciation();
    }

    @Override
    public final void onBackPressed() {
        // Back goes through saveAndExit, which calls finish itself and sets the result on a
        // change, so super.onBackPressed is not needed.
        saveAndExit();
    }

    public void onTopClick(View view) {
        // Window positions: 0 top, 1 center, 2 bottom.
        backgroundFeatures.selectInstantWindowPosition(0, view);
    }

    public void onCenterClick(View view) {
        backgroundFeatures.selectInstantWindowPosition(1, view);
    }

    public void onBottomClick(View view) {
        backgroundFeatures.selectInstantWindowPosition(2, view);
    }

    public void onTouchOutsideClick(View view) {
        // Like the other toggleSetting calls, this passes the state before the click together with
        // the checkbox id.
        boolean singleWord = PrefsHelper.getBoolean(this, "k68", true);
        backgroundFeatures.toggleSetting("k68", R.id.cb_touch_outside, singleWord);
    }

    public void onSingleWordClick(View view) {
        boolean singleWord = PrefsHelper.getBoolean(this, "k70", false);
        backgroundFeatures.toggleSetting("k70", R.id.cb_single_word, singleWord);
    }

    public void onScreenOnOrOffClick(View view) {
        boolean singleWord = PrefsHelper.getBoolean(this, "k36", false);
        displaySettings.toggleSetting("k36", R.id.cb_screen_on_or_off, singleWord);
    }

    public void onIconicTabClick(View view) {
        // "kl00" is compared in saveAndExit, so changing it makes the exit report a change.
        boolean flag = PrefsHelper.getBoolean(this, "kl00", AppConstants.DEFAULT_ICONIC_TAB);
        displaySettings.toggleSetting("kl00", R.id.cb_iconic_tab, flag);
    }

    public void onFloatingKeyboardClick(View view) {
        // The view tag must be numeric; it selects the floating keyboard option.
        backgroundFeatures.selectFloatingKeyboard(Integer.parseInt(view.getTag().toString()));
    }

    public void onShowFamilyFriendlyAdsClick(View view) {
        CheckBox checkBox = (CheckBox) view.findViewById(R.id.cb_family_friendly_ads);
        // Same checkbox pattern as onShowTTSWarning: the checkbox is set to the negated stored
        // value and then stored.
        checkBox.setChecked(!PrefsHelper.getBoolean(this, "b51", false));
        PrefsHelper.putBoolean(this, "b51", checkBox.isChecked());
    }

    public void onSyncDarkModeClick(View view) {
        CheckBox checkBox = (CheckBox) view.findViewById(R.id.cb_sync_dark_mode);
        checkBox.setChecked(!PrefsHelper.getBoolean(this, "b69", false));
        PrefsHelper.putBoolean(this, "b69", checkBox.isChecked());
    }

    public void onAutoDarkModeClick(View view) {
        CheckBox checkBox = (CheckBox) view.findViewById(R.id.cb_auto_dark_mode);
        checkBox.setChecked(!PrefsHelper.getBoolean(this, "b54", false));
        PrefsHelper.putBoolean(this, "b54", checkBox.isChecked());
    }

    public void onCurrentWallpaperImageClick(View view) {
        // The checkbox is inside the dialog row, and its flipped state is stored under "k31"
        // before any permission check.
        CompoundButton compoundButton = (CompoundButton) view.findViewById(R.id.cb);
        compoundButton.setChecked(!PrefsHelper.getBoolean(this, "k31", AppConstants.getDefaultWallpaperFlag(this)));
        boolean flag = compoundButton.isChecked();
        PrefsHelper.putBoolean(this, "k31", flag);
        // When enabling without the read permission, the request is made and the method returns.
        // The views then change only on a grant in onRequestPermissionsResult. Disabling updates
        // them at once.
        if (flag) {
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M && checkSelfPermission(Manifest.permission.READ_EXTERNAL_STORAGE) != PackageManager.PERMISSION_GRANTED) {
                DictionaryUtils.showToast(ActivitySettings.this, 1,
                        "You need to give storage reed permission to use wallpaper image as background");
                String[] permissions = {
                        android.Manifest.permission.WRITE_EXTERNAL_STORAGE,
                        Manifest.permission.READ_EXTERNAL_STORAGE,
                };
                requestPermissions(permissions, 1);
                return;
            }
        }
        toggleWallpaperViews(flag);
    }

    public void onShareWindowClick(View view) {
        // Does nothing when "b42" is already 0, meaning this choice is already selected.
        if (PrefsHelper.getInt(this, 0, "b42") == 0) return;
        backgroundFeatures.selectShareTextAction(0, view);
    }


    public void onPreviewChangeClick(View view) {
        // After flipping the mode the pages are rebuilt with a new adapter, which starts from the
        // first page, so page 5 is selected again.
        previewMode = !previewMode;
        setupTabs();
        pager.setCurrentItem(5);
    }

    public void autoBackupScheduleClick(View view) {
        // Schedule indices: 0 daily, 1 weekly, 2 monthly. The current one comes from "b49", and
        // SettingsCallback case 4 handles the pick.
        CharSequence[] list = new CharSequence[]{"Schedule - Daily", "Schedule - Weekly", "Schedule - Monthly"};
        int check = PrefsHelper.getInt(this, 0, "b49");
        NewUtil.showSingleChoiceDialog(this, list, check,
                new SettingsCallback(this, 4));
    }

    public void onDataResetClick(View view) {
        Intent intent = new Intent(this, ActivityDBType.class);
        // Opens ActivityDBType with request code 109.
        startActivityForResult(intent, 109);
    }

    public void onTranslationCheckClick(View view) {
        // With nothing stored, "a32" reads true, so the first click stores false.
        PrefsHelper.putBoolean(this, "a32", !PrefsHelper.getBoolean(this, "a32", true));
        displaySettings.bindBasicRelevant();
    }

    public void onDerivedMeaningAttached(View view) {
        // The new value is the negation of the checkbox's current state, not of the stored value,
        // so here the checkbox leads and the preference follows.
        boolean flag = !((com.rey.material.widget.CompoundButton) findViewById(R.id.cb_derived_meaning)).isChecked();
        PrefsHelper.putBoolean(this, "b61", flag);
        ((com.rey.material.widget.CompoundButton) findViewById(R.id.cb_derived_meaning)).setChecked(flag);
    }

    public void onDerivedClick(View view) {
        boolean flag = !((com.rey.material.widget.CompoundButton) findViewById(R.id.cb_derived)).isChecked();
        ((com.rey.material.widget.CompoundButton) findViewById(R.id.cb_derived)).setChecked(flag);
        PrefsHelper.putBoolean(this, "b60", flag);
    }

    public void onEnglishCheckClick(View view) {
        boolean flag = !((com.rey.material.widget.CompoundButton) view.findViewById(R.id.cb_english)).isChecked();
        ((com.rey.material.widget.CompoundButton) view.findViewById(R.id.cb_english)).setChecked(flag);
        PrefsHelper.putBoolean(this, "K22", flag);
    }

    public void onExampleClick(View view) {
        boolean flag = !((com.rey.material.widget.CompoundButton) view.findViewById(R.id.cb_example)).isChecked();
        PrefsHelper.putBoolean(this, "K15", flag);
        ((com.rey.material.widget.CompoundButton) view.findViewById(R.id.cb_example)).setChecked(flag);
    }

    public void onSynonymGroupedClick(View view) {
        // The checkbox is not set here; bindSynonymGroup is left to redraw it from the stored
        // value.
        boolean flag = !((com.rey.material.widget.CompoundButton) findViewById(R.id.cb_group_synonym)).isChecked();
        PrefsHelper.putBoolean(this, "b59", flag);
        displaySettings.bindSynonymGroup();
    }

    public void onAntonymGroupedClick(View view) {
        boolean flag = !((com.rey.material.widget.CompoundButton) findViewById(R.id.cb_group_antonym)).isChecked();
        PrefsHelper.putBoolean(this, "b58", flag);
        displaySettings.bindAntonymGroup();

    }

    public void onClickSynonym(View view) {

        // As in the grouped handlers, the stored value is derived from the checkbox, and
        // displaySettings redraws the views.
        boolean flag = !((com.rey.material.widget.CompoundButton) view.findViewById(R.id.cb_synonym)).isChecked();
        PrefsHelper.putBoolean(this, "K16", flag);
        displaySettings.bindSynonymCheck();
    }

    public void onAntonymClick(View view) {

        boolean flag = !((com.rey.material.widget.CompoundButton) view.findViewById(R.id.cb_antonym)).isChecked();
        PrefsHelper.putBoolean(this, "K17", flag);
        displaySettings.bindAntonymCheck();
    }

    public void onAntonymMeaningAttached(View view) {

        PrefsHelper.putBoolean(this, "k53", !PrefsHelper.getBoolean(this, "k53", true));
        // After the flip, DisplayConfig reloads its extra preferences so its cached values follow
        // the new setting before the page rebinds.
        DisplayConfig.getInstance(this).loadExtraPreferences(this);
        displaySettings.bindAntonymAttached();
    }

    public void onSynonymMeaningAttached(View view) {
        PrefsHelper.putBoolean(this, "k54", !PrefsHelper.getBoolean(this, "k54", true));
        DisplayConfig.getInstance(this).loadExtraPreferences(this);
        if (displaySettings == null) return;
        displaySettings.bindSynonymAttached();
    }

    public void onFloatingIconClick(View view) {
        // flag is the state before the click, so !flag is the state being switched on or off.
        boolean flag = PrefsHelper.getBoolean(this, "k108", false);
        backgroundFeatures.toggleSetting("k108", R.id.cb_floating_icon, flag);
        // Enabling on API 23 or later without overlay permission starts the poll first and then
        // opens the system screen. The service therefore starts as soon as the permission appears,
        // and again when onActivityResult 100 runs.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M && !flag) {
            if (!Settings.canDrawOverlays(this)) {
                Intent serviceIntent = new Intent(android.provider.Settings.
                        ACTION_MANAGE_OVERLAY_PERMISSION, Uri.parse("package:" + getPackageName()));
                scheduleOverlayCheck();
                startActivityForResult(serviceIntent, 100);
            } else
                DictionaryUtils.startDictionaryService(this);
        } else
            DictionaryUtils.startDictionaryService(this);
        // Shows or hides the floating-icon options inside the page's view to match the new state;
        // this needs the fragment's view to exist.
        backgroundFeatures.animateVisibility(backgroundFeatures.getView().findViewById(R.id.layout_floating_icon)
                .findViewById(R.id.parent_layout), !flag, true);
        // Every path, enabling or disabling, ends with a notification refresh.
        DictionaryUtils.refreshNotification(this);
    }

    public void onDisableIndicatorClick(View view) {
        // With nothing stored, "k94" reads true.
        boolean singleWord = PrefsHelper.getBoolean(this, "k94", true);
        backgroundFeatures.toggleSetting("k94", R.id.cb_disable_indicator, singleWord);
    }

    public void onQuickRemovalIconClick(View view) {
        boolean flag = PrefsHelper.getBoolean(this, "k109", false);
        backgroundFeatures.toggleSetting("k109", R.id.cb_removal_icon, flag);
        byte[] key = DictionaryUtils.keyBytes;
        // The local broadcast tells receivers in this process that the service settings changed;
        // LocalBroadcastManager never delivers it outside the app.
        Intent intent = new Intent("com.example.servicecomponent.updated");
        LocalBroadcastManager broadcastManager = LocalBroadcastManager.getInstance(ActivitySettings.this);
        broadcastManager.sendBroadcast(intent);
    }

    public void onInstantScanningClick(View view) {
        byte[] key = DictionaryUtils.keyBytes;
        // Instant scanning is not offered above Android 9
        boolean instantScanningAvailable = Build.VERSION.SDK_INT <= Build.VERSION_CODES.P;

        // Above API 28 the explanatory dialog is shown, and the method returns before any
        // preference is touched.
        if (!instantScanningAvailable) {
            DictionaryUtils.showSimpleDialog(this, "Not available in Android 10 and above",
                    "Instant Scanning is disabled by GOOGLE on your device OS.\n\n" +
                            "For alternate solution, please check 'show floating icon' and check " +
                            "'Open with copied text'. on internet browser, after copying a word click on floating icon",
                    "OK", null, null);
        }
        if (!instantScanningAvailable)
            return;
        // From here the flow matches onFloatingIconClick: poll plus overlay screen when enabling
        // without permission, otherwise a direct service start.
        boolean flag = PrefsHelper.getBoolean(this, "k67", false);
        backgroundFeatures.toggleSetting("k67", R.id.cb_instant_scanning, flag);
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M && !flag) {
            if (!Settings.canDrawOverlays(this)) {
                Intent serviceIntent = new Intent(android.provider.Settings.
                        ACTION_MANAGE_OVERLAY_PERMISSION, Uri.parse("package:" + getPackageName()));
                scheduleOverlayCheck();
                startActivityForResult(serviceIntent, 100);
            } else
                DictionaryUtils.startDictionaryService(this);
        } else
            DictionaryUtils.startDictionaryService(this);
        backgroundFeatures.animateVisibility(findViewById(R.id.layout_instant_scanning)
                .findViewById(R.id.parent_layout), !flag, true);
    }

    public void onAllowAutoBackupSDClick(View view) {
        // The new value is computed once and used for both the preference and the page's checkbox,
        // after which the service is restarted.
        boolean value = !PrefsHelper.getBoolean(this, "b5", false);
        PrefsHelper.putBoolean(this, "b5", value);
        backgroundFeatures.setCompoundChecked(R.id.cb_auto_backup_sdcard, value);
        DictionaryUtils.startDictionaryService(this);
    }

    public void onAllowAutoBackupDropBoxClick(View view) {
        boolean value = !PrefsHelper.getBoolean(this, "b46", false);
        PrefsHelper.putBoolean(this, "b46", value);
        backgroundFeatures.setCompoundChecked(R.id.cb_auto_backup_dropbox, value);
        DictionaryUtils.startDictionaryService(this);
    }

    public void onAllowAutoBackupGoogleDriveClick(View view) {
        boolean value = !PrefsHelper.getBoolean(this, "b48", false);
        PrefsHelper.putBoolean(this, "b48", value);
        backgroundFeatures.setCompoundChecked(R.id.cb_auto_backup_google_drive, value);
        DictionaryUtils.startDictionaryService(this);
        DictionaryUtils.refreshNotification(this);
    }

    public void onWordOfTheDayClick(View view) {
        // The checkbox and "k46" both take the negation of the stored value, whose default is
        // AppConstants.DEFAULT_WORD_OF_DAY.
        boolean singleWord = PrefsHelper.getBoolean(this, "k46", AppConstants.DEFAULT_WORD_OF_DAY);
        ((com.rey.material.widget.CompoundButton) view.findViewById(R.id.cb_word_of_day)).setChecked(!singleWord);
        PrefsHelper.putBoolean(this, "k46", !singleWord);
        DictionaryUtils.startDictionaryService(this);
        DictionaryUtils.refreshNotification(this);
    }

    public void onNotificationLauncherIcon(View view) {
        boolean singleWord = PrefsHelper.getBoolean(this, "k38", false);
        // After the toggle, the service restart and notification refresh apply the launcher-icon
        // choice.
        backgroundFeatures.toggleSetting("k38", R.id.cb_notification, singleWord);
        DictionaryUtils.startDictionaryService(this);
        DictionaryUtils.refreshNotification(this);
    }

    public void onMoveOnTouchClick(View view) {
        // With nothing stored, "k111" reads true; the same local broadcast as for the removal icon
        // follows.
        boolean singleWord = PrefsHelper.getBoolean(this, "k111", true);
        backgroundFeatures.toggleSetting("k111", R.id.cb_touch_move, singleWord);
        byte[] key = DictionaryUtils.keyBytes;
        Intent intent = new Intent("com.example.servicecomponent.updated");
        LocalBroadcastManager broadcastManager = LocalBroadcastManager.getInstance(ActivitySettings.this);
        broadcastManager.sendBroadcast(intent);
    }

    public void saveHistoryFromInstantScanning(View view) {
        boolean singleWord = PrefsHelper.getBoolean(this, "k79", true);
        backgroundFeatures.toggleSetting("k79", R.id.cb_save_history, singleWord);
    }

    public void saveParagraphHistoryFromInstantScanning(View view) {
        boolean singleWord = PrefsHelper.getBoolean(this, "k86", false);
        backgroundFeatures.toggleSetting("k86", R.id.cb_save_paragraph_history, singleWord);
    }

    public void deleteNotification(View view) {
        // The view tag must be an Integer, because the cast fails on any other type.
        backgroundFeatures.onWordRemoved((Integer) view.getTag());
    }

    public void onNotificationStateAlter(View view) {
        backgroundFeatures.onWordSelected((Integer) view.getTag());
    }

    public void onActionWindowClick(View view) {
        // Copy-action choices stored in "a19": 0 window, 1 app, 2 notification. Each handler
        // returns early when its value is already selected.
        if (PrefsHelper.getInt(this, 0, "a19") == 0) return;
        backgroundFeatures.selectInstantCopyAction(0, view);
    }

    public void onActionAppClick(View view) {
        if (PrefsHelper.getInt(this, 0, "a19") == 1) return;
        backgroundFeatures.selectInstantCopyAction(1, view);
    }

    public void onShareApplicationClick(View view) {
        backgroundFeatures.selectShareTextAction(1, view);
    }

    public void onShareNotificationClick(View view) {
        backgroundFeatures.selectShareTextAction(2, view);
    }

    public void onActionApplicationClick(View view) {
        backgroundFeatures.selectFloatingIcon(1);
    }


    public void onActionNotificationClick(View view) {
        // Choosing the notification action also refreshes the notification to match.
        if (PrefsHelper.getInt(this, 0, "a19") == 2) return;
        backgroundFeatures.selectInstantCopyAction(2, view);
        DictionaryUtils.refreshNotification(this);
    }


    public void onActionInstantWindowClick(View view) {
        backgroundFeatures.selectFloatingIcon(0);
    }

    public void onSuggestionClick(View view) {
        Intent intent = new Intent(this, SuggestionTypeActivity.class);
        // "b12" and "b44" tell SuggestionTypeActivity which key to edit. Both use request 108,
        // which makes generalSettings refresh its suggestion type.
        intent.putExtra("TYPE_KEY", "b12");
        startActivityForResult(intent, 108);
    }

    public void onSuggestionWindowClick(View view) {
        Intent intent = new Intent(this, SuggestionTypeActivity.class);
        intent.putExtra("TYPE_KEY", "b44");
        startActivityForResult(intent, 108);
    }

    public void onDarkModeEndTimeClick(View view) {
        // The view id acts as the tag, and "b56" and "b55" are the keys for the dark-mode end and
        // start times.
        showTimePicker(view, R.id.d_end_time, "b56");
    }

    public void onDarkModeStartTimeClick(View view) {
        showTimePicker(view, R.id.d_start_time, "b55");
    }

    public void onAntonymListStyle(View view) {
        boolean flag = ((com.rey.material.widget.CompoundButton) view.findViewById(R.id.antonym_list_style)).isChecked();
        // Clicking the style that is already checked does nothing.
        if (flag) return;
        // "k56" false means list style; the paragraph handler stores true.
        PrefsHelper.putBoolean(this, "k56", false);
        DisplayConfig.getInstance(this).loadExtraPreferences(this);
        if (displaySettings == null) return;
        displaySettings.bindAntonymStyles();
    }

    public void onSynonymeListStyle(View view) {
        boolean flag = ((com.rey.material.widget.CompoundButton) findViewById(R.id.synonym_list_style)).isChecked();
        if (flag) return;
        // The synonym pair sets both buttons by hand so that exactly one of list and paragraph is
        // checked, with "k55" true meaning paragraph.
        PrefsHelper.putBoolean(this, "k55", false);
        ((com.rey.material.widget.CompoundButton) findViewById(R.id.synonym_list_style)).setChecked(true);
        ((com.rey.material.widget.CompoundButton) findViewById(R.id.synonym_paragraph_style)).setChecked(false);
        DisplayConfig.getInstance(this).loadExtraPreferences(this);
    }

    public void onSynonymeParagrapStyle(View view) {
        boolean flag = ((com.rey.material.widget.CompoundButton) findViewById(R.id.synonym_paragraph_style)).isChecked();
        if (flag) return;
        PrefsHelper.putBoolean(this, "k55", true);
        ((com.rey.material.widget.CompoundButton) findViewById(R.id.synonym_list_style)).setChecked(false);
        ((com.rey.material.widget.CompoundButton) findViewById(R.id.synonym_paragraph_style)).setChecked(true);
        DisplayConfig.getInstance(this).loadExtraPreferences(this);
    }

    public void onAntonymParagrapStyle(View view) {
        boolean flag = ((com.rey.material.widget.CompoundButton) view.findViewById(R.id.antonym_paragraph_style)).isChecked();
        if (flag) return;
        // Mirror of onAntonymListStyle: it stores paragraph style and rebinds the antonym styles.
        PrefsHelper.putBoolean(this, "k56", true);
        DisplayConfig.getInstance(this).loadExtraPreferences(this);
        if (displaySettings == null) return;
        displaySettings.bindAntonymStyles();
    }

    public void onResetClick(View view) {
        // Resets only the current page. Its keys are removed so later reads fall back to their
        // defaults, and then the page rebuilds its views. Page indices: 0 general, 1 display, 2
        // background features, 3 wallpaper, 4 tab order, 5 theme.
        if (pager.getCurrentItem() == 0) {
            PrefsHelper.remove(this, "b27");
            PrefsHelper.remove(this, "K28");
            PrefsHelper.remove(this, "b12");
            PrefsHelper.remove(this, "b32");
            PrefsHelper.remove(this, "b4");
            PrefsHelper.remove(this, "a10");
            PrefsHelper.remove(this, "a9");
            PrefsHelper.remove(this, "a16");
            PrefsHelper.remove(this, "a17");
            generalSettings.resetViews();
            DictionaryUtils.showToast(this, 0, "All general settings are reset");
        } else if (pager.getCurrentItem() == 1) {
            // Page 1 also removes "kl00" and "k99", which saveAndExit compares, so a display reset
            // can make the exit report a change.
            PrefsHelper.remove(this, "k82");
            PrefsHelper.remove(this, "k83");
            PrefsHelper.remove(this, "k84");
            PrefsHelper.remove(this, "b30");
            PrefsHelper.remove(this, "b26");
            PrefsHelper.remove(this, "k37");
            PrefsHelper.remove(this, "k36");
            PrefsHelper.remove(this, "k62");
            PrefsHelper.remove(this, "k77");
            PrefsHelper.remove(this, "a11");
            PrefsHelper.remove(this, "kl00");
            PrefsHelper.remove(this, "k99");
            PrefsHelper.remove(this, "a34");
            PrefsHelper.remove(this, "b57");
            PrefsHelper.remove(this, "a37");
            PrefsHelper.remove(this, "k32");
            PrefsHelper.remove(this, "k33");
            PrefsHelper.remove(this, "K17");
            PrefsHelper.remove(this, "K16");
            PrefsHelper.remove(this, "K22");
            PrefsHelper.remove(this, "K15");
            PrefsHelper.remove(this, "K21");
            PrefsHelper.remove(this, "K20");
            PrefsHelper.remove(this, "K19");
            PrefsHelper.remove(this, "k53");
            PrefsHelper.remove(this, "k54");
            PrefsHelper.remove(this, "K18");
            PrefsHelper.remove(this, "k55");
            PrefsHelper.remove(this, "k56");
            PrefsHelper.remove(this, "a30");
            PrefsHelper.remove(this, "a31");
            PrefsHelper.remove(this, "a29");
            PrefsHelper.remove(this, "a27");
            PrefsHelper.remove(this, "a28");
            PrefsHelper.remove(this, "a32");
            PrefsHelper.remove(this, "b55");
            PrefsHelper.remove(this, "b56");
            PrefsHelper.remove(this, "b54");
            PrefsHelper.remove(this, "b69");
            PrefsHelper.remove(this, "b60");
            PrefsHelper.remove(this, "b61");

            displaySettings.initViews();
            DictionaryUtils.showToast(this, 0, "All display settings are reset");
        } else if (pager.getCurrentItem() == 2) {
            PrefsHelper.remove(this, "k71");
            PrefsHelper.remove(this, "a19");
            PrefsHelper.remove(this, "k67");
            PrefsHelper.remove(this, "k70");
            PrefsHelper.remove(this, "k68");
            PrefsHelper.remove(this, "k67");
            PrefsHelper.remove(this, "k79");
            PrefsHelper.remove(this, "k86");
            PrefsHelper.remove(this, "a1");
            PrefsHelper.remove(this, "k108");
            PrefsHelper.remove(this, "b40");
            PrefsHelper.remove(this, "k110");
            PrefsHelper.remove(this, "k111");
            PrefsHelper.remove(this, "k109");
            PrefsHelper.remove(this, "b33");
            PrefsHelper.remove(this, "b13");
            PrefsHelper.remove(this, "k38");
            PrefsHelper.remove(this, "k46");
            PrefsHelper.remove(this, "k94");
            PrefsHelper.remove(this, "b21");
            PrefsHelper.remove(this, "b5");
            PrefsHelper.remove(this, "b36");
            // After the background keys go, the page redraws and the service restarts so it runs
            // under the default settings.
            backgroundFeatures.setupViews();
            DictionaryUtils.startDictionaryService(this);
            DictionaryUtils.showToast(this, 0, "All Background Features setting are reset");
        } else if (pager.getCurrentItem() == 3) {
            PrefsHelper.remove(this, "k31");
            PrefsHelper.remove(this, "K3");
            PrefsHelper.remove(this, "K2");
            PrefsHelper.remove(this, "K9");
            PrefsHelper.remove(this, "K8");
            PrefsHelper.remove(this, "swiping");
            PrefsHelper.remove(this, "eachinterval");
            PrefsHelper.remove(this, "time");
            PrefsHelper.remove(this, "timetotal");
            PrefsHelper.remove(this, "timeunit");
            PrefsHelper.remove(this, "screenon");
            PrefsHelper.remove(this, "K12");
            PrefsHelper.remove(this, "K1");
            PrefsHelper.remove(this, "K4");
            PrefsHelper.remove(this, "K7");
            PrefsHelper.remove(this, "K6");
            PrefsHelper.remove(this, "K24");
            PrefsHelper.remove(this, "k34");
            PrefsHelper.remove(this, "k35");
            PrefsHelper.remove(this, "K5");
            PrefsHelper.remove(this, "K10");
            PrefsHelper.remove(this, "K11");
            PrefsHelper.remove(this, "k39");
            PrefsHelper.remove(this, "k101");
            PrefsHelper.remove(this, "k102");
            wallpaperSettings.populateViews();
            // After the wallpaper views are repopulated, "K14" is set to true in the application
            // context.
            PrefsHelper.putBoolean(getApplicationContext(), "K14", true);
            DictionaryUtils.showToast(this, 0, "All wallpaper settings are reset");
        } else if (pager.getCurrentItem() == 4) {
            // With "k97" removed, saveAndExit compares against the default order "0:1:2:3:4:5:6".
            PrefsHelper.remove(this, "k97");
            tabOrderSettings.resetViews();
            DictionaryUtils.showToast(this, 0, "Tab order is reset");
        } else if (pager.getCurrentItem() == 5) {
            // Removing "b52" returns the theme to AppConstants.DEFAULT_THEME, which saveAndExit
            // will see as a change if the screen started on another theme.
            PrefsHelper.remove(this, "b52");
            PrefsHelper.remove(this, "k99");
            PrefsHelper.remove(this, "kl00");

            if (themeSettings != null)
                themeSettings.resetViews();
            DictionaryUtils.showToast(this, 0, "Application theme is reset");

        }
    }

    public void onBackClick(View view) {
        saveAndExit();
    }

    public void onTopBackClick(View view) {
        // While the search bar is open, the top back button closes the search instead of leaving
        // the screen.
        if (findViewById(R.id.search_layout).getVisibility() == View.VISIBLE) {
            onSearchBackClick(null);
            return;
        }
        saveAndExit();
    }

    public void onClearClick(View view) {
        clearSearchText();
    }

    public void onSearchBackClick(View view) {
        try {
            clearSearchText();
            // The window is switched to no adjustment while the keyboard hides and then back to
            // pan mode.
            getWindow().setSoftInputMode(LayoutParams.SOFT_INPUT_STATE_HIDDEN | LayoutParams.SOFT_INPUT_ADJUST_NOTHING);
            DictionaryUtils.hideKeyboard(findViewById(R.id.auto_text), this);
            getWindow().setSoftInputMode(LayoutParams.SOFT_INPUT_STATE_HIDDEN | LayoutParams.SOFT_INPUT_ADJUST_PAN);
            // Reverses onGoClick. The search layout becomes INVISIBLE rather than GONE, so it
            // keeps its space in the layout.
            findViewById(R.id.title).setVisibility(View.VISIBLE);
            findViewById(R.id.search_layout).setVisibility(View.INVISIBLE);
            findViewById(R.id.tv_clear_action).setVisibility(View.INVISIBLE);
            findViewById(R.id.top_right).setVisibility(View.VISIBLE);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public void onGoClick(View view) {
        // Hides the title, shows the search layout, then focuses the text field and opens the
        // keyboard.
        findViewById(R.id.title).setVisibility(View.INVISIBLE);
        findViewById(R.id.search_layout).setVisibility(View.VISIBLE);
        findViewById(R.id.top_right).setVisibility(View.INVISIBLE);
        EditText editText = (EditText) findViewById(R.id.auto_text);
        editText.requestFocus();
        DictionaryUtils.showKeyboard(editText, this);
    }

    public void onCreateNewWordOfDay(View view) {
        Calendar c = Calendar.getInstance();
        // The picker starts at the current hour and minute, and the tag -1 marks a new entry
        // instead of a view tag as in setTimeClick.
        int hour = c.get(Calendar.HOUR_OF_DAY);
        int minute = c.get(Calendar.MINUTE);
        DictionaryUtils.showTimePicker(this, hour, minute, new TimeSetCallback(this, -1));
    }

    /**
     * Wires the search box. settingsCatalog must be set first because its keys fill the adapter.
     * The box must be a MyAutoComplete for the dismiss-listener cast. Threshold 1 shows
     * suggestions after one typed character.
     */
    static void setupSearch(ActivitySettings settings) {
        // Stays null when the layout has no auto_text view, and every step below is then skipped.
        settings.searchText = (AutoCompleteTextView) settings.findViewById(R.id.auto_text);
        if (settings.searchText != null) {
            settings.searchText.setHint("Search setting ....");
            // settingsCatalog must be non-null here, since its keys become the suggestion list.
            settings.suggestionAdapter = new ArrayAdapter<>(settings, R.layout.item_suggestion, settings.settingsCatalog.getKeys());
            settings.searchText.setAdapter(settings.suggestionAdapter);
            settings.searchText.setThreshold(1);
            if (settings.searchText != null)
                settings.searchText.setOnItemClickListener(
                        new CrossClickListener(settings));

            if (settings.searchText != null)
                ((MyAutoComplete) settings.searchText).
                        setCallback(new SettingsCallback(settings, 3));
            if (settings.searchText != null) {
                settings.searchText.
                        setOnEditorActionListener(new SearchEditorActionListener(settings, 0));
            }
            if (settings.searchText != null) {
                settings.searchText.addTextChangedListener(new
                        SettingsSearchWatcher(settings));
            }
        }
    }

    // Switches to the tab holding the searched setting and scrolls to it
    static void openSearchItem(ActivitySettings settings, String title) {
        try {
            // Each preliminary step has its own try, so a failure in one does not stop the page
            // switch below.
            DictionaryUtils.hideKeyboard(settings.searchText, settings);
        } catch (Exception e) {
            e.printStackTrace();
        }
        try {
            settings.onSearchBackClick(null);
        } catch (Exception e) {
            e.printStackTrace();
        }
        try {
            settings.getIntent().getExtras().clear();
        } catch (Exception e) {
            e.printStackTrace();
        }
        // title must be a key of SettingsCatalog.labels, because a missing key leaves item null.
        SettingLocation item = (SettingLocation) SettingsCatalog.labels.get(title);
        settings.pager.setCurrentItem(item.getTabIndex());
        int position = item.getPosition();
        // Only pages 0 to 3 have a scroll target; on pages 4 and 5 only the page changes.
        if (settings.pager.getCurrentItem() == 2) {
            settings.backgroundFeatures.scrollToSection(position);
        } else if (settings.pager.getCurrentItem() == 0) {
            settings.generalSettings.scrollToItem(position);
        } else if (settings.pager.getCurrentItem() == 1) {
            settings.displaySettings.scrollToLayout(position);
        } else if (settings.pager.getCurrentItem() == 3) {
            settings.wallpaperSettings.scrollSettingsTo(position);
        }
    }

    static String readPickerTime(ActivitySettings activity, TimePicker view) {
        int hourOfDay;
        int minute;
        // The TimePicker getHour and getMinute calls exist from API 23; older versions use
        // getCurrentHour and getCurrentMinute.
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.M) {
            hourOfDay = view.getCurrentHour();
            minute = view.getCurrentMinute();
        } else {
            hourOfDay = view.getHour();
            minute = view.getMinute();
        }
        String timStr = DictionaryUtils.formatTime(hourOfDay, minute);
        return timStr;
    }

    public void setTimeClick(View view) {
        // The view tag must be an Integer, since the cast unboxes it; the time text is then parsed
        // as in showTimePicker.
        final int tag = (int) view.getTag();
        String txt = ((TextView) view).getText().toString();
        txt = DictionaryUtils.reformatDate(txt, "hh:mm aa", "HH:mm");
        String[] temp = txt.split(":");
        int hour = Integer.parseInt(temp[0]);
        int minute = Integer.parseInt(temp[1]);
        final TimeSetCallback timeSetListener = new TimeSetCallback(this, tag);
        DictionaryUtils.showTimePicker(this, hour, minute, timeSetListener);
    }

    /**
     * These static accessors give classes in this package access to private fields and to
     * scheduleOverlayCheck.
     */
    static BackgroundFeaturesFragment getBackgroundFeatures(ActivitySettings s) {
        return s.backgroundFeatures;
    }

    static LinearLayout getTabStripLayout(ActivitySettings s) {
        return s.tabStripLayout;
    }

    static AutoCompleteTextView getSearchText(ActivitySettings s) {
        return s.searchText;
    }

    static void setBackgroundFeaturesOf(ActivitySettings s, BackgroundFeaturesFragment bf) {
        s.backgroundFeatures = bf;
    }

    static void scheduleOverlayCheckOf(ActivitySettings s) {
        s.scheduleOverlayCheck();
    }
}
