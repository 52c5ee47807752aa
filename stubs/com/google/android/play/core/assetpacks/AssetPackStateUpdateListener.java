// Stand-in for Play Core's AssetPackStateUpdateListener (Play Asset Delivery is only on Google's
// Maven repository, not reachable here).
package com.google.android.play.core.assetpacks;

public interface AssetPackStateUpdateListener {
    void onStateUpdate(AssetPackState state);
}
