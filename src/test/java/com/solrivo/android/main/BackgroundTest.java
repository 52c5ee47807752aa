/*
 * Robolectric tests of the app's background entry points: the word-of-the-day alarm and its
 * notification, the boot receiver, the home-screen widget and the live wallpaper engine. Each test
 * installs the database through TestSupport and sets preferences through PrefsHelper. It then
 * plays the system's part by hand, either delivering a scheduled PendingIntent's saved intent,
 * calling a receiver, proxying the widget service, or giving the wallpaper engine a surface holder
 * that draws into a bitmap. Wallpaper state is read back by reflection on engine fields and by
 * counting posted frames.
 */
package com.solrivo.android.main;

import android.app.AlarmManager;
import android.app.Application;
import android.app.Notification;
import android.app.NotificationManager;
import android.appwidget.AppWidgetManager;
import android.appwidget.AppWidgetProviderInfo;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.content.pm.PackageManager;
import android.content.res.XmlResourceParser;
import android.database.DatabaseUtils;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Rect;
import android.os.Looper;
import android.os.SystemClock;
import android.service.wallpaper.WallpaperService;
import android.util.DisplayMetrics;
import android.view.MotionEvent;
import android.view.View;
import android.widget.RemoteViews;
import android.widget.TextView;

import com.android.internal.appwidget.IAppWidgetService;
import com.android.internal.view.BaseSurfaceHolder;
import com.solrivo.android.main.activity.DictionaryActivity;
import com.solrivo.android.main.dynamic.LiveService;
import com.solrivo.android.main.receiver.BootTimeReceiver;
import com.solrivo.android.main.receiver.WordOfTheDayAlarm;
import com.solrivo.android.main.receiver.WordWidgetProvider;
import com.solrivo.android.main.service.DictionaryService;
import com.solrivo.android.main.utility.AppConstants;
import com.solrivo.android.main.utility.DictionaryUtils;
import com.solrivo.android.main.utility.QuizData;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowAlarmManager;
import org.robolectric.util.ReflectionHelpers;

import java.io.File;
import java.lang.reflect.Proxy;
import java.time.Duration;
import java.util.List;
import java.util.concurrent.atomic.AtomicInteger;

import database.WordDatabase;
import prefs.PrefsHelper;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * Robolectric runner; some tests turn on native graphics and a fixed screen size so the wallpaper
 * really paints pixels.
 */
@RunWith(RobolectricTestRunner.class)
public class BackgroundTest {

    private final Context context = TestSupport.context();
    /**
     * Shadow of the alarm service; it holds the alarms the app schedules so that tests can read
     * and deliver them.
     */
    private final ShadowAlarmManager alarms = shadowOf((AlarmManager) context.getSystemService(Context.ALARM_SERVICE));
    private final NotificationManager notifications = (NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE);
    /**
     * Set by startWallpaper; stays null in the tests that do not run the wallpaper.
     */
    private WallpaperService.Engine engine;
    /**
     * Every lockCanvas wraps this same bitmap, so each drawn frame overwrites the last and the
     * tests read pixels from it.
     */
    private Bitmap frame;
    /**
     * Count of unlockCanvasAndPost calls; helpers record it before an action and wait for it to
     * grow, which shows the engine redrew.
     */
    private final AtomicInteger frames = new AtomicInteger();

    /** The database singleton outlives a test: close the one of the test before. */
    @Before
    public void closeDatabase() {
        WordDatabase db = WordDatabase.getInstance(context);
        if (db != null) db.close();
    }

    /** The word-of-the-day alarm at its set time, delivered as the system delivers it. */
    private void fireWordOfTheDayAlarm() throws Exception {
        DictionaryUtils.refreshWordOfTheDayAlarm(context);
        // peek leaves the alarm in the shadow's list, unlike getNextScheduledAlarm, which removes
        // it.
        ShadowAlarmManager.ScheduledAlarm alarm = alarms.peekNextScheduledAlarm();
        // Checking the target first makes a wrong alarm fail here rather than in a later
        // assertion.
        assertEquals(WordOfTheDayAlarm.class.getName(), shadowOf(alarm.operation).getSavedIntent().getComponent().getClassName());
        // Delivers the saved intent straight to a new receiver, as the system would at the alarm
        // time.
        new WordOfTheDayAlarm().onReceive(context, shadowOf(alarm.operation).getSavedIntent());
        TestSupport.idle();
    }

