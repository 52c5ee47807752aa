/*
 * Sets up a Robolectric test in the state of an installed app, then drives the main looper
 * alongside real background threads. startMain first calls installDatabase, which closes any
 * database left open, writes the first-run prefs and extracts the shipped zip. It then builds
 * DictionaryActivity and waits until the home fragment has a view. waitFor, run and idle all move
 * the main looper's clock forward in 50 ms steps and sleep real time between steps, so posted
 * callbacks and work on other threads both progress. words and png read the result afterwards: the
 * texts of the visible rows, and screenshots under target.
 */
package com.solrivo.android.main;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.os.Looper;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.bddroid.android.hausa.R;

import com.solrivo.android.main.activity.DictionaryActivity;
import com.solrivo.android.main.utility.AppConstants;
import com.solrivo.android.main.utility.DictionaryUtils;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

import java.io.File;
import java.io.FileOutputStream;
import java.time.Duration;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.Callable;
import java.util.zip.ZipInputStream;

import database.WordDatabase;
import prefs.PrefsHelper;

import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** Shared steps of the tests: an installed app, the main screen, waiting for background work. */
public final class TestSupport {

    private TestSupport() {
    }

    public static Context context() {
        // Every helper goes through this application context, so prefs, assets and the database
        // path all resolve against the same Robolectric app.
        return RuntimeEnvironment.getApplication();
    }

    /** The state after the first run: intro seen, dictionary database extracted from the shipped asset. */
    public static WordDatabase installDatabase() throws Exception {
        Context context = context();
        // The database object outlives a test: close the one a previous test opened.
        WordDatabase previous = DictionaryUtils.openDatabase(context);
        if (previous != null) {
            previous.close();
        }
        PrefsHelper.putBoolean(context, "k76", true);
        PrefsHelper.putInt(context, 16, "a43");
        // The asset is read as a zip stream, and try-with-resources closes it even when the
        // assertion below fails.
        try (ZipInputStream zip = new ZipInputStream(context.getAssets().open("on_demand_db/dictionary.zip"))) {
            // extractZip reports success as a boolean; a false fails the test here rather than
            // later with a missing database.
            assertTrue(DictionaryUtils.extractZip(zip));
        }
        // Confirms the file landed at the path the app reads before opening it, so a wrong path
        // fails here with a clear cause.
        assertTrue(new File(AppConstants.getDatabasePath()).exists());
        return DictionaryUtils.openDatabase(context);
    }

    /**
     * Runs the main looper and lets background threads work until the condition holds, for 30 s of
     * real time at most: well above the app's longest real-time timer (a 10 s spelling round).
     */
    public static void waitFor(Callable<Boolean> condition) throws Exception {
        // The deadline counts wall time, not the looper's fake clock. If idleFor and the condition
        // take no time, each pass costs about 20 ms, so roughly 1500 passes fit and fake time
        // moves about 75 s before the timeout.
        for (long end = System.nanoTime() + 30_000_000_000L; System.nanoTime() < end; ) {
            // Runs every main-looper task due within the next 50 ms of fake time, which delivers
            // handlers posted from background threads.
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(50));
            // The condition is checked after the looper step, so a result posted back to the main
            // thread is seen in the same pass; an exception from the condition ends the wait and
            // fails the test.
            if (condition.call()) {
                return;
            }
            // The real sleep gives background threads time to work, which advancing the fake clock
            // alone does not.
            Thread.sleep(20);
        }
        throw new AssertionError("timed out waiting");
    }

    /** Runs the main looper for about the given time while background threads work. */
    public static void run(int millis) throws Exception {
        // Integer division: under 50 ms no step runs at all, and run(120) runs two steps, that is
        // 100 ms of fake time and about 20 ms of sleep.
        for (int i = 0; i < millis / 50; i++) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(50));
            Thread.sleep(10);
        }
    }

    public static void idle() throws Exception {
        // Ten 50 ms steps with 10 ms sleeps each, exactly what run(500) does.
        for (int i = 0; i < 10; i++) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(50));
            Thread.sleep(10);
        }
    }

    /** The main screen, started as the launcher starts it, after its startup reached the database. */
    public static DictionaryActivity startMain(Intent intent) throws Exception {
        // Every start reinstalls the database, so each test begins from the same first-run state.
        installDatabase();
        if (intent == null) {
            // With no intent given, the launcher's MAIN/LAUNCHER intent is used; a given intent
            // keeps its action, extras and data, and only its component is replaced below.
            intent = new Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_LAUNCHER);
        }
        intent.setClass(context(), DictionaryActivity.class);
        // setup() takes the activity through create, start, postCreate, resume and visible in one
        // call.
        ActivityController<DictionaryActivity> controller = Robolectric.buildActivity(DictionaryActivity.class, intent).setup();
        final DictionaryActivity activity = controller.get();
        // setup() does not deliver window focus, so the activity's focus callback runs only
        // through this direct call.
        activity.onWindowFocusChanged(true);
        // The home fragment's view may appear only after background startup work; if it is still
        // missing after 30 s, the test fails.
        waitFor(() -> activity.homeFragment != null && activity.homeFragment.getView() != null);
        // Half a second more of fake time lets callbacks posted while the view was built run
        // before the test inspects the screen.
        idle();
        return activity;
    }

    /** The words of the rows a list page shows. */
    public static List<String> words(View page) {
        // The page must contain a RecyclerView with id list; otherwise the lookup gives null and
        // the loop throws.
        RecyclerView list = page.findViewById(R.id.list);
        List<String> out = new ArrayList<>();
        // Only attached children count, so this lists the rows currently laid out, not every item
        // of the adapter.
        for (int i = 0; i < list.getChildCount(); i++) {
            TextView w = list.getChildAt(i).findViewById(R.id.word);
            // Children without a view of id word are skipped.
            if (w != null) out.add(w.getText().toString());
        }
        return out;
    }

    /** Writes a picture of the activity's window to target/NAME.png. */
    public static void png(Activity activity, String name) throws Exception {
        View root = activity.getWindow().getDecorView();
        // Uses the decor view's current size: before the window is laid out, a width or height of
        // 0 makes createBitmap throw.
        Bitmap bm = Bitmap.createBitmap(root.getWidth(), root.getHeight(), Bitmap.Config.ARGB_8888);
        root.draw(new Canvas(bm));
        // The relative path resolves against the test run's working directory; the result of
        // mkdirs, false when the folder exists already, is ignored.
        new File("target").mkdirs();
        try (FileOutputStream out = new FileOutputStream("target/" + name + ".png")) {
            // PNG is lossless, so the quality value has no effect.
            bm.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
    }

    /** Writes a picture that is no activity's window (an overlay, a wallpaper frame) to target/NAME.png. */
    public static void png(Bitmap bm, String name) throws Exception {
        new File("target").mkdirs();
        // As in the activity form, an existing file of that name is overwritten.
        try (FileOutputStream out = new FileOutputStream("target/" + name + ".png")) {
            bm.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
    }
}
