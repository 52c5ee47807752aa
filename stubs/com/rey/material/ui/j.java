// Stand-in for com.rey.material.ui.j (obfuscated; not a class of the public rey5137 library). The
// code calls f(Activity) once, when it first builds the right-side menu, before opening it: an
// initialisation step for the library's themed widgets (inferred). The stand-in widgets are plain
// framework widgets and need no initialisation, so there is nothing to do.
package com.rey.material.ui;

import android.app.Activity;

public final class j {

    private j() {
    }

    public static void f(Activity activity) {
    }
}
