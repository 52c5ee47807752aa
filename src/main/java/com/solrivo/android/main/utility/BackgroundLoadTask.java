/*
 * Runs one of two background jobs, chosen by kind. Kind 0 looks up the word in a WordItem2, builds
 * its result sections and posts a WidgetUpdateTask to the main thread, which reads this task's
 * context and assetPath to fill a RecyclerView. Every other kind extracts a zipped dictionary from
 * another installed package's assets to the database path, opens it, and reports through a
 * FontCallback whether a words table exists. The callback and assetPath fields change type with
 * kind, so the caller must pass objects that match the kind it chooses.
 */
package com.solrivo.android.main.utility;

import android.content.Context;
import android.content.pm.PackageManager;
import android.os.Handler;
import android.os.Looper;

import java.io.BufferedInputStream;
import java.io.File;
import java.io.FileNotFoundException;
import java.io.IOException;
import java.util.HashMap;
import java.util.zip.ZipInputStream;

import callbacks.FontCallback;
import database.WordDatabase;
import model.ActionItem;
import model.WordItem2;

final class BackgroundLoadTask implements Runnable {
    public final int kind;
    final Context context;
    /**
     * A FontCallback for the dictionary copy and a WordItem2 for kind 0; run() casts it without a
     * check.
     */
    final Object callback;
    /**
     * The asset file name for the dictionary copy; for kind 0 it is the RecyclerView that
     * WidgetUpdateTask fills.
     */
    final Object assetPath;


    public BackgroundLoadTask(final Context context, final Object callback, final Object assetPath, final int kind) {
        this.kind = kind;
        this.context = context;
        this.callback = callback;
        this.assetPath = assetPath;
    }

    @Override
    public final void run() {
        final int kind = this.kind;
        final Object callback = this.callback;
        final Context context = this.context;
        switch (kind) {
            // Written first, but it handles every kind other than 0.
            default: {
                Context packageContext = null;
                try {
                    packageContext = context.createPackageContext("com.bddroid.android.hausa", 0);
                } catch (PackageManager.NameNotFoundException ex) {
                    ex.printStackTrace();
                    ((FontCallback) callback).onError(new Exception("Pack not found: " + ex.getMessage()));
                    return;
                }

                final File dictionaryFile = new File(AppConstants.getDatabasePath());
                final File parent = dictionaryFile.getParentFile();
                // mkdirs() runs only when the parent is missing; if it returns false, extraction
                // is skipped and the task ends in the copy error below.
                boolean ready = parent.exists() || parent.mkdirs();
                try {
                    if (ready) {
                        final ZipInputStream zipInputStream = new ZipInputStream(new BufferedInputStream(packageContext.getAssets().open((String) this.assetPath)));
                        ready = DictionaryUtils.extractZip(zipInputStream);
                    }
                } catch (FileNotFoundException ex2) {
                    ex2.printStackTrace();
                    ((FontCallback) callback).onError(new Exception("File not found: " + ex2.getMessage()));
                    return;
                } catch (IOException ex3) {
                    ex3.printStackTrace();
                    ((FontCallback) callback).onError(new Exception("File not found: " + ex3.getMessage()));
                    return;
                }
                if (ready) {
                    DictionaryUtils.upgradeDatabase(packageContext, true);
                    final WordDatabase database = DictionaryUtils.openDatabase(packageContext.getApplicationContext());
                    if (database != null && DictionaryUtils.tableExists(database, "words")) {
                        ((FontCallback) callback).onComplete();
                        return;
                    }
                    if (database != null) {
                        database.close();
                    }
                    // Deletes the extracted file when the words table is missing, so no half-built
                    // database stays at the path.
                    new File(AppConstants.getDatabasePath()).delete();
                    ((FontCallback) callback).onError(new Exception("DB not created"));
                    return;
                } else {
                    ((FontCallback) callback).onError(new Exception("Could not copied"));
                    return;
                }
            }
            case 0: {
                final WordDatabase database = WordDatabase.getInstance(context);
                final DisplayConfig displayConfig = DisplayConfig.getInstance(context);
                final WordItem2 wordItem = (WordItem2) callback;
                // A null word, or a word not found in the database, ends the task with no callback
                // and no UI change.
                if (wordItem != null) {
                    final ActionItem lookupWord = DictionaryUtils.lookupWord(database, wordItem.getWord(), true);
                    if (lookupWord != null) {
                        final HashMap buildResultSections = DictionaryUtils.buildResultSections(lookupWord, database, displayConfig);
                        // WidgetUpdateTask touches views, so it is posted to the main looper
                        // instead of running on this thread.
                        new Handler(Looper.getMainLooper()).post(new WidgetUpdateTask(this, database, lookupWord, buildResultSections));
                    }
                }
                break;
            }
        }
    }
}
