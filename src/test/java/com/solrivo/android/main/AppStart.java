/*
 * Picks an activity class, builds it with Robolectric through create to resume and window focus,
 * and lets its startup run. It then follows one finishing redirect if there is one and draws the
 * resulting window's decor view into a bitmap saved as PNG.
 */
package com.solrivo.android.main;

import android.app.Activity;
import android.content.Intent;
import android.content.pm.ResolveInfo;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.view.View;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;

import java.io.File;
import java.io.FileOutputStream;
import java.util.List;

import static org.robolectric.Shadows.shadowOf;

/**
 * Starts the app as Android would: the manifest's launcher activity (or the activity named by
 * -Dactivity=fully.qualified.Name), gives it the window focus and time to run its startup, then
 * writes a PNG of its window to target/screen-Name.png. With -Dinstalled it starts from the state
 * after the first run (intro seen, database installed). Run by the README's start command; it
 * checks nothing.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(qualifiers = "w411dp-h891dp")
public class AppStart {

    @Test
    public void start() throws Exception {
        if (System.getProperty("installed") != null) {
            // The install comes before the activity is built, so its startup sees the installed
            // state.
            TestSupport.installDatabase();
        }
        String name = System.getProperty("activity");
        Intent intent = new Intent(Intent.ACTION_MAIN);
        if (name == null || name.isEmpty()) {
            // setPackage limits the query to this app; with no launcher activity, get(0) throws
            // and the run fails.
            intent.addCategory(Intent.CATEGORY_LAUNCHER).setPackage(RuntimeEnvironment.getApplication().getPackageName());
            List<ResolveInfo> found = RuntimeEnvironment.getApplication().getPackageManager().queryIntentActivities(intent, 0);
            name = found.get(0).activityInfo.name;
        }
        // The same ACTION_MAIN intent is handed to the activity; with -Dactivity set, it carries
        // no launcher category.
        intent.setClassName(RuntimeEnvironment.getApplication(), name);
        @SuppressWarnings("unchecked")
        Class<? extends Activity> cls = (Class<? extends Activity>) Class.forName(name);
        Activity activity = Robolectric.buildActivity(cls, intent).setup().windowFocusChanged(true).get();
        TestSupport.run(3000);
        Activity shown = activity;
        Intent next = shadowOf(activity).getNextStartedActivity();
        // Only one hop is followed: the first activity must be finishing and must have started
        // another activity by explicit component.
        if (activity.isFinishing() && next != null && next.getComponent() != null) {
            // A first-run redirect: show the screen the app went to.
            @SuppressWarnings("unchecked")
            Class<? extends Activity> nextCls = (Class<? extends Activity>) Class.forName(next.getComponent().getClassName());
            shown = Robolectric.buildActivity(nextCls, next).setup().windowFocusChanged(true).get();
            TestSupport.run(3000);
        }
        View root = shown.getWindow().getDecorView();
        // createBitmap throws when the decor view has zero width or height, so the window must be
        // laid out by this point.
        Bitmap bm = Bitmap.createBitmap(root.getWidth(), root.getHeight(), Bitmap.Config.ARGB_8888);
        root.draw(new Canvas(bm));
        // The path is relative to the working directory, and a missing target directory makes
        // FileOutputStream throw.
        File out = new File("target/screen-" + shown.getClass().getSimpleName() + ".png");
        try (FileOutputStream stream = new FileOutputStream(out)) {
            bm.compress(Bitmap.CompressFormat.PNG, 100, stream);
        }
        System.out.println("Screen written to " + out.getAbsolutePath());
    }
}
