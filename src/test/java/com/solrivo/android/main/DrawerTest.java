/*
 * Drives the main screen's navigation drawer and the screens its rows open, under Robolectric at a
 * fixed phone size. Rows are located by the handler name stored as each row view's tag, found by
 * scrolling the drawer's RecyclerView. Clicking a row and reading the activity it started lets a
 * test check the target class or intent, and open() then builds that target to check its title and
 * list. Preferences written before startMain, such as the launch count, decide which rows appear,
 * and some screens need the installed database first.
 */
package com.solrivo.android.main;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.WallpaperInfo;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.os.Looper;
import android.service.wallpaper.WallpaperService;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.drawerlayout.widget.DrawerLayout;
import androidx.recyclerview.widget.RecyclerView;

import com.bddroid.android.hausa.R;
import com.solrivo.android.main.activity.ActivityAboutApp;
import com.solrivo.android.main.activity.ActivityHelpAndFeedBack;
import com.solrivo.android.main.activity.ActivityOurApps;
import com.solrivo.android.main.activity.ActivitySettings;
import com.solrivo.android.main.activity.DictionaryActivity;
import com.solrivo.android.main.activity.SessionActivity;
import com.solrivo.android.main.activity.SuggestionTypeActivity;
import com.solrivo.android.main.activity.TroubleShootActivity;
import com.solrivo.android.main.activity.WhatsNewActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowToast;

import prefs.PrefsHelper;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(qualifiers = "w411dp-h891dp")
public class DrawerTest {

    /** Opens the drawer with its hamburger and returns the row that calls the handler named key (null: no such row). */
    private static View row(Activity a, String key) {
        // The hamburger is clicked only when the drawer is closed, so an already open drawer is
        // not toggled shut; idling the main looper lets the open take effect.
        DrawerLayout drawer = a.findViewById(R.id.drawer_layout);
        if (!drawer.isDrawerOpen(Gravity.START)) {
            a.findViewById(R.id.tv_bars).performClick();
            shadowOf(Looper.getMainLooper()).idle();
        }
        RecyclerView list = a.findViewById(R.id.all_item);
        // Scrolling far up first puts the list at its top, so every search starts from the first
        // row however the previous call left the list.
        list.scrollBy(0, -100000);
        shadowOf(Looper.getMainLooper()).idle();
        // Only laid-out children can be checked, so the list is walked in steps of 300 pixels, at
        // most 30 times; a row not met within those roughly 9000 pixels counts as absent.
        for (int n = 0; n < 30; n++) {
            for (int i = 0; i < list.getChildCount(); i++) {
                if (key.equals(list.getChildAt(i).getTag())) {
                    return list.getChildAt(i);
                }
            }
            list.scrollBy(0, 300);
            shadowOf(Looper.getMainLooper()).idle();
        }
        return null;
    }

    private static Intent click(Activity a, String key) throws Exception {
        row(a, key).performClick();
        TestSupport.idle();
        // Null when the click started no activity.
        return shadowOf(a).getNextStartedActivity();
    }

    private static Activity open(Intent intent) throws Exception {
        // The class is taken from the intent's component, and the new screen gets window focus
        // before the looper is idled, as it would on a device.
        Activity s = Robolectric.buildActivity(Class.forName(intent.getComponent().getClassName()).asSubclass(Activity.class), intent).setup().get();
        s.onWindowFocusChanged(true);
        TestSupport.idle();
        return s;
    }

    private static RecyclerView list(Activity s) {
        // These screens have a RecyclerView as the first child of the content view; the cast fails
        // on any other layout.
        return (RecyclerView) ((ViewGroup) s.findViewById(android.R.id.content)).getChildAt(0);
    }

    @Test
    public void drawerOpensWithHeaderAndRowsAndARowRunsItsHandler() throws Exception {
        DictionaryActivity a = TestSupport.startMain(null);
        View ourApps = row(a, "onShowOurApps");
        TestSupport.png(a, "drawer-open");
        DrawerLayout drawer = a.findViewById(R.id.drawer_layout);
        assertTrue(drawer.isDrawerOpen(Gravity.START));
        assertEquals(a.getString(R.string.app_name), ((TextView) a.findViewById(R.id.user_email_name)).getText().toString());
        assertEquals(a.getString(R.string.version) + ": 1.0", ((TextView) a.findViewById(R.id.user_email_address)).getText().toString());
        assertEquals("Few great apps", ((TextView) ourApps.findViewById(R.id.description)).getText().toString());

        // One click both starts the row's screen and closes the drawer.
        ourApps.performClick();
        TestSupport.idle();
        assertEquals(ActivityOurApps.class.getName(), shadowOf(a).getNextStartedActivity().getComponent().getClassName());
        assertFalse(drawer.isDrawerOpen(Gravity.START));
        // Pro rows wait for more than 5 launches ("k106").
        assertNull(row(a, "onWhatsNewClick"));
        assertNull(row(a, "onShareApkClick"));
    }

