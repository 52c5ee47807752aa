/*
 * Adds a uniform gap around every row of a reorderable list. The same object records each touch on
 * a row in the owning screen's touch point, which the long-press drag later reads to place its
 * shadow.
 */
package app.settings;

import android.graphics.PointF;
import android.graphics.Rect;
import android.view.MotionEvent;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

/**
 * Decoration of the result-order lists: a small gap around each row, and each row reports where
 * it is touched (in list coordinates) to its screen's touch point, so a drag started by a long
 * press holds the row where the finger is. Kind 0: DisplaySettingsFragment, 1: HomeFragment.
 */
final class OrderItemDecoration extends RecyclerView.ItemDecoration implements View.OnTouchListener {

    public final int kind;
    final Object owner;

    OrderItemDecoration(int kind, Object owner) {
        this.kind = kind;
        this.owner = owner;
    }

    @Override
    public final void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
        // Two dp on each side, rounded; at density 1.5 the gap is 3 px.
        int gap = Math.round(2 * parent.getResources().getDisplayMetrics().density);
        outRect.set(gap, gap, gap, gap);
        // Offsets are requested for every row as it is laid out, so new and recycled rows all get
        // this listener.
        view.setOnTouchListener(this);
    }

    @Override
    public final boolean onTouch(View view, MotionEvent event) {
        // owner must be of the class that kind selects, or the cast fails.
        PointF point = kind == 0
                ? DisplaySettingsFragment.getTouchPoint((DisplaySettingsFragment) owner)
                : HomeFragment.getTouchPoint((HomeFragment) owner);
        // The row's position plus the offset inside the row gives the point in list coordinates.
        point.set(view.getX() + event.getX(), view.getY() + event.getY());
        // The touch goes on to the row (long press, click).
        return false;
    }
}
