/*
 * Downloads and locates the on_demand_grammar asset pack through an AssetPackManager that one
 * instance creates on first use. downloadGrammar completes at once when the pack already has a
 * location; otherwise it registers an OnDemandGrammarStateListener, starts the fetch and attaches
 * an OnDemandGrammarFailureListener. Both listeners share the listener field and set it to null
 * after unregistering. release drops everything, so the next getInstance starts fresh.
 */
package com.solrivo.android.main.utility;

import com.google.android.play.core.assetpacks.AssetPackLocation;
import com.google.android.play.core.assetpacks.AssetPackManager;
import com.google.android.play.core.assetpacks.AssetPackManagerFactory;
import com.google.android.play.core.assetpacks.AssetPackStateUpdateListener;
import com.solrivo.android.main.activity.DBhandlerActivity;
import com.solrivo.android.main.ads.admob.BannerAppCompatActivity;

import java.util.ArrayList;
import java.util.List;

import callbacks.FontCallback;

public final class OnDemandGrammarManager {

    private static OnDemandGrammarManager instance;
    /**
     * Created from the application context on first use by any public method, so the activity
     * itself is not stored.
     */
    AssetPackManager assetPackManager;

    public static OnDemandGrammarManager getInstance() {
        if (instance == null) {
            synchronized (OnDemandGrammarManager.class) {
                if (instance == null) {
                    return instance = new OnDemandGrammarManager();
                }
            }
        }
        return instance;
    }

    private OnDemandGrammarManager() {
    }

    public final void release() {
        if (assetPackManager != null) {
            assetPackManager.clearListeners();
            assetPackManager = null;
        }
        // Also drops the singleton, so a later getInstance returns a new object with no manager
        // and no listener.
        instance = null;
    }

    AssetPackStateUpdateListener listener;

    public final void downloadGrammar(final DBhandlerActivity activity, final FontCallback callback) {
        if (assetPackManager == null) {
            assetPackManager = AssetPackManagerFactory.getInstance(activity.getApplicationContext());
        }

        final AssetPackLocation state = assetPackManager.getPackLocation("on_demand_grammar");
        // getPackLocation returns null until the pack is on the device, so a non-null value means
        // nothing needs fetching.
        if (state != null) {
            callback.onComplete();
            return;
        }
        listener = new OnDemandGrammarStateListener(this, callback);
        // Clearing first leaves only the new listener registered, so a callback from an earlier
        // download is no longer notified.
        assetPackManager.clearListeners();
        assetPackManager.registerListener(listener);

        List<String> packs = new ArrayList<>();
        packs.add("on_demand_grammar");
        assetPackManager.fetch(packs)
                        .addOnFailureListener(new OnDemandGrammarFailureListener(this, callback));
    }


    public final AssetPackLocation getGrammarPack(final DBhandlerActivity activity) {
        if (assetPackManager == null) {
            assetPackManager = AssetPackManagerFactory.getInstance(activity.getApplicationContext());
        }
        return assetPackManager.getPackLocation("on_demand_grammar");
    }

    public final void removeAssetPack(BannerAppCompatActivity activity, String key) {
        if (assetPackManager == null) {
            assetPackManager = AssetPackManagerFactory.getInstance(activity.getApplicationContext());
        }
        assetPackManager.removePack(key);
    }
}
