// Stand-in for Play Core's SplitInstallSessionState (Play Feature Delivery is only on Google's Maven
// repository, not reachable here). With no feature modules in this build no session ever runs, so no
// state is reported.
package com.google.android.play.core.splitinstall;

public class SplitInstallSessionState {

    /**
     * Lacks Play Core's sessionId, moduleNames and errorCode.
     */
    private final int status;

    SplitInstallSessionState(int status) {
        this.status = status;
    }

    /** The session's status (5 = INSTALLED). */
    public int status() {
        return status;
    }
}
