/*
 * Robolectric tests that drive the settings screen as a user would: each test opens it on a tab,
 * clicks rows, dialogs, sliders, drag targets or the search box, then checks both the stored
 * preference and the text or state shown. The helpers above the tests open the activity from
 * intent extras, click the parent row of a view, press OK on or pick from the latest dialog, and
 * confirm which row a tab scrolled to. Several tests also start the main screen, move between it
 * and settings through activity results, and check that the main screen picks up the change.
 */
package com.solrivo.android.main;

import android.app.Activity;
import android.app.AlarmManager;
import android.app.AlertDialog;
import android.app.TimePickerDialog;
import android.app.WallpaperInfo;
import android.app.WallpaperManager;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.drawable.ColorDrawable;
import android.os.Looper;
import android.provider.Settings;
import android.service.wallpaper.WallpaperService;
import android.view.DragEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AutoCompleteTextView;
import android.widget.Checkable;
import android.widget.DatePicker;
import android.widget.ListPopupWindow;
import android.widget.ListView;
import android.widget.ScrollView;
import android.widget.SeekBar;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager.widget.ViewPager;

import com.bddroid.android.hausa.R;
import com.solrivo.android.main.activity.ActivitySettings;
import com.solrivo.android.main.activity.DictionaryActivity;
import com.solrivo.android.main.service.DictionaryService;
import com.solrivo.android.main.utility.AppConstants;
import com.solrivo.android.main.utility.DictionaryUtils;
import com.solrivo.android.main.utility.DisplayConfig;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.DragEventBuilder;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowSettings;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.util.ReflectionHelpers;

import java.time.Duration;
import java.util.ArrayList;
import java.util.List;

import drag.DragItemData;
import model.OrderItem;
import prefs.PrefsHelper;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(qualifiers = "w411dp-h891dp")
public class SettingsTest {

    /**
     * Points the intent at the settings activity and takes it through setup with window focus
     * delivered, then idles so work queued at startup finishes before any assertion. Callers pass
     * extras such as "tab" and "layout_id" to choose where it opens.
     */
    private static ActivitySettings open(Intent intent) throws Exception {
        intent.setClass(TestSupport.context(), ActivitySettings.class);
        ActivitySettings a = Robolectric.buildActivity(ActivitySettings.class, intent).setup().windowFocusChanged(true).get();
        TestSupport.idle();
        return a;
    }

    /**
     * Shorthand for opening on one tab with no section extra. Tabs are numbered from zero, and the
     * tests use 0 to 5.
     */
    private static ActivitySettings open(int tab) throws Exception {
        return open(new Intent().putExtra("tab", tab));
    }

    /**
     * The current tab is the current item of the pager, so a tab switch shows here only after the
     * pager has moved.
     */
    private static int tab(Activity a) {
        return ((ViewPager) a.findViewById(R.id.pager)).getCurrentItem();
    }

    /** Clicks the settings row that holds the view (the row carries the android:onClick). */
    private static void clickRow(Activity a, int id) throws Exception {
        ((View) a.findViewById(id).getParent()).performClick();
        // Idles after the click because some rows answer by opening a dialog or saving, and the
        // next step reads that result.
        TestSupport.idle();
    }

    /**
     * Matches on text or content description, so icon-only buttons such as "Back" are found too.
     * It returns the first match, and if nothing matches, get(0) throws IndexOutOfBoundsException.
     */
    private static View byText(Activity a, String text) {
        ArrayList<View> found = new ArrayList<>();
        a.getWindow().getDecorView().findViewsWithText(found, text,
                View.FIND_VIEWS_WITH_TEXT | View.FIND_VIEWS_WITH_CONTENT_DESCRIPTION);
        return found.get(0);
    }

    /**
     * Reads the shown text of a TextView so the tests can compare labels such as "20 words" or
     * "09:30 PM" exactly.
     */
    private static String text(Activity a, int id) {
        return ((TextView) a.findViewById(id)).getText().toString();
    }

