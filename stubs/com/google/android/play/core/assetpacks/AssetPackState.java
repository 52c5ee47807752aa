// Stand-in for Play Core's AssetPackState (Play Asset Delivery is only on Google's Maven repository,
// not reachable here). status(): 4 = COMPLETED, 5 = FAILED, as in AssetPackStatus.
package com.google.android.play.core.assetpacks;

public class AssetPackState {

    static final int COMPLETED = 4;
    static final int FAILED = 5;

    /**
     * Lacks Play Core's name(), errorCode() and byte counts.
     */
    private final int status;

    AssetPackState(int status) {
        this.status = status;
    }

    public int status() {
        return status;
    }
}
