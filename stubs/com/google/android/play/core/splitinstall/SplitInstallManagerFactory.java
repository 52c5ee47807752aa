// Stand-in for Play Core's SplitInstallManagerFactory (Play Feature Delivery is only on Google's
// Maven repository, not reachable here).
package com.google.android.play.core.splitinstall;

import android.content.Context;

public final class SplitInstallManagerFactory {

    private SplitInstallManagerFactory() {
    }

    /**
     * Ignores the context, which Play Core's create uses.
     */
    public static SplitInstallManager create(Context context) {
        return new SplitInstallManager();
    }
}
