// Stand-in for Google Mobile Ads' MediaView (play-services-ads is only on Google's Maven repository,
// not reachable here): the FrameLayout where a native ad's image or video would show. This build
// serves no ads.
package com.google.android.gms.ads.nativead;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.FrameLayout;

/**
 * Lacks the library's setMediaContent and setImageScaleType.
 */
public class MediaView extends FrameLayout {

    public MediaView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