    /**
     * Works for check boxes, radio buttons and switches alike, because the only cast is to
     * Checkable.
     */
    private static boolean checked(Activity a, int id) {
        return ((Checkable) a.findViewById(id)).isChecked();
    }

    /** Presses OK on the dialog shown last. */
    private static void ok() throws Exception {
        ((AlertDialog) ShadowDialog.getLatestDialog()).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        TestSupport.idle();
    }

    /** Picks an item of the single-choice dialog shown last and presses OK. */
    private static void choose(int index) throws Exception {
        // The item index is the position in the dialog list. For the word limit, index 3 reads
        // back as "20 words".
        shadowOf((AlertDialog) ShadowDialog.getLatestDialog()).clickOnItem(index);
        ok();
    }

    /** The tab's scroll view shows the row that holds the view at its top. */
    private static void assertScrolledTo(View view) {
        while (!(view.getParent().getParent() instanceof ScrollView)) view = (View) view.getParent();
        // The loop has left the view as the row that sits directly in the scroll content.
        // Requiring a scroll above zero keeps a row already at the top from passing without any
        // scroll.
        int scrollY = ((View) view.getParent().getParent()).getScrollY();
        assertTrue(scrollY > 0);
        assertEquals(view.getTop(), scrollY);
    }

    /**
     * With tab 2 and layout_id 34, the pager lands on tab 2 and the scroll view puts the
     * floating-icon row at its top.
     */
    @Test
    public void opensOnTheTabAndSectionNamedByTheExtras() throws Exception {
        ActivitySettings a = open(new Intent().putExtra("tab", 2).putExtra("layout_id", 34));
        TestSupport.png(a, "settings-background");
        assertEquals(2, tab(a));
        assertScrolledTo(a.findViewById(R.id.layout_floating_icon));
    }

    /**
     * Tab views are the children of the first child of the tabs view. Only tab 5 shows the preview
     * changer, and its theme label starts at "Blue". Moving to tab 1 hides the changer again.
     */
    @Test
    public void switchesTabs() throws Exception {
        ActivitySettings a = open(0);
        ViewGroup tabs = (ViewGroup) ((ViewGroup) a.findViewById(R.id.tabs)).getChildAt(0);
        tabs.getChildAt(5).performClick();
        TestSupport.idle();
        assertEquals(5, tab(a));
        assertEquals(View.VISIBLE, a.findViewById(R.id.preview_changer).getVisibility());
        assertEquals("Blue", text(a, R.id.tv_theme_name));
        tabs.getChildAt(1).performClick();
        TestSupport.idle();
        assertEquals(1, tab(a));
        assertEquals(View.GONE, a.findViewById(R.id.preview_changer).getVisibility());
    }

    /**
     * The include-meaning box defaults to checked, so one click stores false under "a9". The
     * system keyboard radio stores 1 under "b27" and clears the auto radio. Word limit item 3
     * stores 3 under "K28" and shows "20 words".
     */
    @Test
    public void generalToggleRadioAndOptionDialogStoreAndShowTheValue() throws Exception {
        ActivitySettings a = open(0);
        TestSupport.png(a, "settings-general");
        clickRow(a, R.id.cb_include_meaning_from_other);
        assertFalse(PrefsHelper.getBoolean(a, "a9", true));
        assertFalse(checked(a, R.id.cb_include_meaning_from_other));

        clickRow(a, R.id.rb_keyboard_system);
        assertEquals(1, PrefsHelper.getInt(a, 0, "b27"));
        assertTrue(checked(a, R.id.rb_keyboard_system));
        assertFalse(checked(a, R.id.rb_keyboard_auto));

        clickRow(a, R.id.tv_word_limit);
        choose(3);
        assertEquals(3, PrefsHelper.getInt(a, 0, "K28"));
        assertEquals("20 words", text(a, R.id.tv_word_limit));
    }

