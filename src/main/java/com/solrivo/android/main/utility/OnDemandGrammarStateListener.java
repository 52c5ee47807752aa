package com.solrivo.android.main.utility;

import com.google.android.play.core.assetpacks.AssetPackState;
import com.google.android.play.core.assetpacks.AssetPackStateUpdateListener;

import callbacks.FontCallback;

/**
 * Reports the outcome of the "on_demand_grammar" download to the callback. Status updates other
 * than 4, 5 and 6 are ignored.
 */
final class OnDemandGrammarStateListener implements AssetPackStateUpdateListener {
    final OnDemandGrammarManager manager;
    final String grammarKey;
    final FontCallback callback;

    OnDemandGrammarStateListener(final OnDemandGrammarManager manager, final FontCallback callback) {
        this.grammarKey = "on_demand_grammar";
        this.manager = manager;
        this.callback = callback;
    }

    @Override
    public final void onStateUpdate(AssetPackState state) {
        try {
            // status 4: the pack has finished downloading; 5 (failed) and 6 (canceled) end the
            // download without it
            if (state.status() == 4 || state.status() == 5 || state.status() == 6) {
                // Clears the manager's listener after handing it to unregisterListener(). The null check keeps this
                // from repeating when the failure path already cleared it.
                final AssetPackStateUpdateListener listener = this.manager.listener;
                if (listener != null) {
                    this.manager.assetPackManager.unregisterListener(listener);
                    this.manager.listener = null;
                }
                // A finished status is not enough on its own: getPackLocation() must also return a pack
                // location, or the callback gets an error instead of completion.
                if (state.status() != 4) {
                    this.callback.onError(new RuntimeException("asset pack download ended with status " + state.status()));
                }
                else if (this.manager.assetPackManager.getPackLocation(this.grammarKey) == null) {
                    this.callback.onError(new RuntimeException("assetpack still null after downloading"));
                }
                else {
                    this.callback.onComplete();
                }
            }
        }
        catch (Exception ex) {
            this.callback.onError(ex);
        }
    }
}
