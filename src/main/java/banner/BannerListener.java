/*
 * Callbacks for the three ways a banner request can end.
 */
package banner;

import com.google.android.gms.ads.AdView;

/**
 * Told how an ad request ended: loaded, its view created, or failed.
 */
public interface BannerListener {

    void onAdLoaded();

    void onAdViewCreated(AdView adView);

    void onAdFailed();
}
