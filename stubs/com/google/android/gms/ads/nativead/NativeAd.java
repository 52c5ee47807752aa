// Stand-in for Google Mobile Ads' NativeAd (play-services-ads is only on Google's Maven repository,
// not reachable here): the assets of a loaded native ad; this build serves no ads, so none is ever
// made.
package com.google.android.gms.ads.nativead;

import android.graphics.drawable.Drawable;

/**
 * Lacks the library's getImages, getPrice and destroy.
 */
public abstract class NativeAd {

    public abstract String getAdvertiser();

    public abstract String getBody();

    public abstract String getCallToAction();

    public abstract String getHeadline();

    public abstract Image getIcon();

    public abstract Double getStarRating();

    public abstract String getStore();

    /** A native ad's image. */
    public abstract static class Image {

        public abstract Drawable getDrawable();
    }
}
