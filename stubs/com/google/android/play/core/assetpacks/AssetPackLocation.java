// Stand-in for Play Core's AssetPackLocation (Play Asset Delivery is only on Google's Maven
// repository, not reachable here). The stand-in serves the packs the app ships in its own assets
// (the folder assets/<pack name>/), so the pack is stored as APK assets and getAssetsPath() is the
// pack's folder inside the assets: open a file of the pack with
// context.getAssets().open(getAssetsPath() + "/<file>").
package com.google.android.play.core.assetpacks;

public class AssetPackLocation {

    private final String assetsPath;

    AssetPackLocation(String assetsPath) {
        this.assetsPath = assetsPath;
    }

    /**
     * Relative to the app's assets; Play Core gives downloaded packs a filesystem path.
     */
    public String getAssetsPath() {
        return assetsPath;
    }
}
