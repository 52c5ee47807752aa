// Stand-in for rey5137 Material's ImageView (the library is not reachable here): a framework ImageView.
package com.rey.material.widget;

import android.content.Context;
import android.util.AttributeSet;

public class ImageView extends android.widget.ImageView {

    public ImageView(Context context) {
        super(context);
    }

    public ImageView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