    /**
     * Reset on tab 0 removes the keys instead of writing defaults. Reading "K28" with a default of
     * -1 gives -1, the box is checked again, and the label returns to "5 words".
     */
    @Test
    public void resetClearsTheCurrentTab() throws Exception {
        ActivitySettings a = open(0);
        clickRow(a, R.id.cb_include_meaning_from_other);
        PrefsHelper.putInt(a, 3, "K28");
        byText(a, "RESET").performClick();
        TestSupport.idle();
        assertTrue(PrefsHelper.getBoolean(a, "a9", true) && PrefsHelper.getInt(a, -1, "K28") == -1);
        assertTrue(checked(a, R.id.cb_include_meaning_from_other));
        assertEquals("5 words", text(a, R.id.tv_word_limit));
    }

    /**
     * The suggestion adapter is attached after startup, so the test waits for it before typing.
     * The popup list is reached through the platform's private mPopup field. Picking the first
     * suggestion for "Show floating" goes to tab 2, scrolls to the floating-icon row and hides the
     * search bar.
     */
    @Test
    public void searchJumpsToTheSetting() throws Exception {
        final ActivitySettings a = open(0);
        final AutoCompleteTextView box = (AutoCompleteTextView) a.findViewById(R.id.auto_text);
        TestSupport.waitFor(() -> box.getAdapter() != null);
        byText(a, "Search settings").performClick();
        assertEquals(View.VISIBLE, a.findViewById(R.id.search_layout).getVisibility());
        box.setText("Show floating");
        TestSupport.waitFor(box::isPopupShowing);
        TestSupport.png(a, "settings-search");
        ListView list = ((ListPopupWindow) ReflectionHelpers.getField(box, "mPopup")).getListView();
        list.performItemClick(list.getChildAt(0), 0, 0);
        TestSupport.idle();
        assertEquals(2, tab(a));
        assertScrolledTo(a.findViewById(R.id.layout_floating_icon));
        assertEquals(View.INVISIBLE, a.findViewById(R.id.search_layout).getVisibility());
    }

    /**
     * Sets the latest time picker dialog to the given time, then presses OK so the activity's
     * time-set handling runs.
     */
    private static void pickTime(int hour, int minute) throws Exception {
        ((TimePickerDialog) ShadowDialog.getLatestDialog()).updateTime(hour, minute);
        ok();
    }

    /**
     * Times are stored in 24-hour form but shown in 12-hour form. For example, 21:30 is stored
     * under "b55" as "21:30" and shown as "09:30 PM", and 5:15 is stored as "05:15" with a leading
     * zero.
     */
    @Test
    public void darkModeStartAndEndTimesArePicked() throws Exception {
        ActivitySettings a = open(1);
        a.findViewById(R.id.d_start_time).performClick();
        pickTime(21, 30);
        a.findViewById(R.id.d_end_time).performClick();
        pickTime(5, 15);
        assertEquals("21:30", PrefsHelper.getString(a, "b55", ""));
        assertEquals("05:15", PrefsHelper.getString(a, "b56", ""));
        assertEquals("09:30 PM", text(a, R.id.d_start_time));
        assertEquals("05:15 AM", text(a, R.id.d_end_time));
    }

    /**
     * Setting the slider to 12 stores level 12 under "b50", which defaults to 6, and labels it
     * "Largest". The shared DisplayConfig title size must grow, so the slider rescales the text
     * that is already shown.
     */
    @Test
    public void textSizeSliderStoresTheLevelAndScalesTheText() throws Exception {
        ActivitySettings a = open(1);
        float before = DisplayConfig.getInstance(a).settingScreenItemTitleSize;
        ((SeekBar) a.findViewById(R.id.slider_font_size)).setProgress(12);
        assertEquals(12, PrefsHelper.getInt(a, 6, "b50"));
        assertEquals("Text Size: Largest", text(a, R.id.text_size_preview));
        assertTrue(DisplayConfig.getInstance(a).settingScreenItemTitleSize > before);
    }

