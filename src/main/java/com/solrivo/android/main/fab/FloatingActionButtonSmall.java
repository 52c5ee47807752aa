/*
 * Small variant whose only addition is recolouring the oval background after it has been built. It
 * relies on the parent constructor having set a ShapeDrawable background.
 */
package com.solrivo.android.main.fab;

import android.content.Context;
import android.graphics.drawable.ShapeDrawable;
import android.util.AttributeSet;

/** The small round button of a theme tile, drawn in the theme's colour. */
public class FloatingActionButtonSmall extends FloatingActionButton {

    public FloatingActionButtonSmall(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    /**
     * The background must still be a ShapeDrawable, or the cast fails.
     */
    public void setButtonColor(int color) {
        ((ShapeDrawable) getBackground()).getPaint().setColor(color);
        // Changing the paint alone doesn't redraw the view, so invalidate is needed.
        invalidate();
    }
}
