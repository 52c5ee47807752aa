// Stand-in for Play Core's AssetPackManager (Play Asset Delivery is only on Google's Maven
// repository, not reachable here). It serves the asset packs the app ships in its own assets: pack
// "name" is the folder assets/name/ (for example on_demand_db/dictionary.zip). fetch reports each pack's state to the listeners on the main thread: COMPLETED (4)
// when the app ships the pack, otherwise FAILED (5), and then fails the task, which reaches the
// caller's failure listener.
package com.google.android.play.core.assetpacks;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

import com.google.android.play.core.tasks.Task;
import com.google.android.play.core.tasks.TaskCompletionSource;

public class AssetPackManager {

    private final Context context;
    private final List<AssetPackStateUpdateListener> listeners = new ArrayList<>();

    AssetPackManager(Context context) {
        this.context = context;
    }

    public synchronized void registerListener(AssetPackStateUpdateListener listener) {
        listeners.add(listener);
    }

    public synchronized void clearListeners() {
        listeners.clear();
    }

    /** Null when the app does not ship the pack. */
    public AssetPackLocation getPackLocation(String packName) {
        return isShipped(packName) ? new AssetPackLocation(packName) : null;
    }

    public Task fetch(final List<String> packNames) {
        final TaskCompletionSource source = new TaskCompletionSource();
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                String missing = null;
                for (String packName : packNames) {
                    boolean shipped = isShipped(packName);
                    if (!shipped && missing == null) {
                        missing = packName;
                    }
                    // No PENDING or DOWNLOADING update comes first, as it would from Play Core
                    // while a pack downloads.
                    AssetPackState state = new AssetPackState(shipped ? AssetPackState.COMPLETED : AssetPackState.FAILED);
                    for (AssetPackStateUpdateListener listener : currentListeners()) {
                        listener.onStateUpdate(state);
                    }
                }
                if (missing == null) {
                    // Completes with no result, where Play Core's fetch gives the packs' states.
                    source.setResult(null);
                } else {
                    source.setException(new Exception("Asset pack unavailable: " + missing));
                }
            }
        });
        return source.getTask();
    }

    public synchronized void unregisterListener(AssetPackStateUpdateListener listener) {
        listeners.remove(listener);
    }

    /** A pack served from the app's assets stays where it is; nothing was downloaded. */
    public Task removePack(String packName) {
        // Deletes nothing; Play Core's removePack removes a downloaded pack's files.
        TaskCompletionSource source = new TaskCompletionSource();
        source.setResult(null);
        return source.getTask();
    }

    private synchronized List<AssetPackStateUpdateListener> currentListeners() {
        return new ArrayList<>(listeners);
    }

    private boolean isShipped(String packName) {
        try {
            String[] files = context.getAssets().list(packName);
            return files != null && files.length > 0;
        } catch (IOException e) {
            return false;
        }
    }
}