    /** Long-presses row from and drags it over row to; the test plays the system's part of the drag. */
    private static void drag(RecyclerView list, int from, int to) throws Exception {
        // The long press starts the adapter's drag. The dragged item is then read from the
        // adapter's private "items" list so that each event carries the same local state, and
        // every event is placed at the centre of the target row.
        list.getChildAt(from).performLongClick();
        OrderItem item = (OrderItem) ((List) ReflectionHelpers.getField(list.getAdapter(), "items")).get(from);
        DragItemData state = new DragItemData(item.getTitle(), item);
        View target = list.getChildAt(to);
        int[] actions = {DragEvent.ACTION_DRAG_STARTED, DragEvent.ACTION_DRAG_LOCATION, DragEvent.ACTION_DROP, DragEvent.ACTION_DRAG_ENDED};
        for (int action : actions) {
            list.dispatchDragEvent(DragEventBuilder.newBuilder().setAction(action).setLocalState(state)
                    .setX((target.getLeft() + target.getRight()) / 2f).setY((target.getTop() + target.getBottom()) / 2f).build());
        }
        TestSupport.idle();
    }

    /**
     * layout_id 4 brings the result-order list into view. Dragging row 0 onto row 2 stores
     * "1:2:0:3", which is the original indices in their new order. Row 2 then shows the
     * translation section, so that section was row 0 before the drag.
     */
    @Test
    public void resultSectionOrderFollowsTheDrag() throws Exception {
        ActivitySettings a = open(new Intent().putExtra("tab", 1).putExtra("layout_id", 4));
        RecyclerView list = (RecyclerView) a.findViewById(R.id.searching_result_order_rv);
        drag(list, 0, 2);
        TestSupport.png(a, "settings-display");
        assertEquals("1:2:0:3", PrefsHelper.getString(a, "b57", ""));
        assertEquals(a.getString(R.string.drag_translation), ((TextView) list.getChildAt(2).findViewById(R.id.fragment_name)).getText().toString());
    }

    /**
     * The list starts with the single entry "08:00=1". Entries are "HH:mm=flag", sorted by time
     * and joined by ";", so adding 07:15 gives "07:15=1;08:00=1" and schedules one alarm per
     * entry. Retiming row 1 to 09:45 and unticking row 0 gives "07:15=0;09:45=1". Deleting row 1
     * leaves "07:15=0".
     */
    @Test
    public void wordOfTheDayTimesAreAddedChangedSwitchedAndDeleted() throws Exception {
        final ActivitySettings a = open(new Intent().putExtra("tab", 2).putExtra("layout_id", 36));
        final RecyclerView list = (RecyclerView) a.findViewById(R.id.word_of_day_setting_rv);
        TestSupport.waitFor(() -> list.getChildCount() == 1);
        byText(a, "ADD TIME").performClick();
        pickTime(7, 15);
        assertEquals("07:15=1;08:00=1", PrefsHelper.getString(a, "b47", ""));
        assertEquals(2, list.getChildCount());
        assertEquals(2, shadowOf((AlarmManager) a.getSystemService(Context.ALARM_SERVICE)).getScheduledAlarms().size());
        list.getChildAt(1).findViewById(R.id.notification_time).performClick();
        pickTime(9, 45);
        list.getChildAt(0).findViewById(R.id.checkbox_layout).performClick();
        TestSupport.idle();
        assertEquals("07:15=0;09:45=1", PrefsHelper.getString(a, "b47", ""));
        assertFalse(((Checkable) list.getChildAt(0).findViewById(R.id.notification_checkbox)).isChecked());
        TestSupport.png(a, "settings-word-of-day");
        list.getChildAt(1).findViewById(R.id.delete_icon).performClick();
        TestSupport.idle();
        assertEquals("07:15=0", PrefsHelper.getString(a, "b47", ""));
        assertEquals(1, list.getChildCount());
    }

