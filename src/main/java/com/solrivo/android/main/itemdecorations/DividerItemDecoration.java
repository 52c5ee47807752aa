/*
 * Reserves a gap before each RecyclerView item and paints the theme's listDivider drawable into
 * it, over the items. getItemOffsets opens the gap on the top edge for orientation 1 (vertical)
 * and on the left edge otherwise, sized by the drawable's intrinsic height or width. onDrawOver
 * then draws into those gaps for each visible child after the first. Both require a
 * LinearLayoutManager and throw IllegalStateException otherwise; with no drawable they add nothing
 * beyond the base-class calls.
 */
package com.solrivo.android.main.itemdecorations;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Canvas;
import android.graphics.Rect;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.view.View;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

public class DividerItemDecoration extends RecyclerView.ItemDecoration {
	/**
	 * Null when the theme has no listDivider; both overrides check this first.
	 */
	private final Drawable divider;

	public DividerItemDecoration(Context context, AttributeSet attributeSet) {
		// Reads android.R.attr.listDivider from the given attributes and the theme; the array is
		// recycled straight after.
		final TypedArray array = context.obtainStyledAttributes(attributeSet, new int[]{android.R.attr.listDivider});
		divider = array.getDrawable(0);
		array.recycle();
	}

	@Override
	public final void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
		super.getItemOffsets(outRect, view, parent, state);
		if (divider == null) return;
		// No gap when RecyclerView.T gives a value below 1 for this view.
		if (RecyclerView.T(view) < 1) return;
		final RecyclerView.LayoutManager layoutManager = parent.getLayoutManager();
		if (!(layoutManager instanceof LinearLayoutManager))
			throw new IllegalStateException("DividerItemDecoration can only be used with a LinearLayoutManager.");
		else if (((LinearLayoutManager) layoutManager).getOrientation() == 1) outRect.top = divider.getIntrinsicHeight();
		else outRect.left = divider.getIntrinsicWidth();
	}

	@Override
	public final void onDrawOver(Canvas canvas, RecyclerView parent, RecyclerView.State state) {
		if (divider == null) {
			// Without a drawable only the base two-argument onDrawOver runs.
			onDrawOver(canvas, parent);
			return;
		}
		final RecyclerView.LayoutManager layoutManager = parent.getLayoutManager();
		if (!(layoutManager instanceof LinearLayoutManager))
			throw new IllegalStateException("DividerItemDecoration can only be used with a LinearLayoutManager.");
		final int orientation = ((LinearLayoutManager) layoutManager).getOrientation();
		final int size;
		int left, right, top, bottom;
		final int childCount = parent.getChildCount();
		// Vertical dividers span the parent's width inside its padding; horizontal ones span its
		// height.
		if (orientation == 1) {
			size = divider.getIntrinsicHeight();
			left = parent.getPaddingLeft();
			right = parent.getWidth() - parent.getPaddingRight();
			top = bottom = 0;
		} else {
			size = divider.getIntrinsicWidth();
			left = right = 0;
			top = parent.getPaddingTop();
			bottom = parent.getHeight() - parent.getPaddingBottom();
		}
		// Starts at 1 so nothing is drawn before the first visible child. Each divider fills the
		// gap getItemOffsets left and ends at that child's outer edge, e.g. top 120, margin 8 and
		// height 2 give 110 to 112.
		for (int i = 1; i < childCount; i++) {
			final View child = parent.getChildAt(i);
			final RecyclerView.LayoutParams params = (RecyclerView.LayoutParams) child.getLayoutParams();
			if (orientation == 1) {
				bottom = child.getTop() - params.topMargin;
				top = bottom - size;
			} else {
				// Horizontal case: left 200, leftMargin 4 and width 3 give 193 to 196.
				right = child.getLeft() - params.leftMargin;
				left = right - size;
			}
			divider.setBounds(left, top, right, bottom);
			divider.draw(canvas);
		}
	}

	/**
	 * Uses the given drawable instead of the theme's listDivider.
	 */
	public DividerItemDecoration(Context context, Drawable divider) {
		final TypedArray array = context.obtainStyledAttributes(null, new int[]{android.R.attr.listDivider});
		this.divider = divider;
		array.recycle();
	}
}
