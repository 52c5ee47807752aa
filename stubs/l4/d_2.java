// Stand-in for Play Core's SplitInstallSessionState (obfuscated d_2; Play Feature Delivery is only on
// Google's Maven repository, not reachable here). g() is status() (5 = INSTALLED). With no feature
// modules in this build no session ever runs, so no state is reported.
package l4;

public class d_2 {

    private final int status;

    d_2(int status) {
        this.status = status;
    }

    /** status */
    public int g() {
        return status;
    }
}