    /**
     * Ticking the floating icon stores true under "k108" and asks for the overlay permission for
     * this package with request code 100. The service does not start until the permission is
     * granted; once it is granted and the main looper clock advances one second, the dictionary
     * service has been started. On this SDK, instant scanning stays off and shows a dialog
     * instead.
     */
    @Test
    public void floatingIconAsksForTheOverlayPermissionAndStartsTheService() throws Exception {
        ActivitySettings a = open(2);
        clickRow(a, R.id.cb_floating_icon);
        assertTrue(PrefsHelper.getBoolean(a, "k108", false) && checked(a, R.id.cb_floating_icon));
        ShadowActivity.IntentForResult asked = shadowOf(a).getNextStartedActivityForResult();
        assertEquals(Settings.ACTION_MANAGE_OVERLAY_PERMISSION, asked.intent.getAction());
        assertEquals("package:" + a.getPackageName(), asked.intent.getDataString());
        assertEquals(100, asked.requestCode);
        assertEquals(null, shadowOf(a).getNextStartedService());
        ShadowSettings.setCanDrawOverlays(true);
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        assertEquals(DictionaryService.class.getName(), shadowOf(a).getNextStartedService().getComponent().getClassName());

        clickRow(a, R.id.cb_instant_scanning);
        assertFalse(PrefsHelper.getBoolean(a, "k67", false));
        assertEquals("Not available in Android 10 and above", shadowOf((AlertDialog) ShadowDialog.getLatestDialog()).getTitle());
    }

    /**
     * Schedule item 1 stores 1 under "b49", shows "Weekly" and makes DictionaryUtils.getTimeOfDay
     * return "Week".
     */
    @Test
    public void backupScheduleIsChosenFromTheList() throws Exception {
        ActivitySettings a = open(2);
        clickRow(a, R.id.auto_backup_schedule);
        choose(1);
        assertEquals(1, PrefsHelper.getInt(a, 0, "b49"));
        assertEquals("Schedule - Weekly", text(a, R.id.auto_backup_schedule));
        assertEquals("Week", DictionaryUtils.getTimeOfDay(a));
    }

    /**
     * The colour swatches are found by content description, not by position. The picked colour is
     * stored under "K11" and applied at once to the status text preview.
     */
    @Test
    public void wallpaperTextColourIsPicked() throws Exception {
        ActivitySettings a = open(3);
        ((View) byText(a, "Text colour").getParent()).performClick();
        AlertDialog dialog = (AlertDialog) ShadowDialog.getLatestDialog();
        ArrayList<View> swatch = new ArrayList<>();
        dialog.getWindow().getDecorView().findViewsWithText(swatch, "Colour 6", View.FIND_VIEWS_WITH_CONTENT_DESCRIPTION);
        swatch.get(0).performClick();
        ok();
        assertEquals(0xFFF44336, PrefsHelper.getInt(a, 0, "K11"));
        assertEquals(0xFFF44336, ((TextView) a.findViewById(R.id.text_status)).getCurrentTextColor());
        TestSupport.png(a, "settings-wallpaper");
    }

    /**
     * Ticking English stores true under "K4" and shows its settings block. For the noun count,
     * item 3 shows "3". For the bottom margin, item 4 shows "40". Time frame item 3 stores 3 under
     * "k102" and shows "Last 7 Days".
     */
    @Test
    public void wallpaperCountsMarginsWordSourceAndTimeFrameAreStored() throws Exception {
        ActivitySettings a = open(3);
        clickRow(a, R.id.cb_english);
        assertTrue(PrefsHelper.getBoolean(a, "K4", false));
        assertEquals(View.VISIBLE, a.findViewById(R.id.english_layout).getVisibility());
        clickRow(a, R.id.max_noun);
        choose(3);
        assertEquals(3, PrefsHelper.getInt(a, 5, "K24"));
        assertEquals("3", text(a, R.id.max_noun));
        clickRow(a, R.id.margin_bottom);
        choose(4);
        assertEquals("40", text(a, R.id.margin_bottom));
        clickRow(a, R.id.rb_gre);
        assertTrue(checked(a, R.id.rb_gre) && !checked(a, R.id.rb_history));
        assertEquals(null, DictionaryUtils.getWordTableName(a));
        clickRow(a, R.id.tv_time_frame);
        choose(3);
        assertEquals(3, PrefsHelper.getInt(a, 0, "k102"));
        assertEquals("Time Frame - Last 7 Days", text(a, R.id.tv_time_frame));
    }

