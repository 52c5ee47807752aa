// Stand-in for Google Mobile Ads' AdView (play-services-ads is only on Google's Maven repository,
// not reachable here). A plain FrameLayout: this build serves no ads.
package com.google.android.gms.ads;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.FrameLayout;

/**
 * Lacks the library's loadAd, setAdSize and setAdUnitId.
 */
public class AdView extends FrameLayout {

    public AdView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
