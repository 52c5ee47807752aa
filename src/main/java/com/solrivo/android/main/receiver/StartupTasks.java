/*
 * Runs a one-off sequence of startup jobs on a given Context. It opens the word database from the
 * application context, migrates user data into it, re-arms the word-of-the-day alarm, then runs an
 * optional local backup and optional cloud uploads. The same database handle is passed to every
 * later step, so migration finishes before any backup or upload sees the data. Each cloud upload
 * is looked up by reflection on class "o7.e" at run time, and the four reflection exceptions
 * caught for it are only printed.
 */
package com.solrivo.android.main.receiver;

import android.content.Context;

import com.solrivo.android.main.utility.DictionaryUtils;

import database.WordDatabase;
import prefs.PrefsHelper;

import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;

final class StartupTasks implements Runnable {
    final Context context;
    @Override
    public final void run() {
        Context app = context.getApplicationContext();
        // Opened once and shared by the migration, the backup and both uploads below.
        WordDatabase database = DictionaryUtils.openDatabase(app);
        // Migration gets the original context rather than the application context, and it runs
        // before the backup so the backup holds migrated data.
        DictionaryUtils.migrateUserData(context, database);
        DictionaryUtils.refreshWordOfTheDayAlarm(app);
        // Preference "b5" defaults to false, so the local backup runs only when it has been
        // switched on.
        if (PrefsHelper.getBoolean(app, "b5", false)) DictionaryUtils.backupDatabase(app, database);
        if (PrefsHelper.getBoolean(app, "b46", false)) {
            try {
                // The class is resolved by name at run time; if it is absent, the
                // ClassNotFoundException is caught below and startup carries on.
                Class clazz = Class.forName("o7.e");
                Method m = clazz.getMethod("silentUploadToDropbox", Context.class, WordDatabase.class);
                // Invoked with a null receiver, so the target must be a static method taking
                // (Context, WordDatabase).
                m.invoke(null, context, database);
            } catch (ClassNotFoundException e) {
                e.printStackTrace();
            } catch (NoSuchMethodException e) {
                e.printStackTrace();
            } catch (IllegalAccessException e) {
                e.printStackTrace();
            } catch (InvocationTargetException e) {
                e.printStackTrace();
            }
        }
        // Same reflective path as the upload above but gated by "b48"; both uploads run in one
        // pass when both flags are set.
        if (PrefsHelper.getBoolean(app, "b48", false)) {
            try {
                Class clazz = Class.forName("o7.e");
                Method m = clazz.getMethod("silentUploadToGoogleDrive", Context.class, WordDatabase.class);
                m.invoke(null, context, database);
            } catch (ClassNotFoundException e) {
                e.printStackTrace();
            } catch (NoSuchMethodException e) {
                e.printStackTrace();
            } catch (IllegalAccessException e) {
                e.printStackTrace();
            } catch (InvocationTargetException e) {
                e.printStackTrace();
            }
        }
    }

    StartupTasks(Context context) {
        this.context = context;
    }
}
