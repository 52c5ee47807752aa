/*
 * ImageButton that paints its own oval background in a fixed colour and lifts itself with an
 * elevation. show and hide switch between VISIBLE and INVISIBLE and can play the animations set
 * beforehand. setShown switches the same way with no animation, and the setters can be called at
 * any time before a show or hide.
 */
package com.solrivo.android.main.fab;

import android.content.Context;
import android.graphics.drawable.ShapeDrawable;
import android.graphics.drawable.shapes.OvalShape;
import android.util.AttributeSet;
import android.view.animation.Animation;
import android.widget.ImageButton;

import com.bddroid.android.hausa.R;

/**
 * Round floating action button that shows and hides itself with the animations it is given.
 */
public class FloatingActionButton extends ImageButton {

    private Animation showAnimation;
    private Animation hideAnimation;

    public FloatingActionButton(Context context, AttributeSet attrs) {
        super(context, attrs);
        // The oval ShapeDrawable is what FloatingActionButtonSmall recolours later, so the
        // background has to stay a ShapeDrawable.
        ShapeDrawable circle = new ShapeDrawable(new OvalShape());
        circle.getPaint().setColor(context.getResources().getColor(R.color.header_2));
        setBackground(circle);
        setScaleType(ScaleType.CENTER);
        // 6 dp in pixels. For example, on a screen with density 3.0 this is 6 * 3.0 = 18 px.
        setElevation(6 * getResources().getDisplayMetrics().density);
    }

    public void setShowAnimation(Animation animation) {
        showAnimation = animation;
    }

    public void setHideAnimation(Animation animation) {
        hideAnimation = animation;
    }

    /** Shows or hides the button at once. */
    public void setShown(boolean shown) {
        // INVISIBLE rather than GONE, so the button keeps its space in the layout.
        setVisibility(shown ? VISIBLE : INVISIBLE);
    }

    public void show(boolean animate) {
        // An early return when already visible keeps a second show from restarting the animation.
        if (getVisibility() == VISIBLE) {
            return;
        }
        setVisibility(VISIBLE);
        // With no show animation set, the view simply becomes visible.
        if (animate && showAnimation != null) {
            startAnimation(showAnimation);
        }
    }

    public void hide(boolean animate) {
        // INVISIBLE and GONE both count as hidden here, so hiding twice does nothing.
        if (getVisibility() != VISIBLE) {
            return;
        }
        // A hidden view still draws while its animation runs.
        if (animate && hideAnimation != null) {
            startAnimation(hideAnimation);
        }
        setVisibility(INVISIBLE);
    }
}