    /**
     * The switch sends the user to the system live-wallpaper chooser. Before returning RESULT_OK,
     * the test sets WallpaperManagerShadow.info to this package's own wallpaper service, as if the
     * system had applied it, and the switch then shows checked. Clicking again removes it: the
     * info ends up null and the label reads "Set as live wallpaper" again.
     */
    @Test
    public void liveWallpaperIsSetAndRemoved() throws Exception {
        final ActivitySettings a = open(3);
        clickRow(a, R.id.switch_wallpaper_enable);
        ShadowActivity.IntentForResult asked = shadowOf(a).getNextStartedActivityForResult();
        assertEquals(WallpaperManager.ACTION_CHANGE_LIVE_WALLPAPER, asked.intent.getAction());
        Intent service = new Intent(WallpaperService.SERVICE_INTERFACE).setPackage(a.getPackageName());
        WallpaperManagerShadow.info = new WallpaperInfo(a, a.getPackageManager().queryIntentServices(service, PackageManager.GET_META_DATA).get(0));
        shadowOf(a).receiveResult(asked.intent, Activity.RESULT_OK, null);
        assertTrue(checked(a, R.id.switch_wallpaper_enable));
        clickRow(a, R.id.switch_wallpaper_enable);
        TestSupport.waitFor(() -> !checked(a, R.id.switch_wallpaper_enable));
        assertEquals(null, WallpaperManagerShadow.info);
        assertEquals("Set as live wallpaper", text(a, R.id.set_as));
    }

    /**
     * Picking theme item 7 stores theme id 7, "Indigo". In the preview grid each child's position
     * is checked against its index. Clicking grid cell 3 sets theme id 0 and sets both flags the
     * assertion reads.
     */
    @Test
    public void themeIsChosenByNameAndByPreview() throws Exception {
        ActivitySettings a = open(5);
        clickRow(a, R.id.tv_theme_name);
        choose(7);
        assertEquals(7, DictionaryUtils.getThemeId(a));
        assertEquals("Indigo", text(a, R.id.tv_theme_name));
        a.findViewById(R.id.preview_changer).performClick();
        TestSupport.idle();
        RecyclerView grid = (RecyclerView) a.findViewById(R.id.theme_grid_rv);
        assertEquals(View.VISIBLE, grid.getVisibility());
        TestSupport.png(a, "settings-theme-preview");
        for (int i = 0; i < grid.getChildCount(); i++) {
            assertEquals(i, RecyclerView.T(grid.getChildAt(i)));
        }
        grid.getChildAt(3).performClick();
        assertEquals(0, DictionaryUtils.getThemeId(a));
        assertTrue(PrefsHelper.getBoolean(a, "k99", false) && PrefsHelper.getBoolean(a, "kl00", false));
    }

    /**
     * Dragging tab 0 onto row 2 stores "2:0:1:3:4:5:6". Going by the page-title checks below, each
     * value is the new position of the tab with that index: tab 0 is now at position 2 and tab 1
     * at position 0. A fresh main screen, with its database installed first, must then title page
     * 2 with tab 0's title.
     */
    @Test
    public void tabOrderDragMovesThePageOnTheMainScreen() throws Exception {
        ActivitySettings a = open(4);
        drag((RecyclerView) a.findViewById(R.id.tab_order_rv), 0, 2);
        assertEquals("2:0:1:3:4:5:6", PrefsHelper.getString(a, "k97", ""));
        TestSupport.png(a, "settings-tab-order");
        TestSupport.installDatabase();
        DictionaryActivity main = Robolectric.buildActivity(DictionaryActivity.class).setup().get();
        main.onWindowFocusChanged(true);
        final ViewPager pager = (ViewPager) main.findViewById(R.id.pager);
        TestSupport.waitFor(() -> pager.getAdapter() != null);
        assertEquals(main.getString(AppConstants.TAB_TITLES[0]), pager.getAdapter().getPageTitle(2));
        assertEquals(main.getString(AppConstants.TAB_TITLES[1]), pager.getAdapter().getPageTitle(0));
    }

