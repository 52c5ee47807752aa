// Stand-in for Play Core's AssetPackStateUpdateListener (Play Asset Delivery is only on Google's
// Maven repository, not reachable here). The state passed is an AssetPackState.
package com.google.android.play.core.assetpacks;

public interface AssetPackStateUpdateListener {
    void onStateUpdate(Object state);
}
