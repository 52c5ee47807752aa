package com.solrivo.android.main.activity;

import android.app.AlertDialog;
import android.app.Dialog;

final class DownloadStateListener implements
    l4.e_2 {

  final FeatureDownloadAction outer;
  final Dialog dialog;

  public final void onStateUpdate(Object obj) {
    l4.d_2 state = (l4.d_2) obj;

    // status 5: the requested feature has been installed
    if (state.g() == 5) {
      DBhandlerActivity.getFeatureRegistry(this.outer.activity).d(this.outer.activity.featureInstallListener);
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