    /**
     * The theme entry point on the main screen opens settings for a result on tab 5. Picking theme
     * 2 and pressing back returns RESULT_OK with "changed" set. The main screen then finishes and
     * starts itself again, and both the restarted main screen and settings show the new colour in
     * their title bar and tabs.
     */
    @Test
    public void leavingAfterAThemeChangeRestartsTheMainScreenInThatTheme() throws Exception {
        DictionaryActivity main = TestSupport.startMain(null);
        main.onThemeChangeClick(null);
        ShadowActivity.IntentForResult started = shadowOf(main).getNextStartedActivityForResult();
        ActivitySettings a = open(started.intent);
        assertEquals(5, tab(a));
        clickRow(a, R.id.tv_theme_name);
        choose(2);
        a.onBackPressed();
        assertTrue(a.isFinishing());
        assertEquals(Activity.RESULT_OK, shadowOf(a).getResultCode());
        assertTrue(shadowOf(a).getResultIntent().getBooleanExtra("changed", false));
        shadowOf(main).receiveResult(started.intent, Activity.RESULT_OK, shadowOf(a).getResultIntent());
        assertTrue(main.isFinishing());
        Intent restart = shadowOf(main).getNextStartedActivity();
        assertEquals(DictionaryActivity.class.getName(), restart.getComponent().getClassName());
        DictionaryActivity again = Robolectric.buildActivity(DictionaryActivity.class, restart).setup().get();
        int purple = 0xFF6A1B9A;
        assertEquals(purple, ((ColorDrawable) ((View) again.findViewById(R.id.title).getParent().getParent()).getBackground()).getColor());
        assertEquals(purple, ((ColorDrawable) again.findViewById(R.id.tabs).getBackground()).getColor());
        assertEquals(purple, ((ColorDrawable) open(5).findViewById(R.id.tabs).getBackground()).getColor());
    }

    /**
     * Adding 08:00 when that time is already listed shows a toast, and leaves both the stored list
     * and the row count as they were.
     */
    @Test
    public void aTimeAlreadyInTheWordOfTheDayListIsRejected() throws Exception {
        final ActivitySettings a = open(2);
        final RecyclerView list = (RecyclerView) a.findViewById(R.id.word_of_day_setting_rv);
        TestSupport.waitFor(() -> list.getChildCount() == 1);
        byText(a, "ADD TIME").performClick();
        pickTime(8, 0);
        assertEquals("This 08:00 AM is already added ", ShadowToast.getTextOfLatestToast());
        assertEquals("08:00=1", PrefsHelper.getString(a, "b47", "08:00=1"));
        assertEquals(1, list.getChildCount());
    }

    /**
     * A word limit change alone gives RESULT_CANCELED, so the main screen stays open. It still
     * reads the limit again, and item 3 comes back as 20.
     */
    @Test
    public void leavingWithoutAComparedChangeLetsTheMainScreenReloadTheWordLimit() throws Exception {
        DictionaryActivity main = TestSupport.startMain(null);
        main.onSettingClick(null);
        ShadowActivity.IntentForResult started = shadowOf(main).getNextStartedActivityForResult();
        ActivitySettings a = open(started.intent);
        clickRow(a, R.id.tv_word_limit);
        choose(3);
        a.onBackPressed();
        assertTrue(a.isFinishing());
        assertEquals(Activity.RESULT_CANCELED, shadowOf(a).getResultCode());
        shadowOf(main).receiveResult(started.intent, Activity.RESULT_CANCELED, null);
        assertFalse(main.isFinishing());
        assertEquals(20, main.wordsLimit);
    }

