/*
 * Each screen is built by hand from the intent the previous screen started, so the test walks one
 * fresh install through four activities in turn. The install result is handed back to the main
 * screen with receiveResult so that it can finish its startup.
 */
package com.solrivo.android.main;

import android.app.Activity;
import android.content.Intent;

import androidx.recyclerview.widget.RecyclerView;

import com.bddroid.android.hausa.R;
import com.solrivo.android.main.activity.ActivityDBType;
import com.solrivo.android.main.activity.DemoActivity;
import com.solrivo.android.main.activity.DictionaryActivity;
import com.solrivo.android.main.utility.AppConstants;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;

import java.io.File;

import prefs.PrefsHelper;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * First launch on a fresh install: the launcher screen sends the user to the intro, the intro's
 * Start returns to the main screen, whose startup installs the database through ActivityDBType
 * from the shipped pack, and the main screen then builds its drawer and pages.
 */
@RunWith(RobolectricTestRunner.class)
public class FirstLaunchTest {

    @Test
    public void firstLaunchInstallsTheDatabaseAndShowsTheMainScreen() throws Exception {
        // The install must start with no database file; the file existing at the end proves
        // ActivityDBType wrote it.
        assertFalse(new File(AppConstants.getDatabasePath()).exists());

        // Launching with the MAIN and LAUNCHER intent is what sends a fresh user to the intro; the
        // launcher instance finishes itself.
        DictionaryActivity launcher = Robolectric.buildActivity(DictionaryActivity.class,
                new Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_LAUNCHER)).setup().get();
        TestSupport.idle();
        assertTrue(launcher.isFinishing());
        Intent intro = shadowOf(launcher).getNextStartedActivity();
        assertEquals(DemoActivity.class.getName(), intro.getComponent().getClassName());

        DemoActivity demo = Robolectric.buildActivity(DemoActivity.class, intro).setup().get();
        demo.findViewById(R.id.demo_start).performClick();
        // Start records "k76" as true before handing over to the main screen.
        assertTrue(PrefsHelper.getBoolean(demo, "k76", false));
        Intent main = shadowOf(demo).getNextStartedActivity();
        assertEquals(DictionaryActivity.class.getName(), main.getComponent().getClassName());

        ActivityController<DictionaryActivity> controller = Robolectric.buildActivity(DictionaryActivity.class, main).setup();
        final DictionaryActivity activity = controller.get();
        controller.windowFocusChanged(true);
        // A one-element array lets the lambda keep the intent it polls for, since a lambda cannot
        // assign a local variable.
        final Intent[] dbType = new Intent[1];
        TestSupport.waitFor(() -> (dbType[0] = shadowOf(activity).getNextStartedActivity()) != null);
        assertEquals(ActivityDBType.class.getName(), dbType[0].getComponent().getClassName());
        assertTrue(dbType[0].getBooleanExtra("first_time", false));

        final ActivityDBType installer = Robolectric.buildActivity(ActivityDBType.class, dbType[0]).setup().get();
        TestSupport.waitFor(installer::isFinishing);
        assertEquals(Activity.RESULT_OK, shadowOf(installer).getResultCode());
        assertEquals(16, PrefsHelper.getInt(installer, -1, "a43"));
        assertTrue(new File(AppConstants.getDatabasePath()).exists());

        // The installer was built apart from the main screen, so its result never arrives by
        // itself; receiveResult delivers it with the original intent.
        shadowOf(activity).receiveResult(dbType[0], Activity.RESULT_OK, null);
        final RecyclerView drawer = activity.findViewById(R.id.all_item);
        TestSupport.waitFor(() -> drawer.getAdapter() != null && activity.homeFragment != null);
        assertNotNull(activity.wordDatabase);
        assertTrue(drawer.getAdapter().getItemCount() > 20);
        // The first full start leaves the launch count "k106" at 1, below the limit that hides the
        // pro drawer rows.
        assertEquals(1, PrefsHelper.getInt(activity, 0, "k106"));
    }
}