    @Test
    public void plainScreensOpenFromTheirRowsWithTitleAndRows() throws Exception {
        // A launch count of 10 in "k106" is past the limit noted in the first test, so the pro
        // rows such as What's New are shown.
        PrefsHelper.putInt(TestSupport.context(), 10, "k106");
        DictionaryActivity a = TestSupport.startMain(null);
        // Each entry holds a row's handler tag, the screen class it must start and that screen's
        // title; FAQ and What's New share one activity and differ only by title. Troubleshoot
        // stays last because the main screen is finishing once its row has been used.
        Object[][] rows = {
                {"onFaqClick", WhatsNewActivity.class, "Frequently Asked Questions"},
                {"onWhatsNewClick", WhatsNewActivity.class, "Whats New"},
                {"onInfoClick", ActivityAboutApp.class, a.getString(R.string.about_app)},
                {"onHelpAndFeedBackClick", ActivityHelpAndFeedBack.class, a.getString(R.string.help)},
                {"onShowOurApps", ActivityOurApps.class, "Few great apps"},
                {"onTroubleShootClick", TroubleShootActivity.class, "Troubleshoot"},
        };
        for (Object[] r : rows) {
            Intent intent = click(a, (String) r[0]);
            assertEquals(((Class<?>) r[1]).getName(), intent.getComponent().getClassName());
            Activity s = open(intent);
            TestSupport.png(s, "drawer-" + r[0]);
            assertEquals(r[2], s.getTitle().toString());
            // More than one child means the screen filled its list rather than leaving it empty or
            // with a single item; the handler tag names the failing row.
            assertTrue((String) r[0], list(s).getChildCount() > 1);
        }
        // Troubleshoot closes the screen it came from; back opens it again.
        assertTrue(a.isFinishing());
        Activity trouble = open(new Intent(a, TroubleShootActivity.class));
        trouble.onBackPressed();
        assertEquals(DictionaryActivity.class.getName(), shadowOf(trouble).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void ourAppsRowButtonOpensTheStorePage() throws Exception {
        Activity s = open(new Intent(TestSupport.context(), ActivityOurApps.class));
        // Only the list's first entry is checked; its download button starts a market URI for that
        // app.
        TextView button = list(s).getChildAt(0).findViewById(R.id.btn_download);
        assertEquals("Install Now", button.getText().toString());
        button.performClick();
        assertEquals("market://details?id=com.brightlearn.android.tense", shadowOf(s).getNextStartedActivity().getDataString());
    }

    @Test
    public void featureModuleRowsShowTheFailureMessage() throws Exception {
        DictionaryActivity a = TestSupport.startMain(null);
        String[] keys = {"onGrammarClick", "onBackupAndRestoreClick"};
        // The grammar prompt is accepted and the backup prompt declined; both paths must end the
        // same way, with the failure toast, the dialog gone and no activity started.
        int[] buttons = {DialogInterface.BUTTON_POSITIVE, DialogInterface.BUTTON_NEGATIVE};
        for (int i = 0; i < keys.length; i++) {
            // Resetting toasts makes the check below see only the toast caused by this click.
            ShadowToast.reset();
            row(a, keys[i]).performClick();
            TestSupport.idle();
            AlertDialog prompt = ShadowAlertDialog.getLatestAlertDialog();
            assertEquals("This is optional feature", shadowOf(prompt).getTitle().toString());
            prompt.getButton(buttons[i]).performClick();
            TestSupport.idle();
            assertEquals("Failed to install. Please check network connection", ShadowToast.getTextOfLatestToast());
            assertFalse(ShadowAlertDialog.getLatestDialog().isShowing());
            assertNull(shadowOf(a).getNextStartedActivity());
        }
    }

    @Test
    public void fullVersionStaysUnpaid() throws Exception {
        DictionaryActivity a = TestSupport.startMain(null);
        Intent store = click(a, "onFullVersionClick");
        assertEquals("market://details?id=com.mobtop.android.hausa", store.getDataString());
        // Request code 10001 with RESULT_OK mimics a return from the store flow; with no recorded
        // purchase the app still reports it unpaid, leaves "a40" false and keeps the row.
        shadowOf(a).callOnActivityResult(10001, Activity.RESULT_OK, null);
        assertEquals("The full version has not been purchased", ShadowToast.getTextOfLatestToast());
        assertFalse(PrefsHelper.getBoolean(a, "a40", false));
        assertNotNull(row(a, "onFullVersionClick"));
    }

    @Test
    public void intentRowsStartTheirTargets() throws Exception {
        DictionaryActivity a = TestSupport.startMain(null);
        row(a, "onSettingClick").performClick();
        // Settings is started for a result, so it is read from the for-result queue, where it must
        // carry tab 0 and request code 103.
        ShadowActivity.IntentForResult settings = shadowOf(a).getNextStartedActivityForResult();
        assertEquals(ActivitySettings.class.getName(), settings.intent.getComponent().getClassName());
        assertEquals(0, settings.intent.getIntExtra("tab", -1));
        assertEquals(103, settings.requestCode);
        Intent wallpaper = click(a, "onSetLWPClick");
        assertEquals("android.service.wallpaper.CHANGE_LIVE_WALLPAPER", wallpaper.getAction());

        ViewGroup bottom = a.findViewById(R.id.bottom_item);
        // The three bottom buttons in order: the first starts a market URI directly, the other two
        // start an intent that wraps the real one in EXTRA_INTENT, whose action is ACTION_SEND for
        // the second and ACTION_SENDTO for the third.
        String[] expected = {"market://details?id=com.bddroid.android.hausa", Intent.ACTION_SEND, Intent.ACTION_SENDTO};
        for (int i = 0; i < 3; i++) {
            bottom.getChildAt(i).performClick();
            Intent intent = shadowOf(a).getNextStartedActivity();
            Intent inner = intent.getParcelableExtra(Intent.EXTRA_INTENT);
            assertEquals(expected[i], i == 0 ? intent.getDataString() : inner.getAction());
        }
    }

    @Test
    public void removeWallpaperClearsItAndTheRowOffersToSetItAgain() throws Exception {
        // Points the wallpaper shadow at this package's own wallpaper service, so the app sees its
        // live wallpaper as active and labels the row Remove Wallpaper.
        Intent service = new Intent(WallpaperService.SERVICE_INTERFACE).setPackage(TestSupport.context().getPackageName());
        WallpaperManagerShadow.info = new WallpaperInfo(TestSupport.context(),
                TestSupport.context().getPackageManager().queryIntentServices(service, PackageManager.GET_META_DATA).get(0));
        DictionaryActivity a = TestSupport.startMain(null);
        assertEquals("Remove Wallpaper", ((TextView) row(a, "onSetLWPClick").findViewById(R.id.description)).getText().toString());
        row(a, "onSetLWPClick").performClick();
        // Removal completes later, so the test waits for the label to change back to Live
        // Wallpaper, then checks that the shadow's info is cleared and the progress dialog is
        // gone.
        TestSupport.waitFor(() -> "Live Wallpaper".equals(((TextView) row(a, "onSetLWPClick").findViewById(R.id.description)).getText().toString()));
        assertNull(WallpaperManagerShadow.info);
        assertFalse(a.progressDialog.isShowing());
    }

    @Test
    public void sessionsClearAllEmptiesTheList() throws Exception {
        // The installed database supplies the two session rows waited for below.
        TestSupport.installDatabase();
        final Activity s = open(new Intent(TestSupport.context(), SessionActivity.class));
        TestSupport.waitFor(() -> list(s).getChildCount() == 2);
        TestSupport.png(s, "drawer-sessions");
        // Menu item 0 clears all sessions; afterwards the list is empty, the empty-list toast
        // shows and "a7" reads -1.
        shadowOf(s).clickMenuItem(0);
        TestSupport.waitFor(() -> list(s).getChildCount() == 0);
        assertEquals(s.getString(R.string.listEmpty), ShadowToast.getTextOfLatestToast());
        assertEquals(-1L, PrefsHelper.getLong(0L, s, "a7"));
    }

    @Test
    public void suggestionTypeRowStoresTheChoice() throws Exception {
        TestSupport.installDatabase();
        // "TYPE_KEY" names the preference the screen writes, here "b12"; the list shows four rows,
        // and clicking the third one stores 1 under that key.
        Intent intent = new Intent(TestSupport.context(), SuggestionTypeActivity.class).putExtra("TYPE_KEY", "b12");
        final Activity s = open(intent);
        TestSupport.waitFor(() -> list(s).getChildCount() == 4);
        TestSupport.png(s, "drawer-suggestion-type");
        list(s).getChildAt(2).performClick();
        TestSupport.idle();
        assertEquals(1, PrefsHelper.getInt(s, -5, "b12"));
    }
}
