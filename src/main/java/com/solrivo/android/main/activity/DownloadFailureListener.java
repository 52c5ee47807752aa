/*
 * Handles failure of a feature install started by FeatureDownloadAction. It unregisters the state
 * listener stored on the activity when one is set, dismisses the progress dialog, and then passes
 * the exception to the action's callback.
 */
package com.solrivo.android.main.activity;

import android.app.AlertDialog;
import android.app.Dialog;

import com.google.android.play.core.tasks.OnFailureListener;

final class DownloadFailureListener implements
    OnFailureListener {

  final FeatureDownloadAction outer;
  final Dialog dialog;

  public final void onFailure(Exception e) {

    if (outer.activity.featureInstallListener != null) {
      DBhandlerActivity.getFeatureRegistry(outer.activity).unregisterListener(outer.activity.featureInstallListener);
    }

    try {
      dialog.dismiss();
    } catch (Exception ex) {
      ex.printStackTrace();
    }

    outer.callback.onError(e);
  }

  // Constructor
  DownloadFailureListener(FeatureDownloadAction outer, AlertDialog dialog) {
    this.outer = outer;
    this.dialog = dialog;
  }
}