    /**
     * With no extras at all, the screen opens on tab 3, and the section for setting the wallpaper
     * stays hidden.
     */
    @Test
    public void withoutATabExtraTheWallpaperTabOpensWithoutTheSetSection() throws Exception {
        ActivitySettings a = open(new Intent());
        assertEquals(3, tab(a));
        assertEquals(View.GONE, a.findViewById(R.id.set_wall_paper_layout).getVisibility());
    }

    /**
     * The id selects which of the two date pickers in the latest dialog gets set. The month
     * argument is zero-based, as DatePicker requires.
     */
    private static void pickDate(int id, int year, int month, int day) {
        ((DatePicker) ShadowDialog.getLatestDialog().findViewById(id)).updateDate(year, month, day);
    }

    /**
     * A range whose end day comes before its start day shows a toast and stores nothing under
     * "k102". Choosing the same day for both ends stores 8 with bounds under "k103" and "k104" one
     * day less one millisecond apart, so the range covers that whole day inclusively.
     */
    @Test
    public void aCustomTimeFrameNeedsAnEndAfterItsStart() throws Exception {
        ActivitySettings a = open(3);
        clickRow(a, R.id.tv_time_frame);
        choose(8);
        pickDate(R.id.date_from, 2024, 4, 10);
        pickDate(R.id.date_to, 2024, 4, 1);
        ok();
        assertEquals("Invalid time range, end date less than start date!!", ShadowToast.getTextOfLatestToast());
        assertEquals(0, PrefsHelper.getInt(a, 0, "k102"));
        clickRow(a, R.id.tv_time_frame);
        choose(8);
        pickDate(R.id.date_from, 2024, 4, 1);
        pickDate(R.id.date_to, 2024, 4, 1);
        ok();
        assertEquals(8, PrefsHelper.getInt(a, 0, "k102"));
        assertEquals(24 * 3600 * 1000 - 1, PrefsHelper.getLong(0, a, "k104") - PrefsHelper.getLong(0, a, "k103"));
        assertEquals("Time Frame - Custom Range", text(a, R.id.tv_time_frame));
    }

    /**
     * The total is in seconds: the amount times the unit. With minutes the total is 600, so the
     * amount was already 10. Amount item 14 is 15, so 15 × 60 gives 900.
     */
    @Test
    public void wallpaperIntervalIsTheUnitTimesTheAmount() throws Exception {
        ActivitySettings a = open(3);
        a.findViewById(R.id.btn_unit).performClick();
        TestSupport.idle();
        choose(1);
        assertEquals("minute", text(a, R.id.btn_unit));
        assertEquals(600, PrefsHelper.getInt(a, 0, "timetotal"));
        a.findViewById(R.id.et_time).performClick();
        TestSupport.idle();
        choose(14);
        assertEquals("On Every 15", text(a, R.id.et_time));
        assertEquals(900, PrefsHelper.getInt(a, 0, "timetotal"));
    }

    /**
     * The clear action appears only while there is text, and it hides again once the box is empty.
     * The first Back only hides the search bar; only the second Back finishes the activity.
     */
    @Test
    public void backFromTheSearchClosesTheSearchBeforeLeaving() throws Exception {
        final ActivitySettings a = open(0);
        final AutoCompleteTextView box = (AutoCompleteTextView) a.findViewById(R.id.auto_text);
        TestSupport.waitFor(() -> box.getAdapter() != null);
        byText(a, "Search settings").performClick();
        box.setText("Theme");
        assertEquals(View.VISIBLE, a.findViewById(R.id.tv_clear_action).getVisibility());
        a.findViewById(R.id.tv_clear_action).performClick();
        assertEquals("", box.getText().toString());
        assertEquals(View.INVISIBLE, a.findViewById(R.id.tv_clear_action).getVisibility());
        byText(a, "Back").performClick();
        assertEquals(View.INVISIBLE, a.findViewById(R.id.search_layout).getVisibility());
        assertFalse(a.isFinishing());
        byText(a, "Back").performClick();
        assertTrue(a.isFinishing());
    }
}