    private String pref(String key) {
        // A null default makes an unset key show up as null in assertions.
        return PrefsHelper.getString(context, key, null);
    }

    private long loggedWords() {
        // Row count of wn_word_of_day, used to check that each change of word is logged exactly
        // once.
        return DatabaseUtils.queryNumEntries(DictionaryUtils.openDatabase(context).getDatabase(), "wn_word_of_day");
    }

    @Test
    public void alarmPostsTheWordOfTheDay() throws Exception {
        TestSupport.installDatabase();
        fireWordOfTheDayAlarm();
        // The notification is looked up by id 3; its text is the two prefs k44 and k45 joined by a
        // hyphen.
        Notification n = shadowOf(notifications).getNotification(3);
        assertEquals("Word of the Day", n.extras.getString(Notification.EXTRA_TITLE));
        assertEquals(pref("k44") + "-" + pref("k45"), n.extras.getString(Notification.EXTRA_TEXT));
        Intent tap = shadowOf(n.contentIntent).getSavedIntent();
        assertEquals(DictionaryActivity.class.getName(), tap.getComponent().getClassName());
        assertEquals("wordnotclick", tap.getAction());
        // After delivery, the next queued alarm still targets WordOfTheDayAlarm.
        assertEquals(WordOfTheDayAlarm.class.getName(), shadowOf(alarms.getNextScheduledAlarm().operation).getSavedIntent().getComponent().getClassName());
    }

    @Test
    public void wordOfTheDayChangesOncePerPeriodAndNotifiesOnlyWhenOn() throws Exception {
        TestSupport.installDatabase();
        // Seeding stale values makes a change of word visible.
        PrefsHelper.putString(context, "k44", "Stale");
        PrefsHelper.putString(context, "k45", "old");
        long logged = loggedWords();
        fireWordOfTheDayAlarm();
        String word = pref("k44");
        assertNotEquals("Stale", word);
        assertEquals(logged + 1, loggedWords());

        // A second delivery in the same period must leave both the word and the log count alone.
        fireWordOfTheDayAlarm();
        assertEquals(word, pref("k44"));
        assertEquals(logged + 1, loggedWords());

        // Earlier deliveries posted notification 3; cancelling it first lets the null check see
        // only what this delivery does.
        notifications.cancelAll();
        PrefsHelper.putBoolean(context, "k46", false);
        fireWordOfTheDayAlarm();
        assertNull(shadowOf(notifications).getNotification(3));
        // With k46 off no notification is posted, yet an alarm is still scheduled.
        assertNotNull(alarms.peekNextScheduledAlarm());
    }

    @Test
    public void bootRunsStartupTasksAndStartsService() throws Exception {
        TestSupport.installDatabase();
        PrefsHelper.putBoolean(context, "b5", true);
        PrefsHelper.putBoolean(context, "b46", true);
        Intent boot = new Intent(Intent.ACTION_BOOT_COMPLETED).setPackage(context.getPackageName());
        // Confirms the manifest routes BOOT_COMPLETED to BootTimeReceiver, then calls the receiver
        // directly instead of broadcasting.
        assertEquals(BootTimeReceiver.class.getName(), context.getPackageManager().queryBroadcastReceivers(boot, 0).get(0).activityInfo.name);
        new BootTimeReceiver().onReceive(context, boot);
        assertEquals(DictionaryService.class.getName(), shadowOf((Application) context).getNextStartedService().getComponent().getClassName());
        File backup = new File(AppConstants.getExportDir(context), "backup/dictionary.db");
        // The backup may appear only after onReceive returns, so the test waits until the file has
        // content instead of checking at once.
        TestSupport.waitFor(() -> backup.length() > 0);
        assertEquals(WordOfTheDayAlarm.class.getName(), shadowOf(alarms.getNextScheduledAlarm().operation).getSavedIntent().getComponent().getClassName());
    }

