// Stand-in for Google Mobile Ads' NativeAd.Image under its obfuscated name jp (play-services-ads is
// only on Google's Maven repository, not reachable here): a native ad's image, a() = getDrawable.
package com.google.android.gms.internal.ads;

import android.graphics.drawable.Drawable;

public abstract class jp {

    /** getDrawable */
    public abstract Drawable a();
}
