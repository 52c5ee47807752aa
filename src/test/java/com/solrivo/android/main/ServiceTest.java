/*
 * Robolectric tests for the background dictionary service, its floating icon window, and the
 * look-up popup that ShareActivity shows. startService seeds the feature preferences, lets
 * DictionaryUtils start the service, and builds it from that started intent under a chosen SDK
 * level. The tests then find the icon and the popup among the windows added to the shadow window
 * manager. Copying text or touching the icon makes the service start ShareActivity; the tests
 * capture that intent and launch it themselves through show. The database singleton outlives a
 * test, so it is closed before each one, and look-ups are waited for before their results are
 * read.
 */
package com.solrivo.android.main;

import android.app.AlarmManager;
import android.app.Application;
import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Context;
import android.content.Intent;
import android.database.DatabaseUtils;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.os.Build;
import android.os.Looper;
import android.os.SystemClock;
import android.speech.tts.TextToSpeech;
import android.util.DisplayMetrics;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.widget.AutoCompleteTextView;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import com.bddroid.android.hausa.R;
import com.solrivo.android.main.activity.ActivitySettings;
import com.solrivo.android.main.activity.DictionaryActivity;
import com.solrivo.android.main.activity.ShareActivity;
import com.solrivo.android.main.receiver.BootTimeReceiver;
import com.solrivo.android.main.service.DictionaryService;
import com.solrivo.android.main.utility.ClipboardHelper;
import com.solrivo.android.main.utility.DictionaryUtils;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.android.controller.ServiceController;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadow.api.Shadow;
import org.robolectric.shadows.ShadowAlarmManager;
import org.robolectric.shadows.ShadowTextToSpeech;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.shadows.ShadowWindowManagerImpl;
import org.robolectric.util.ReflectionHelpers;

import java.time.Duration;

import androidx.localbroadcastmanager.content.LocalBroadcastManager;
import java.util.List;