    @Test
    public void placedWidgetShowsTheWordOfTheDayAfterTheAlarm() throws Exception {
        TestSupport.installDatabase();
        PrefsHelper.putString(context, "k44", "Stale");
        PrefsHelper.putString(context, "k45", "old");
        // The home screen: the provider and initial layout the manifest declares, and a widget
        // service that hands a provider's update to its placed widgets.
        Intent update = new Intent(AppWidgetManager.ACTION_APPWIDGET_UPDATE).setPackage(context.getPackageName());
        // GET_META_DATA lets loadXmlMetaData find the appwidget-provider resource; the empty while
        // loop then moves the parser to its root element so initialLayout is read from it.
        ActivityInfo receiver = context.getPackageManager().queryBroadcastReceivers(update, PackageManager.GET_META_DATA).get(0).activityInfo;
        XmlResourceParser xml = receiver.loadXmlMetaData(context.getPackageManager(), AppWidgetManager.META_DATA_APPWIDGET_PROVIDER);
        while (xml.next() != XmlResourceParser.START_TAG) ;
        AppWidgetManager manager = AppWidgetManager.getInstance(context);
        AppWidgetProviderInfo info = new AppWidgetProviderInfo();
        info.provider = new ComponentName(receiver.packageName, receiver.name);
        shadowOf(manager).addInstalledProvider(info);
        // The manager's internal service is replaced by a proxy: updateAppWidgetProvider becomes
        // updateAppWidget for every placed id of that provider, and every other call returns null.
        ReflectionHelpers.setField(manager, "mService", Proxy.newProxyInstance(IAppWidgetService.class.getClassLoader(),
                new Class[]{IAppWidgetService.class}, (proxy, method, args) -> {
                    if (method.getName().equals("updateAppWidgetProvider")) {
                        manager.updateAppWidget(manager.getAppWidgetIds((ComponentName) args[0]), (RemoteViews) args[1]);
                    }
                    return null;
                }));
        // The widget starts with the layout the provider XML names, or 0 when that attribute is
        // absent.
        int id = shadowOf(manager).createWidget(WordWidgetProvider.class,
                xml.getAttributeResourceValue("http://schemas.android.com/apk/res/android", "initialLayout", 0));
        TestSupport.idle();
        TextView word = shadowOf(manager).getViewFor(id).findViewById(android.R.id.text1);
        // Before the alarm, the widget shows the seeded stale word.
        assertEquals("Stale", word.getText().toString());

        fireWordOfTheDayAlarm();
        View widget = shadowOf(manager).getViewFor(id);
        assertNotEquals("Stale", pref("k44"));
        assertEquals(pref("k44"), ((TextView) widget.findViewById(android.R.id.text1)).getText().toString());
        assertEquals(pref("k45"), ((TextView) widget.findViewById(android.R.id.text2)).getText().toString());
        // Clicking fires the view's pending intent, and the shadow application records the
        // activity it starts.
        widget.findViewById(android.R.id.text1).performClick();
        Intent tap = shadowOf((Application) context).getNextStartedActivity();
        assertEquals(DictionaryActivity.class.getName(), tap.getComponent().getClassName());
        assertEquals("wordnotclick", tap.getAction());
    }

    /** The live wallpaper as the system runs it: engine created, its surface, then shown. */
    private void startWallpaper() throws Exception {
        TestSupport.installDatabase();
        // wallpaperTimerChangesTheWord advances 60 seconds and expects a new word with this value
        // set.
        PrefsHelper.putInt(context, 60, "timetotal");
        engine = Robolectric.buildService(LiveService.class).create().get().onCreateEngine();
        DisplayMetrics m = context.getResources().getDisplayMetrics();
        frame = Bitmap.createBitmap(m.widthPixels, m.heightPixels, Bitmap.Config.ARGB_8888);
        // The holder is swapped in by reflection before onCreate, so every frame the engine draws
        // lands in frame.
        ReflectionHelpers.setField(engine, "mSurfaceHolder", new BaseSurfaceHolder() {
            public void onUpdateSurface() {
            }

            public void onRelayoutContainer() {
            }

            public boolean onAllowLockCanvas() {
                return true;
            }

            public boolean isCreating() {
                return false;
            }

            public void setKeepScreenOn(boolean screenOn) {
            }

            public Canvas lockCanvas() {
                return new Canvas(frame);
            }

            public void unlockCanvasAndPost(Canvas canvas) {
                frames.incrementAndGet();
            }

            // The surface matches the display size, so the engine lays out as on a real screen.
            public Rect getSurfaceFrame() {
                return new Rect(0, 0, frame.getWidth(), frame.getHeight());
            }
        });
        engine.onCreate(engine.getSurfaceHolder());
        engine.onVisibilityChanged(true);
        // Returns only after the first frame has been posted.
        waitForFrame(0);
    }

