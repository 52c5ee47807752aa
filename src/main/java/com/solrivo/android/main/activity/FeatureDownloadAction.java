package com.solrivo.android.main.activity;

import android.app.AlertDialog;

import com.solrivo.android.main.utility.DictionaryUtils;

/**
 * Confirming the dialog downloads the named feature behind a progress dialog and reports the
 * outcome to the callback.
 */
final class FeatureDownloadAction implements callbacks.DialogListener {

  final DBhandlerActivity activity;
  final callbacks.FontCallback callback;
  final String feature;

  // DialogListener
  public final void onConfirm() {
    DBhandlerActivity activity = this.activity;
    
    AlertDialog dialog = DictionaryUtils.showProgressDialog(activity, "Downloading....", "Please wait", true);

    DownloadStateListener listener = new DownloadStateListener(this, dialog);

    l4.b_2 manager = DBhandlerActivity.getFeatureRegistry(activity);
    
    // The listener is stored on the activity before it is passed to the manager, so the failure
    // path can find it later.
    activity.featureInstallListener = listener;

    manager.a(listener);

    manager = DBhandlerActivity.getFeatureRegistry(activity);

    l4.c_2 request = new l4.c_2();

    request.a(this.feature);

    l4.c_2 ir = new l4.c_2(request);

    manager.c(ir).d(new DownloadFailureListener(this, dialog));
  }

  // DialogListener
  public final void onCancel() {
    // Cancelling is reported as an install failure, so callers handle refusal and error the same
    // way.
    RuntimeException e = new RuntimeException("selected not to install the feature");

    this.callback.onError(e);
  }

  // Constructor
  FeatureDownloadAction(DBhandlerActivity activity, callbacks.FontCallback callback, String feature) {
    this.activity = activity;
    this.callback = callback;
    this.feature = feature;
  }
}
