/*
 * Builds a shadow the size of the dragged row, with the finger's grab point kept inside the
 * shadow.
 */
package drag;

import android.graphics.Point;
import android.view.View;

/**
 * Drag shadow of a row, held at the point where it was touched (kept inside the row).
 */
public final class DragShadow extends View.DragShadowBuilder {

    private final Point touch;

    public DragShadow(View view, Point touch) {
        super(view);
        this.touch = touch;
    }

    @Override
    public void onProvideShadowMetrics(Point outShadowSize, Point outShadowTouchPoint) {
        View view = getView();
        // A row that is not laid out yet has width 0, so the shadow size is kept at least 1×1.
        int width = Math.max(1, view.getWidth());
        int height = Math.max(1, view.getHeight());
        outShadowSize.set(width, height);
        // Clamps the touch point into the shadow, for example a 300-wide row touched at x 350
        // gives 300, and at x -5 gives 0.
        outShadowTouchPoint.set(Math.max(0, Math.min(touch.x, width)), Math.max(0, Math.min(touch.y, height)));
    }
}