    private void waitForFrame(int before) throws Exception {
        TestSupport.waitFor(() -> frames.get() > before);
    }

    private String word() {
        // Engine fields are read by name, so renaming currentWord, lineY, lineHeight, scrollIndex
        // or textParts in the engine breaks these tests at run time, not at compile time.
        return ReflectionHelpers.getField(engine, "currentWord");
    }

    private int lineY() {
        return ReflectionHelpers.getField(engine, "lineY");
    }

    private void touch(int action, long time, float x, float y) {
        // Down time 0 and meta state 0 for every event; only the event time varies.
        engine.onTouchEvent(MotionEvent.obtain(0, time, action, x, y, 0));
    }

    /**
     * A down and an up at the same moment on the word's line form a tap, and x picks the zone near
     * the right or left edge.
     */
    private void tap(float x) throws Exception {
        int before = frames.get();
        touch(MotionEvent.ACTION_DOWN, SystemClock.uptimeMillis(), x, lineY());
        touch(MotionEvent.ACTION_UP, SystemClock.uptimeMillis(), x, lineY());
        waitForFrame(before);
    }

    /**
     * A quick horizontal swipe 40 pixels above the bottom edge: three events 20 ms apart, with one
     * move halfway.
     */
    private void fling(float fromX, float toX) throws Exception {
        int before = frames.get();
        long t = SystemClock.uptimeMillis();
        float y = frame.getHeight() - 40;
        touch(MotionEvent.ACTION_DOWN, t, fromX, y);
        touch(MotionEvent.ACTION_MOVE, t + 20, (fromX + toX) / 2, y);
        touch(MotionEvent.ACTION_UP, t + 40, toX, y);
        waitForFrame(before);
    }

    /** The wallpaper on the favourites' first word, "Happy", with its details shown. */
    private void startOnHappyWithDetails() throws Exception {
        PrefsHelper.putInt(context, 0, "k101");
        PrefsHelper.putInt(context, 1, "b14");
        PrefsHelper.putBoolean(context, "K4", true);
        startWallpaper();
        assertEquals("Happy", word());
    }

    /** Sets the bottom margin so that the given number of lines fit from the word's line down, and redraws. */
    private void bottomMarginBelowLines(int lines) throws Exception {
        int lineHeight = ReflectionHelpers.getField(engine, "lineHeight");
        // The pixel gap below the given lines is divided by 10, rounding down: height 1800, lineY
        // 900, lineHeight 100 and 3 lines store (1800 - 900 - 300) / 10 = 60.
        PrefsHelper.putInt(context, (frame.getHeight() - lineY() - lines * lineHeight) / 10, "K9");
        int before = frames.get();
        // Showing the engine again makes it draw anew with the new margin, and the helper waits
        // for that frame.
        engine.onVisibilityChanged(true);
        waitForFrame(before);
    }

    /** Pixels of the word's line, left of centre to right of centre, that are not the background. */
    private int inkOnWordLine() {
        int ink = 0;
        // The bottom-left pixel is taken as the background colour.
        int background = frame.getPixel(0, frame.getHeight() - 1);
        // Scans a 20-pixel band just above lineY across the middle third of the width.
        for (int y = lineY() - 20; y < lineY(); y++) {
            for (int x = frame.getWidth() / 3; x < frame.getWidth() * 2 / 3; x++) {
                if (frame.getPixel(x, y) != background) ink++;
            }
        }
        return ink;
    }

