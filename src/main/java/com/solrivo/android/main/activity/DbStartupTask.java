/*
 * Runs one startup or maintenance step for a DBhandlerActivity, chosen by the action code. Several
 * steps post an ActivityActionRunnable to the UI thread when they finish, and action 5 can start
 * action 4 on a new thread.
 */
package com.solrivo.android.main.activity;

import android.app.WallpaperManager;
import android.widget.Toast;

import com.google.android.gms.internal.consent_sdk.WordIndexCache;
import com.solrivo.android.main.utility.DictionaryUtils;

import prefs.PrefsHelper;

final class DbStartupTask implements Runnable {

  public final int action;
  final DBhandlerActivity host;

  public final void run() {

    switch (this.action) {
    case 0:
      byte[] keys = DictionaryUtils.keyBytes;
      
      try {
        // Action 0 clears the wallpaper, printing any failure, and then posts UI step 18.
        WallpaperManager.getInstance(this.host).clear();
      } catch (Exception e) {
        e.printStackTrace();
      }
            
      this.host.runOnUiThread(new ActivityActionRunnable(18, this));
      
      break;
    case 5:
      try {
        // A missing a43 value reads as -1, so it takes the update path like any stored value below
        // 16; otherwise the database opens directly. An OutOfMemoryError here is caught and
        // dropped.
        if (PrefsHelper.getInt(this.host, -1, "a43") < 16) {
          Toast.makeText(this.host, "Applicaton is updated with a new Database. Analyzing next action. Please wait", Toast.LENGTH_LONG)
              .show();
          Thread thread = new Thread(new DbStartupTask(this.host, 4));
          thread.start();
        } else {
          this.host.openDatabase();
        }
      } catch (OutOfMemoryError ex) {
      }

      return;
    case 4:
      // Action 4 removes k98, backs up the database, calls both WordIndexCache drops and then
      // posts UI step 20.
      PrefsHelper.remove(this.host, "k98");
      
      DictionaryUtils.backupDatabase(this.host, this.host.wordDatabase);
      
      WordIndexCache.dropCommonWords(this.host);
      WordIndexCache.dropAllWords(this.host);
      this.host.runOnUiThread(new ActivityActionRunnable(20, this));
      break;
    case 2:
      // Opens the dictionary only when the intent has no true updated extra and the data file is
      // valid; otherwise it posts UI step 19.
      if ((!this.host.getIntent().getBooleanExtra("updated", false)) && (DictionaryUtils.isDataFileValid()))
        DBhandlerActivity.launchDictionary(this.host);
      else {
        this.host.runOnUiThread(new ActivityActionRunnable(19, this));
      }
      return;
    case 1:
      DictionaryUtils.refreshDictionary(this.host);

      break;
    case 3:
      this.host.loadData();
      break;
    default:
      DBhandlerActivity.notifyAdsShown();
    }

  }

  public DbStartupTask(DBhandlerActivity host, int action) {
    this.action = action;
    this.host = host;
  }
}
