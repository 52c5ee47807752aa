// Stand-in for Play Core's SplitInstallManagerFactory (obfuscated b0_2; Play Feature Delivery is
// only on Google's Maven repository, not reachable here). a(context) is create(context).
package l4;

import android.content.Context;

public final class b0_2 {

    private b0_2() {
    }

    /** create */
    public static b_2 a(Context context) {
        return new b_2();
    }
}