    @Test
    @GraphicsMode(GraphicsMode.Mode.NATIVE)
    @Config(qualifiers = "w411dp-h891dp")
    public void wallpaperDrawsAWordFromTheChosenSource() throws Exception {
        startWallpaper();
        // With default preferences the first word is "Water" and the background is black; more
        // than 50 differing pixels shows that text was painted.
        assertEquals("Water", word());
        TestSupport.png(frame, "background-wallpaper");
        assertEquals(Color.BLACK, frame.getPixel(0, frame.getHeight() - 1));
        assertTrue(inkOnWordLine() > 50);
    }

    @Test
    @GraphicsMode(GraphicsMode.Mode.NATIVE)
    @Config(qualifiers = "w411dp-h891dp")
    public void wallpaperPagesByTapZonesAndFlings() throws Exception {
        startOnHappyWithDetails();
        bottomMarginBelowLines(3);
        // A tap near the right edge pages within the word: the word stays and scrollIndex becomes
        // 3, the number of lines that fit.
        tap(frame.getWidth() - 5);
        assertEquals("Happy", word());
        assertEquals(3, (int) ReflectionHelpers.getField(engine, "scrollIndex"));
        TestSupport.png(frame, "background-wallpaper-page2");
        // A tap near the left edge pages back to 0.
        tap(5);
        assertEquals(0, (int) ReflectionHelpers.getField(engine, "scrollIndex"));
        // Two right-to-left flings move two words on, and one left-to-right fling moves one word
        // back.
        fling(frame.getWidth() - 20, 20);
        fling(frame.getWidth() - 20, 20);
        assertEquals("Truth", word());
        fling(20, frame.getWidth() - 20);
        assertEquals("Happy", word());
        // On the first page, a left tap goes to the previous word instead.
        tap(5);
        assertEquals("Moon", word());
    }

    @Test
    @GraphicsMode(GraphicsMode.Mode.NATIVE)
    @Config(qualifiers = "w411dp-h891dp")
    public void wallpaperTurnsToAPageForALastPartThatDidNotFit() throws Exception {
        PrefsHelper.putInt(context, 60, "K12");
        startOnHappyWithDetails();
        // At this size the last part, "Happily", wraps onto a fifth line, below the bottom margin.
        bottomMarginBelowLines(5);
        tap(frame.getWidth() - 5);
        assertEquals("Happy", word());
        assertEquals(5, (int) ReflectionHelpers.getField(engine, "scrollIndex"));
    }

    @Test
    public void wallpaperTimerChangesTheWord() throws Exception {
        startWallpaper();
        int before = frames.get();
        // Sixty seconds of main-looper time must bring a new frame and the word "Book".
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(60));
        assertTrue(frames.get() > before);
        assertEquals("Book", word());
        // Once hidden, the same span draws nothing, and the shown word is expected under K13.
        engine.onVisibilityChanged(false);
        before = frames.get();
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(60));
        assertEquals(before, frames.get());
        assertEquals("Book", PrefsHelper.getString(context, "K13", ""));
    }

    @Test
    @GraphicsMode(GraphicsMode.Mode.NATIVE)
    @Config(qualifiers = "w411dp-h891dp")
    public void wallpaperAppliesChangedSettings() throws Exception {
        startWallpaper();
        PrefsHelper.putInt(context, Color.BLUE, "K10");
        PrefsHelper.putInt(context, 4, "k101");
        // The tap makes the engine redraw with the new K10 colour and the k101 source.
        tap(frame.getWidth() - 5);
        assertEquals(Color.BLUE, frame.getPixel(0, frame.getHeight() - 1));
        TestSupport.png(frame, "background-wallpaper-settings");
        boolean builtIn = false;
        // The word must equal the first element of some row of QuizData.questions.
        for (String[] row : QuizData.questions) builtIn |= row[0].equals(word());
        assertTrue(word(), builtIn);
    }

    @Test
    public void wallpaperWithNoWordInTheTimeFrameSaysSo() throws Exception {
        // With k102 at 1 no word falls in the time frame, so the engine shows an empty word and
        // builds a "No ... word is listed from ..." message in textParts.
        PrefsHelper.putInt(context, 1, "k102");
        startWallpaper();
        assertEquals("", word());
        String shown = String.join("", (List<String>) ReflectionHelpers.getField(engine, "textParts"));
        assertTrue(shown, shown.startsWith("No ") && shown.contains(" word is listed from "));
    }
}
