// Stand-in for Play Core's SplitInstallStateUpdatedListener (Play Feature Delivery is only on
// Google's Maven repository, not reachable here).
package com.google.android.play.core.splitinstall;

public interface SplitInstallStateUpdatedListener {
    void onStateUpdate(SplitInstallSessionState state);
}
