/*
 * Attaches a header that collapses as a RecyclerView scrolls. apply first works out the header's
 * full height in pixels and passes it, with minHeight, to the callback. It then adds a spacing
 * decoration chosen by the layout manager's type. Last, it adds a scroll listener that reports the
 * running vertical scroll to the callback as a negative offset. Each decoration is built with this
 * holder, so apply must run before the list lays out. Every call to apply adds one more decoration
 * and one more listener.
 */
package com.solrivo.android.main.core;

import android.view.View;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.recyclerview.widget.StaggeredGridLayoutManager;

/**
 * Sticky header over a RecyclerView: the first row (or first line of a grid) is pushed below the
 * header, and the header follows the scrolling until only minHeight of it is left.
 */
final class WordBookHolder {

    private final RecyclerView recyclerView;
    private final View header;
    private final int minHeight;
    private final RefreshTask callback;
    /**
     * Full header height in pixels, set by apply. It is package-visible, and the spacing
     * decorations are built with this holder.
     */
    int topOffset;
    /**
     * Sum of every dy since apply. It starts at 0, so the reported offset matches the list only if
     * the list was at its top when apply ran.
     */
    private int scrolledY;

    WordBookHolder(RecyclerView recyclerView, View header, int minHeight, RefreshTask callback) {
        this.recyclerView = recyclerView;
        this.header = header;
        this.minHeight = minHeight;
        this.callback = callback;
    }

    void apply() {
        // Layout heights of 0, MATCH_PARENT (-1) and WRAP_CONTENT (-2) are not pixel sizes, so
        // those cases fall through to an unconstrained measure.
        topOffset = header.getLayoutParams() == null ? 0 : header.getLayoutParams().height;
        if (topOffset <= 0) {
            header.measure(View.MeasureSpec.UNSPECIFIED, View.MeasureSpec.UNSPECIFIED);
            topOffset = header.getMeasuredHeight();
        }
        callback.setup(header, minHeight, topOffset);

        RecyclerView.LayoutManager manager = recyclerView.getLayoutManager();
        // Grid managers get a decoration covering the whole first row. Any other manager,
        // including a null one, gets the decoration for the first item only.
        if (manager instanceof StaggeredGridLayoutManager) {
            recyclerView.addItemDecoration(new TopRowSpacingDecoration(this, manager, 0));
        } else if (manager instanceof GridLayoutManager) {
            recyclerView.addItemDecoration(new TopRowSpacingDecoration(this, manager, 1));
        } else {
            recyclerView.addItemDecoration(new FirstItemSpacingDecoration(this));
        }
        recyclerView.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrolled(RecyclerView rv, int dx, int dy) {
                // Example: scrolling down by 30 and then 50 gives scrolledY 80 and onScroll(-80).
                // Scrolling back up by 80 returns it to 0.
                scrolledY += dy;
                callback.onScroll(-scrolledY);
            }
        });
    }
}