import database.WordDatabase;
import prefs.PrefsHelper;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNotSame;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class ServiceTest {

    private final Context context = TestSupport.context();
    private ShareActivity share;
    private View popup;

    /** The database singleton outlives a test: close the one of the test before. */
    @Before
    public void closeDatabase() {
        // getInstance may give null here, so close is called only on an existing instance.
        WordDatabase db = WordDatabase.getInstance(context);
        if (db != null) db.close();
    }

    private List<View> windows() {
        // The shadow window manager lists every view added as a window, which is how the icon and
        // the popup are found.
        ShadowWindowManagerImpl wm = Shadow.extract(context.getSystemService(Context.WINDOW_SERVICE));
        return wm.getViews();
    }

    /**
     * Returns the first window that contains id. A null after closing is how the tests check that
     * the popup was removed.
     */
    private View window(int id) {
        for (View v : windows()) {
            if (v.findViewById(id) != null) return v;
        }
        return null;
    }

    private Intent nextActivity() {
        // Each call takes the next started intent off the queue, so a second call returns null
        // unless something else was started.
        return shadowOf((Application) context).getNextStartedActivity();
    }

    private void copy(String text) {
        ((ClipboardManager) context.getSystemService(Context.CLIPBOARD_SERVICE)).setPrimaryClip(ClipData.newPlainText("", text));
    }

    private long count(String table, String word) {
        WordDatabase db = DictionaryUtils.openDatabase(context);
        // Counts the rows of table whose word column equals word. The tests pass words capitalised
        // as the app stores them, for example "Dog".
        return DatabaseUtils.queryNumEntries(db.getDatabase(), table, "word=?", new String[]{word});
    }

    /** The service as the app starts it, instant scanning and the floating icon on, on Android 9 (scanning is for < 10). */
    private ServiceController<DictionaryService> startService() throws Exception {
        return startService(Build.VERSION_CODES.P);
    }

    private ServiceController<DictionaryService> startService(int version) throws Exception {
        TestSupport.installDatabase();
        PrefsHelper.putBoolean(context, "k67", true);
        PrefsHelper.putBoolean(context, "k108", true);
        DictionaryUtils.startDictionaryService(context);
        // Uses the intent that startDictionaryService actually started, so the service gets
        // whatever that call put into it.
        Intent intent = shadowOf((Application) context).getNextStartedService();
        int sdk = Build.VERSION.SDK_INT;
        // SDK_INT is changed only around create and startCommand, and the finally block restores
        // it even if building throws, so later code sees the real level.
        ReflectionHelpers.setStaticField(Build.VERSION.class, "SDK_INT", version);
        try {
            return Robolectric.buildService(DictionaryService.class, intent).create().startCommand(0, 1);
        } finally {
            ReflectionHelpers.setStaticField(Build.VERSION.class, "SDK_INT", sdk);
        }
    }

    private View icon() {
        for (View v : windows()) {
            // The floating icon is the only window that is an ImageView, so the first one found is
            // taken.
            if (v instanceof ImageView) return v;
        }
        return null;
    }

    private void touch(View v, int action, float x, float y) {
        // Coordinates are relative to the view, and the down time is 0 for every event.
        v.dispatchTouchEvent(MotionEvent.obtain(0, SystemClock.uptimeMillis(), action, x, y, 0));
    }

    /** ShareActivity started with the intent the watcher or the icon sent; popup = its look-up window. */
    private void show(Intent intent) throws Exception {
        share = Robolectric.buildActivity(ShareActivity.class, intent).setup().get();
        // Idles so that any window the activity adds is in place before the popup is looked up;
        // popup stays null if none appeared.
        TestSupport.idle();
        popup = window(R.id.result);
    }

    /** The look-up window opened for copied text (null: nothing copied), after its look-up finished. */
    private void openPopup(String copied) throws Exception {
        TestSupport.installDatabase();
        if (copied != null) copy(copied);
        show(new Intent(context, ShareActivity.class).setType("scanning"));
        // Waits until ClipboardHelper holds the copied word, compared without case, since "dog" is
        // shown as "Dog".
        if (copied != null) TestSupport.waitFor(() -> ClipboardHelper.getInstance().getWord().equalsIgnoreCase(copied));
    }

    private View view(int id) {
        return popup.findViewById(id);
    }

    private TextView textView(int id) {
        return popup.findViewById(id);
    }

    private String text(int id) {
        return textView(id).getText().toString();
    }

    private void search(String text) throws Exception {
        textView(R.id.search_box).setText(text);
        view(R.id.search).performClick();
        TestSupport.idle();
    }

    @Test
    @GraphicsMode(GraphicsMode.Mode.NATIVE)
    @Config(qualifiers = "w411dp-h891dp")
    public void serviceShowsIconAndCopiedWordOpensPopupWithItsMeaning() throws Exception {
        startService();
        assertNotNull(icon());
        copy("dog");
        Intent intent = nextActivity();
        assertEquals(ShareActivity.class.getName(), intent.getComponent().getClassName());
        assertEquals("scanning", intent.getType());
        show(intent);
        TestSupport.waitFor(() -> text(R.id.definition).equals("kare"));
        assertEquals("Dog", text(R.id.result));
        // The bitmap takes the popup's laid-out size; drawing real pixels needs the NATIVE
        // graphics mode set on this test.
        Bitmap bm = Bitmap.createBitmap(popup.getWidth(), popup.getHeight(), Bitmap.Config.ARGB_8888);
        popup.draw(new Canvas(bm));
        TestSupport.png(bm, "service-popup");
    }

    @Test
    public void clipboardIsIgnoredFromAndroid10OrWhileAppIsShownOrScanningIsOffOrEmpty() throws Exception {
        // No popup starts on Android 10, nor while a ShareActivity is shown, nor with "k67" off,
        // nor for an empty copy. The final copy of "cat" does start one, which shows the earlier
        // nulls came from those conditions.
        startService(Build.VERSION_CODES.Q);
        copy("dog");
        assertNull(nextActivity());
        startService();
        ActivityController<ShareActivity> shown = Robolectric.buildActivity(ShareActivity.class, new Intent().setType("floating")).setup();
        copy("dog");
        assertNull(nextActivity());
        shown.pause().stop().destroy();
        PrefsHelper.putBoolean(context, "k67", false);
        copy("cat");
        assertNull(nextActivity());
        PrefsHelper.putBoolean(context, "k67", true);
        copy("");
        assertNull(nextActivity());
        copy("cat");
        assertNotNull(nextActivity());
    }

    @Test
    public void destroyedServiceAsksForRestartWhileFeaturesAreOn() throws Exception {
        ServiceController<DictionaryService> service = startService();
        // The time is taken before destroy, so the restart alarm for BootTimeReceiver must fall at
        // least 5000 ms after the destroy.
        long destroyed = System.currentTimeMillis();
        service.destroy();
        assertNull(icon());
        ShadowAlarmManager alarms = shadowOf((AlarmManager) context.getSystemService(Context.ALARM_SERVICE));
        ShadowAlarmManager.ScheduledAlarm alarm = alarms.getNextScheduledAlarm();
        assertEquals(BootTimeReceiver.class.getName(), shadowOf(alarm.operation).getSavedIntent().getComponent().getClassName());
        assertTrue(alarm.triggerAtTime >= destroyed + 5000);

        service = startService();
        // With both features off, destroying the service schedules no alarm.
        PrefsHelper.putBoolean(context, "k67", false);
        PrefsHelper.putBoolean(context, "k108", false);
        service.destroy();
        assertNull(alarms.getNextScheduledAlarm());
    }

    @Test
    public void iconTapOpensPopup() throws Exception {
        startService();
        // A down and an up at the same point with no wait count as a tap and start the "floating"
        // look-up.
        touch(icon(), MotionEvent.ACTION_DOWN, 10, 10);
        touch(icon(), MotionEvent.ACTION_UP, 10, 10);
        Intent intent = nextActivity();
        assertEquals("floating", intent.getType());
        show(intent);
        assertNotNull(popup);
    }

    @Test
    public void iconLongPressOpensItsSettings() throws Exception {
        startService();
        touch(icon(), MotionEvent.ACTION_DOWN, 10, 10);
        // Advancing the main looper by the long-press timeout fires the long press before the up.
        // The final null shows the up did not also count as a tap.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(ViewConfiguration.getLongPressTimeout()));
        touch(icon(), MotionEvent.ACTION_UP, 10, 10);
        Intent intent = nextActivity();
        assertEquals(ActivitySettings.class.getName(), intent.getComponent().getClassName());
        assertEquals(2, intent.getIntExtra("tab", 0));
        assertEquals(34, intent.getIntExtra("layout_id", 0));
        assertNull(nextActivity());
    }

    @Test
    public void iconDraggedAwayIsRemovedAndTurnedOff() throws Exception {
        ServiceController<DictionaryService> service = startService();
        DisplayMetrics m = context.getResources().getDisplayMetrics();
        touch(icon(), MotionEvent.ACTION_DOWN, 10, 10);
        // Dragging to the middle of the bottom edge, 10 pixels above it, removes the icon, stores
        // false under "k108" and shows a toast. A later start command must not bring the icon
        // back.
        touch(icon(), MotionEvent.ACTION_MOVE, m.widthPixels / 2f, m.heightPixels - 10);
        touch(icon(), MotionEvent.ACTION_UP, m.widthPixels / 2f, m.heightPixels - 10);
        assertNull(icon());
        assertFalse(PrefsHelper.getBoolean(context, "k108", true));
        assertTrue(ShadowToast.getTextOfLatestToast().startsWith("Floating icon is destroyed"));
        service.startCommand(0, 2);
        assertNull(icon());
    }

    @Test
    public void iconIsRebuiltWhenItsSettingsChange() throws Exception {
        startService();
        View old = icon();
        // After "k111" is set false and the update broadcast is sent, the icon is a new view. The
        // same drag to the bottom then leaves it in place, and exactly one window remains, so the
        // old icon was removed.
        PrefsHelper.putBoolean(context, "k111", false);
        LocalBroadcastManager.getInstance(context).sendBroadcast(new Intent("com.example.servicecomponent.updated"));
        TestSupport.idle();
        assertNotSame(old, icon());
        DisplayMetrics m = context.getResources().getDisplayMetrics();
        touch(icon(), MotionEvent.ACTION_DOWN, 10, 10);
        touch(icon(), MotionEvent.ACTION_MOVE, m.widthPixels / 2f, m.heightPixels - 10);
        touch(icon(), MotionEvent.ACTION_UP, m.widthPixels / 2f, m.heightPixels - 10);
        assertNotNull(icon());
        assertEquals(1, windows().size());
    }

    @Test
    public void typingSuggestsWords() throws Exception {
        openPopup(null);
        AutoCompleteTextView box = (AutoCompleteTextView) view(R.id.search_box);
        // A leading "?" is dropped from the box, and "Do" suggests Dog and then Donkey.
        box.setText("?Do");
        assertEquals("Do", box.getText().toString());
        TestSupport.waitFor(() -> box.getAdapter().getCount() == 2);
        assertEquals("Dog", box.getAdapter().getItem(0));
        assertEquals("Donkey", box.getAdapter().getItem(1));

        // With "b44" set to -1, typing "Ca" is expected to leave the earlier suggestions in place.
        PrefsHelper.putInt(context, -1, "b44");
        box.setText("Ca");
        TestSupport.idle();
        assertEquals("Dog", box.getAdapter().getItem(0));
    }

    @Test
    public void searchShowsEachKnownWordOfTheText() throws Exception {
        openPopup(null);
        search("dog and cat");
        // Only known words get a line in the result, each showing its meaning. Expanding lists
        // them one per row; row 1 opens "Cat" in an activity, and a second expand hides the list.
        assertEquals("Dog: kare\nCat: kyanwa, mage", text(R.id.result));
        view(R.id.expand).performClick();
        assertEquals(View.VISIBLE, view(R.id.extra_results).getVisibility());
        ListView list = popup.findViewById(R.id.extra_results);
        assertEquals(2, list.getCount());
        // Idles so that the list has laid out its rows before getChildAt is used.
        TestSupport.idle();
        list.getChildAt(1).performClick();
        assertEquals("Cat", nextActivity().getStringExtra(Intent.EXTRA_TEXT));
        view(R.id.expand).performClick();
        assertEquals(View.GONE, view(R.id.extra_results).getVisibility());

        search("zzzz");
        // An unknown word gets a message. open then launches DictionaryActivity with the typed
        // text, removes the popup and finishes ShareActivity.
        assertEquals("No meaning found for \"zzzz\"", text(R.id.result));
        view(R.id.open).performClick();
        Intent open = nextActivity();
        assertEquals(DictionaryActivity.class.getName(), open.getComponent().getClassName());
        assertEquals("zzzz", open.getStringExtra(Intent.EXTRA_TEXT));
        assertNull(window(R.id.result));
        assertTrue(share.isFinishing());
    }

    @Test
    public void definitionExpandsAndWordOpensInApp() throws Exception {
        openPopup("dog");
        TestSupport.waitFor(() -> view(R.id.definition).getVisibility() == View.VISIBLE);
        view(R.id.definition).performClick();
        // Clicking the definition toggles its height between 20 and 3 lines. With a single word,
        // expand opens that word in the app.
        assertEquals(20, textView(R.id.definition).getMaxLines());
        view(R.id.definition).performClick();
        assertEquals(3, textView(R.id.definition).getMaxLines());
        view(R.id.expand).performClick();
        assertEquals("Dog", nextActivity().getStringExtra(Intent.EXTRA_TEXT));
    }

    @Test
    public void favouriteButtonAndRowActionsChangeTheFavourites() throws Exception {
        openPopup("dog");
        view(R.id.favorite_button).performClick();
        // The favourite button adds the word to wn_lwp_new and removes it again. Row 1 of the
        // expanded list does the same for Bread through its add and remove views.
        assertEquals(1, count("wn_lwp_new", "Dog"));
        view(R.id.favorite_button).performClick();
        assertEquals(0, count("wn_lwp_new", "Dog"));

        search("cat bread");
        view(R.id.expand).performClick();
        TestSupport.idle();
        ListView list = popup.findViewById(R.id.extra_results);
        list.getChildAt(1).findViewById(R.id.add).performClick();
        assertEquals(1, count("wn_lwp_new", "Bread"));
        list.getChildAt(1).findViewById(R.id.remove).performClick();
        assertEquals(0, count("wn_lwp_new", "Bread"));
        // Cat is put into history first, so that deleting row 0 can be seen both in the list,
        // which drops to one row, and in wn_history_new.
        DictionaryUtils.addToHistory("Cat", "kyanwa, mage", DictionaryUtils.openDatabase(context), context);
        list.getChildAt(0).findViewById(R.id.del).performClick();
        assertEquals(1, list.getCount());
        assertEquals(0, count("wn_history_new", "Cat"));
    }

    @Test
    public void speakReadsTheWord() throws Exception {
        openPopup("dog");
        view(R.id.speak).performClick();
        TextToSpeech tts = ShadowTextToSpeech.getLastTextToSpeechInstance();
        // onInit is called by hand with SUCCESS; the word is spoken only after that.
        shadowOf(tts).getOnInitListener().onInit(TextToSpeech.SUCCESS);
        assertEquals("Dog", shadowOf(tts).getLastSpokenText());
    }

    @Test
    public void lookedUpWordsAreRecordedAsSettingsSay() throws Exception {
        openPopup("dog");
        // The copied word is recorded in history. A typed search is recorded only once "k86" is
        // true, and setting "k79" false stops recording again.
        TestSupport.waitFor(() -> count("wn_history_new", "Dog") == 1);
        search("cat bread");
        TestSupport.idle();
        assertEquals(0, count("wn_history_new", "Cat"));
        PrefsHelper.putBoolean(context, "k86", true);
        search("cat bread");
        TestSupport.waitFor(() -> count("wn_history_new", "Bread") == 1);
        PrefsHelper.putBoolean(context, "k79", false);
        search("milk");
        TestSupport.idle();
        assertEquals(0, count("wn_history_new", "Milk"));
    }

    @Test
    public void undoAndRedoWalkTheLookedUpWords() throws Exception {
        openPopup("goat");
        search("horse");
        // Waits until the holder has moved on to "Horse", so that undo has two words to step
        // between.
        TestSupport.waitFor(() -> ClipboardHelper.getInstance().getWord().equals("Horse"));
        view(R.id.undo).performClick();
        assertEquals("Goat", text(R.id.search_box));
        assertEquals("Goat", text(R.id.result));
        view(R.id.redo).performClick();
        assertEquals("Horse", text(R.id.search_box));
    }

    @Test
    public void settingsButtonOpensTheScanningSettings() throws Exception {
        openPopup("dog");
        // The settings button opens tab 2 with layout_id 35, then removes the popup and finishes
        // ShareActivity.
        view(R.id.settings).performClick();
        Intent intent = nextActivity();
        assertEquals(ActivitySettings.class.getName(), intent.getComponent().getClassName());
        assertEquals(2, intent.getIntExtra("tab", 0));
        assertEquals(35, intent.getIntExtra("layout_id", 0));
        assertNull(window(R.id.result));
        assertTrue(share.isFinishing());
    }

    @Test
    public void closeButtonAndOutsideTouchCloseThePopup() throws Exception {
        openPopup("dog");
        view(R.id.close).performClick();
        assertNull(window(R.id.result));
        assertTrue(share.isFinishing());

        // With "b40" set to 1, a touch outside the popup is expected to close it as well.
        PrefsHelper.putInt(context, 1, "b40");
        openPopup("cat");
        popup.dispatchTouchEvent(MotionEvent.obtain(0, SystemClock.uptimeMillis(), MotionEvent.ACTION_OUTSIDE, 0, 0, 0));
        assertNull(window(R.id.result));
    }
}
