// Stand-in for rey5137 Material's ProgressView (the library is not reachable here): holds a
// framework circular ProgressBar that spins from start() until stopAnimation().
package com.rey.material.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ProgressBar;

public class ProgressView extends FrameLayout {

    private final ProgressBar indicator;

    public ProgressView(Context context, AttributeSet attrs) {
        super(context, attrs);
        // Always a circular spinner; the library's ProgressView reads its attrs and can draw a
        // linear bar instead.
        indicator = new ProgressBar(context);
        indicator.setIndeterminate(true);
        indicator.setVisibility(View.INVISIBLE);
        addView(indicator, new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT, Gravity.CENTER));
    }

    public void start() {
        indicator.setVisibility(View.VISIBLE);
    }

    public void stopAnimation() {
        indicator.setVisibility(View.INVISIBLE);
    }
}
