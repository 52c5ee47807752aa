/*
 * Handles a failed asset pack fetch started by OnDemandGrammarManager.downloadGrammar: it
 * unregisters and clears the manager's shared state listener, then passes the exception to the
 * callback.
 */
package com.solrivo.android.main.utility;

import callbacks.FontCallback;
import com.google.android.play.core.tasks.OnFailureListener;

final class OnDemandGrammarFailureListener implements OnFailureListener {
    final OnDemandGrammarManager manager;
    final FontCallback callback;

    @Override
    public final void onFailure(final Exception e) {
        // Setting the field to null lets the state listener's own null check skip a second
        // unregister.
        if (this.manager.assetPackManager != null && this.manager.listener != null) {
            this.manager.assetPackManager.unregisterListener(this.manager.listener);
            this.manager.listener = null;
        }
        this.callback.onError(e);
    }

    OnDemandGrammarFailureListener(final OnDemandGrammarManager manager, final FontCallback callback) {
        this.manager = manager;
        this.callback = callback;
    }
}
