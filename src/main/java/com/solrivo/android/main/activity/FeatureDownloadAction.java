/*
 * Handles the confirm and cancel choices for installing an optional feature module. On confirm it
 * shows a progress dialog, registers a DownloadStateListener, and starts a split install of the
 * single module, sending failures to DownloadFailureListener. On cancel it reports an error to the
 * callback.
 */
package com.solrivo.android.main.activity;

import android.app.AlertDialog;

import com.google.android.play.core.splitinstall.SplitInstallManager;
import com.google.android.play.core.splitinstall.SplitInstallRequest;
import com.solrivo.android.main.utility.DictionaryUtils;

final class FeatureDownloadAction implements callbacks.DialogListener {

  final DBhandlerActivity activity;
  final callbacks.FontCallback callback;
  final String feature;

  // DialogListener
  public final void onConfirm() {
    
    AlertDialog dialog = DictionaryUtils.showProgressDialog(activity, "Downloading....", "Please wait", true);

    DownloadStateListener listener = new DownloadStateListener(this, dialog);

    SplitInstallManager manager = DBhandlerActivity.getFeatureRegistry(activity);
    
    // Kept on the activity so the state and failure listeners can later unregister this same
    // instance.
    activity.featureInstallListener = listener;

    manager.registerListener(listener);

    manager = DBhandlerActivity.getFeatureRegistry(activity);

    SplitInstallRequest.Builder request = SplitInstallRequest.newBuilder();

    request.addModule(this.feature);

    SplitInstallRequest ir = request.build();

    manager.startInstall(ir).addOnFailureListener(new DownloadFailureListener(this, dialog));
  }

  // DialogListener
  public final void onCancel() {
    // Declining counts as a failure, so the callback's onError runs; for DbHandlerActionDispatcher
    // that shows the install failure toast.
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
