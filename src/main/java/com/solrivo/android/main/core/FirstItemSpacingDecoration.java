/*
 * Adds the holder's topOffset above the single view for which RecyclerView.T returns 0, leaving
 * every other offset as the base class sets it.
 */
package com.solrivo.android.main.core;

import android.graphics.Rect;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

final class FirstItemSpacingDecoration extends RecyclerView.ItemDecoration
{

    final WordBookHolder config;

    FirstItemSpacingDecoration(WordBookHolder config) {
        super();
        this.config = config;
    }

    @Override
    public final void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
        super.getItemOffsets(outRect, view, parent, state);
        int position = RecyclerView.T(view);
        if (position == 0) {
            outRect.top = config.topOffset;
        }
    }
}
