// Stand-in for Google Mobile Ads' NativeAd (play-services-ads is only on Google's Maven repository,
// not reachable here; the code also names it by its obfuscated name a_2). The assets of a loaded
// native ad; this build serves no ads, so none is ever made. Obfuscated getters: a getAdvertiser,
// b getBody, c getCallToAction, d getHeadline, e getIcon, g getStarRating, h getStore.
package com.google.android.gms.ads.nativead;

import com.google.android.gms.internal.ads.jp;

public abstract class NativeAd {

    /** getAdvertiser */
    public abstract String a();

    /** getBody */
    public abstract String b();

    /** getCallToAction */
    public abstract String c();

    /** getHeadline */
    public abstract String d();

    /** getIcon */
    public abstract jp e();

    /** getStarRating */
    public abstract Double g();

    /** getStore */
    public abstract String h();
}
