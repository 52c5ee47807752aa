/*
 * Gives the first row of a grid the holder's topOffset: a view gets it when RecyclerView.T for it
 * is below the layout manager's span count. mode picks how the span count is read, 0 for a
 * StaggeredGridLayoutManager and any other value for a GridLayoutManager.
 */
package com.solrivo.android.main.core;

import android.graphics.Rect;
import android.view.View;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.recyclerview.widget.StaggeredGridLayoutManager;

final class TopRowSpacingDecoration extends RecyclerView.ItemDecoration {

    final public int mode;
    final WordBookHolder config;
    final RecyclerView.LayoutManager layoutManager;

    /**
     * The layout manager must be of the type mode names, since getItemOffsets casts it without a
     * check and would throw a ClassCastException otherwise.
     */
    TopRowSpacingDecoration(WordBookHolder config, RecyclerView.LayoutManager layoutManager, int mode) {
        super();
        this.mode = mode;
        this.config = config;
        this.layoutManager = layoutManager;
    }

    @Override
    public final void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
        switch (mode) {
            case 0: {
                WordBookHolder holder = this.config;
                RecyclerView.LayoutManager layoutManager = this.layoutManager;
                super.getItemOffsets(outRect, view, parent, state);
                int position = RecyclerView.T(view);
                if (position < ((StaggeredGridLayoutManager) layoutManager).getSpanCount()) {
                    outRect.top = holder.topOffset;
                }
                break;
            }
            default: {
                WordBookHolder holder = this.config;
                RecyclerView.LayoutManager layoutManager = this.layoutManager;
                super.getItemOffsets(outRect, view, parent, state);
                int position = RecyclerView.T(view);

                int spanCount = ((GridLayoutManager) layoutManager).getSpanCount();
                // With 3 spans, views for which T gives 0, 1 or 2 get the offset, and those from 3
                // onward keep super's values.
                if (position < spanCount) {
                    outRect.top = holder.topOffset;
                }
                break;
            }
        }
    }
}
