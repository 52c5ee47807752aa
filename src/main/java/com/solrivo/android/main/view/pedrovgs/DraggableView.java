/*
 * A FrameLayout that reads a whole touch gesture from down to up and picks one of three moves from
 * the total raw displacement. minimize and maximize animate scale and translation over 300 ms and
 * set the minimized flag at once; closeToRight snaps back to full size and hides the view.
 */
package com.solrivo.android.main.view.pedrovgs;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.widget.FrameLayout;

/**
 * A panel that can be dragged down to a small card in the bottom right corner (minimized),
 * brought back to full size (maximized) and, once minimized, swiped away to the right (closed).
 */
public class DraggableView extends FrameLayout {

    private static final float MINIMIZED_SCALE = 0.4f;

    private DraggableListener listener;
    private boolean minimized;
    private float downX;
    private float downY;

    public DraggableView(Context context, AttributeSet attrs) {
        super(context, attrs);
        // With the pivot at the top-left corner, scaling shrinks the view toward that corner, and
        // the translation in minimize then moves it into place.
        setPivotX(0);
        setPivotY(0);
    }

    public void setDraggableListener(DraggableListener listener) {
        this.listener = listener;
    }

    public boolean isMinimized() {
        return minimized;
    }

    public void maximize() {
        minimized = false;
        animate().scaleX(1f).scaleY(1f).translationX(0).translationY(0).setDuration(300).start();
        if (listener != null) {
            listener.onMaximized();
        }
    }

    public void minimize() {
        minimized = true;
        // Example: a 1000×600 view scales to 400×240 and moves by (600, 360), so it fills exactly
        // the bottom-right corner.
        animate().scaleX(MINIMIZED_SCALE).scaleY(MINIMIZED_SCALE)
                .translationX(getWidth() * (1 - MINIMIZED_SCALE)).translationY(getHeight() * (1 - MINIMIZED_SCALE))
                .setDuration(300).start();
        if (listener != null) {
            listener.onMinimized();
        }
    }

    public void closeToRight() {
        minimized = false;
        // Reset before hiding so the view is full size if it is made visible again.
        restore();
        setVisibility(GONE);
        if (listener != null) {
            listener.onClosedToRight();
        }
    }

    /**
     * Back to full size at once, without animation.
     */
    public void restore() {
        animate().cancel();
        minimized = false;
        setScaleX(1f);
        setScaleY(1f);
        setTranslationX(0);
        setTranslationY(0);
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        switch (event.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                // Raw screen coordinates keep the offsets unaffected by the view's current scale
                // and translation.
                downX = event.getRawX();
                downY = event.getRawY();
                return true;
            case MotionEvent.ACTION_UP:
                float dx = event.getRawX() - downX;
                float dy = event.getRawY() - downY;
                // The closing swipe must exceed half the minimized card's width, 0.2 of the full
                // width; it is tested first, so an up-and-right swipe past that distance closes
                // rather than maximizes.
                if (minimized && dx > getWidth() * MINIMIZED_SCALE / 2) {
                    closeToRight();
                } else if (!minimized && dy > getHeight() / 4f) {
                    minimize();
                } else if (minimized && dy < 0) {
                    maximize();
                }
                // Every event is consumed, so touches over this view never reach views behind it.
                return true;
            default:
                return true;
        }
    }
}
