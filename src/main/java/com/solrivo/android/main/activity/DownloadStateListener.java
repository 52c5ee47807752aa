/*
 * Listens to the progress of a feature install started by FeatureDownloadAction and acts only on
 * the installed status, ignoring every other update.
 */
package com.solrivo.android.main.activity;

import android.app.AlertDialog;
import android.app.Dialog;

import com.google.android.play.core.splitinstall.SplitInstallSessionState;
import com.google.android.play.core.splitinstall.SplitInstallStateUpdatedListener;

final class DownloadStateListener implements
    SplitInstallStateUpdatedListener {

  final FeatureDownloadAction outer;
  final Dialog dialog;

  public final void onStateUpdate(SplitInstallSessionState state) {

    // status 5: the requested feature has been installed
    if (state.status() == 5) {
      DBhandlerActivity.getFeatureRegistry(this.outer.activity).unregisterListener(this.outer.activity.featureInstallListener);
      // Dismiss and onComplete share one try block, so if dismiss throws, onComplete is skipped
      // and the exception is dropped.
      try {
        this.dialog.dismiss();
        this.outer.callback.onComplete();
      } catch (Exception e) {
      }
    }
  }

  // Constructor
  DownloadStateListener(FeatureDownloadAction outer, AlertDialog dialog) {
    this.outer = outer;
    this.dialog = dialog;
  }
}
