/*
 * Fills ActivityDBType's pendingItems, selectedType, database and wordCount off the UI thread,
 * then passes them to the UI thread. The fields are set before ActivityActionRunnable 0 is posted,
 * so that action sees them filled in.
 */
package com.solrivo.android.main.activity;

import android.app.Dialog;
import android.database.Cursor;

import com.solrivo.android.main.utility.DictionaryUtils;

import java.io.IOException;

/**
 * Kind 0 runs off the UI thread: it lists the database files of the "on_demand_db" pack (one zip
 * per database type) into ActivityDBType.pendingItems, opens the installed database and counts its
 * words, then hands over to ActivityActionRunnable 0 on the UI thread. On a first launch it then
 * posts kind 1, which starts the install of the chosen type.
 */
final class DbTypeLoadTask implements Runnable {

    final ActivityDBType activity;
    final Dialog dialog;
    final int kind;

    DbTypeLoadTask(ActivityDBType activity, Dialog dialog, int kind) {
        this.activity = activity;
        this.dialog = dialog;
        this.kind = kind;
    }

    @Override
    public void run() {
        // Kind 1 is posted to the UI thread by kind 0, and only starts the install.
        if (kind == 1) {
            ActivityDBType.onDbTypeSelected(activity);
            return;
        }
        String[] files = null;
        try {
            files = activity.getAssets().list(ActivityDBType.PACK_NAME);
        } catch (IOException e) {
            e.printStackTrace();
        }
        int selected = -1;
        if (files != null) {
            for (String file : files) {
                if (!file.endsWith(".zip")) {
                    continue;
                }
                activity.pendingItems.add(file);
                // The first zip is chosen unless DEFAULT_FILE is found. For a.zip, readme, b.zip
                // with DEFAULT_FILE b.zip: a.zip becomes index 0 and selected 0, readme is
                // skipped, and b.zip becomes index 1 and selected 1.
                if (selected == -1 || file.equals(ActivityDBType.DEFAULT_FILE)) {
                    selected = activity.pendingItems.size() - 1;
                }
            }
        }
        // Stays -1 when the pack can't be listed or holds no zip, which also stops the
        // first-launch install.
        activity.selectedType = selected;

        activity.database = DictionaryUtils.openDatabase(activity.getApplicationContext());
        // -1 stands for no database or a failed count.
        int count = -1;
        if (activity.database != null) {
            try {
                Cursor cursor = activity.database.rawQuery("select count(*) from words");
                if (cursor != null) {
                    if (cursor.moveToFirst()) {
                        count = cursor.getInt(0);
                    }
                    cursor.close();
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        activity.wordCount = count;

        activity.runOnUiThread(new ActivityActionRunnable(0, this));
        if (activity.isFirstLaunch && selected != -1) {
            // Posted after action 0, so the screen is filled in before the install starts.
            activity.runOnUiThread(new DbTypeLoadTask(activity, null, 1));
        }
    }
}
