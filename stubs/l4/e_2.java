// Stand-in for Play Core's SplitInstallStateUpdatedListener (obfuscated e_2; Play Feature Delivery is
// only on Google's Maven repository, not reachable here). The state passed is a d_2.
package l4;

public interface e_2 {
    void onStateUpdate(Object state);
}
