// Stand-in for androidx StaggeredGridLayoutManager (Google Maven is not reachable here): vertical
// lanes, each row going into the lane that ends first, laid out from the top as far as the view
// reaches and scrolled by pixels.
package androidx.recyclerview.widget;

import java.util.ArrayList;

public class StaggeredGridLayoutManager extends RecyclerView.LayoutManager {

    public static final int VERTICAL = RecyclerView.VERTICAL;

    final int mSpanCount;
    /** Pixels scrolled from the content start. */
    private int mScroll;
    private int mLastShift;
    private int mLastCross = -1, mLastMain = -1;

    /** The argument-free constructor the code calls: two vertical lanes. */
    public StaggeredGridLayoutManager() {
        // Fixed at two vertical lanes; the androidx class has no argument-free constructor and
        // takes the span count and orientation as arguments.
        mSpanCount = 2;
    }

    public int getSpanCount() {
        return mSpanCount;
    }

    @Override
    boolean isVertical() {
        return true;
    }

    @Override
    void reset() {
        mScroll = 0;
    }

    @Override
    void onItemsShifted(int start, int count) {
    }

    @Override
    int layoutChildren(RecyclerView rv, int crossSize, int mainSize) {
        mLastCross = crossSize;
        mLastMain = mainSize;
        mLastShift = 0;
        int count = rv.mState.getItemCount();
        int laneWidth = crossSize / mSpanCount;
        int[] lanes = new int[mSpanCount];
        ArrayList<RecyclerView.ViewHolder> holders = new ArrayList<>();
        ArrayList<int[]> boxes = new ArrayList<>();
        int pos = 0;
        for (; pos < count; pos++) {
            int lane = 0;
            for (int i = 1; i < mSpanCount; i++) if (lanes[i] < lanes[lane]) lane = i;
            if (lanes[lane] >= mScroll + mainSize) break;
            RecyclerView.ViewHolder h = rv.obtainHolder(pos);
            rv.measureRow(h, laneWidth, mainSize, true);
            int size = RecyclerView.mainSizeOf(h, true);
            holders.add(h);
            boxes.add(new int[] {lane, lanes[lane], size});
            lanes[lane] += size;
            mMaxCross = Math.max(mMaxCross, RecyclerView.crossSizeOf(h, true) * mSpanCount);
        }
        boolean allPlaced = pos >= count;
        int contentEnd = 0;
        for (int l : lanes) contentEnd = Math.max(contentEnd, l);
        int scroll = mScroll;
        if (allPlaced && contentEnd - scroll < mainSize) scroll = contentEnd - mainSize;
        if (scroll < 0) scroll = 0;
        mLastShift = mScroll - scroll;
        mScroll = scroll;
        int left = rv.getPaddingLeft(), top = rv.getPaddingTop();
        for (int i = 0; i < holders.size(); i++) {
            RecyclerView.ViewHolder h = holders.get(i);
            int[] box = boxes.get(i);
            int start = box[1] - mScroll;
            if (start + box[2] <= 0 || start >= mainSize) {
                rv.releaseUnused(h);
            } else {
                rv.placeRow(h, left + box[0] * laneWidth, top + start);
                rv.mLaidOut.add(h);
            }
        }
        rv.mCanScrollBack = mScroll > 0;
        rv.mCanScrollForward = !allPlaced || contentEnd - mScroll > mainSize;
        return allPlaced ? contentEnd : mainSize;
    }

    @Override
    int scrollBy(RecyclerView rv, int delta) {
        if (mLastMain < 0) return 0;
        mScroll += delta;
        // Each scroll lays out again from the first item and measures every row anew, where
        // androidx only adds and recycles the rows that cross the edges.
        rv.layoutRows(mLastCross, mLastMain);
        return delta - mLastShift;
    }
}
