// Stand-in for Google Mobile Ads' NativeAdView (play-services-ads is only on Google's Maven
// repository, not reachable here): the FrameLayout that registers which child shows which asset of
// a native ad (obfuscated setters: a advertiser, b body, c call to action, d headline, f media,
// i star rating, j store) and holds the ad, g(ad) = setNativeAd. This build serves no ads.
package com.google.android.gms.ads.nativead;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.FrameLayout;

public class NativeAdView extends FrameLayout {

    private View advertiserView;
    private View bodyView;
    private View callToActionView;
    private View headlineView;
    private MediaView mediaView;
    private View starRatingView;
    private View storeView;
    private NativeAd nativeAd;

    public NativeAdView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    /** setAdvertiserView */
    public void a(View view) {
        advertiserView = view;
    }

    /** setBodyView */
    public void b(View view) {
        bodyView = view;
    }

    /** setCallToActionView */
    public void c(View view) {
        callToActionView = view;
    }

    /** setHeadlineView */
    public void d(View view) {
        headlineView = view;
    }

    /** setMediaView */
    public void f(MediaView view) {
        mediaView = view;
    }

    /** setNativeAd */
    public void g(NativeAd ad) {
        nativeAd = ad;
    }

    /** setStarRatingView */
    public void i(View view) {
        starRatingView = view;
    }

    /** setStoreView */
    public void j(View view) {
        storeView = view;
    }
}
