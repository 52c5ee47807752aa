// Stand-in for androidx LinearLayoutManager (Google Maven is not reachable here): rows one after the
// other (or, for GridLayoutManager, lines of spanCount rows), created only for the part in view and
// scrolled by moving an anchor row.
package androidx.recyclerview.widget;

import android.content.Context;

import java.util.ArrayList;

public class LinearLayoutManager extends RecyclerView.LayoutManager {

    public static final int HORIZONTAL = RecyclerView.HORIZONTAL;
    public static final int VERTICAL = RecyclerView.VERTICAL;

    final int mOrientation;
    /** First position of the first line in view, and that line's start relative to the content start. */
    int mAnchorPos;
    int mAnchorOffset;
    /** How far the last layout moved the content to close a gap at either end. */
    private int mLastShift;
    private int mLastCross = -1, mLastMain = -1;

    /** The context-free constructor the code calls with the orientation (1 = vertical). */
    public LinearLayoutManager(int orientation) {
        // Any int is taken as the orientation, and every value but 1 lays out horizontally;
        // androidx throws IllegalArgumentException for values other than HORIZONTAL and VERTICAL.
        mOrientation = orientation;
    }

    /**
     * reverseLayout is ignored here, unlike androidx, which lays rows out from the end when it is
     * true.
     */
    public LinearLayoutManager(Context context, int orientation, boolean reverseLayout) {
        this(orientation);
    }

    public int getOrientation() {
        return mOrientation;
    }

    int spanCount() {
        return 1;
    }

    @Override
    boolean isVertical() {
        return mOrientation == VERTICAL;
    }

    @Override
    void reset() {
        mAnchorPos = 0;
        mAnchorOffset = 0;
    }

    @Override
    void onItemsShifted(int start, int count) {
        if (count > 0) {
            // Rows inserted at the very top of a list shown from its start stay visible.
            boolean atTop = mAnchorPos == 0 && mAnchorOffset >= 0;
            if (start < mAnchorPos || (start == mAnchorPos && !atTop)) mAnchorPos += count;
        } else {
            int removed = -count;
            if (start + removed <= mAnchorPos) {
                mAnchorPos -= removed;
            } else if (start < mAnchorPos) {
                mAnchorPos = start;
                mAnchorOffset = 0;
            }
        }
        int span = Math.max(1, spanCount());
        mAnchorPos = Math.max(0, mAnchorPos - mAnchorPos % span);
    }

    private static final class Line {
        int pos;
        int start;
        int size;
        final ArrayList<RecyclerView.ViewHolder> holders = new ArrayList<>();
    }

    private Line makeLine(RecyclerView rv, int pos, int count, int span, int laneCross, int mainSize) {
        Line line = new Line();
        line.pos = pos;
        boolean vertical = isVertical();
        int cross = 0;
        for (int p = pos; p < pos + span && p < count; p++) {
            RecyclerView.ViewHolder h = rv.obtainHolder(p);
            rv.measureRow(h, laneCross, mainSize, vertical);
            line.size = Math.max(line.size, RecyclerView.mainSizeOf(h, vertical));
            cross += RecyclerView.crossSizeOf(h, vertical);
            line.holders.add(h);
        }
        mMaxCross = Math.max(mMaxCross, cross);
        return line;
    }

    /** Adds lines before the first one while there is room before it. */
    private void fillBackward(RecyclerView rv, ArrayList<Line> lines, int count, int span, int laneCross, int mainSize) {
        while (lines.get(0).start > 0 && lines.get(0).pos > 0) {
            Line line = makeLine(rv, lines.get(0).pos - span, count, span, laneCross, mainSize);
            line.start = lines.get(0).start - line.size;
            lines.add(0, line);
        }
    }

    private static void shift(ArrayList<Line> lines, int by) {
        for (int i = 0; i < lines.size(); i++) lines.get(i).start += by;
    }

    @Override
    int layoutChildren(RecyclerView rv, int crossSize, int mainSize) {
        mLastCross = crossSize;
        mLastMain = mainSize;
        mLastShift = 0;
        int count = rv.mState.getItemCount();
        if (count <= 0) {
            mAnchorPos = 0;
            mAnchorOffset = 0;
            rv.mCanScrollBack = rv.mCanScrollForward = false;
            return 0;
        }
        int span = Math.max(1, spanCount());
        // Integer division leaves the remainder empty: three spans in 100 px give 33 px lanes and
        // 1 px unused at the far side; androidx's GridLayoutManager spreads leftover pixels over
        // the lanes.
        int laneCross = crossSize / span;
        if (mAnchorPos >= count) {
            mAnchorPos = count - 1;
            mAnchorOffset = 0;
        }
        if (mAnchorPos < 0) mAnchorPos = 0;
        mAnchorPos -= mAnchorPos % span;

        ArrayList<Line> lines = new ArrayList<>();
        int next = mAnchorPos;
        int end = mAnchorOffset;
        // 1. forward from the anchor (at least one line); lines passed over before the start are
        //    let go at once, so a long scroll reuses their rows
        while (next < count && (lines.isEmpty() || end < mainSize)) {
            Line line = makeLine(rv, next, count, span, laneCross, mainSize);
            line.start = end;
            end += line.size;
            lines.add(line);
            next += span;
            if (lines.size() > 1 && lines.get(0).start + lines.get(0).size <= 0) {
                for (RecyclerView.ViewHolder h : lines.remove(0).holders) rv.releaseUnused(h);
            }
        }
        // 2. backward while there is room before the first line
        fillBackward(rv, lines, count, span, laneCross, mainSize);
        // 3. the first row sits below the start: pull everything up, then fill the end again
        if (lines.get(0).start > 0) {
            int by = -lines.get(0).start;
            shift(lines, by);
            mLastShift += by;
            end += by;
            while (next < count && end < mainSize) {
                Line line = makeLine(rv, next, count, span, laneCross, mainSize);
                line.start = end;
                end += line.size;
                lines.add(line);
                next += span;
            }
        }
        // 4. the last row ends before the end: push everything down as far as the first row allows
        if (next >= count && end < mainSize) {
            int gap = mainSize - end;
            shift(lines, gap);
            mLastShift += gap;
            end += gap;
            fillBackward(rv, lines, count, span, laneCross, mainSize);
            if (lines.get(0).start > 0) {
                int by = -lines.get(0).start;
                shift(lines, by);
                mLastShift += by;
                end += by;
            }
        }
        // 5. lines wholly before the start or after the end are let go
        while (lines.size() > 1 && lines.get(0).start + lines.get(0).size <= 0) {
            for (RecyclerView.ViewHolder h : lines.remove(0).holders) rv.releaseUnused(h);
        }
        while (lines.size() > 1 && lines.get(lines.size() - 1).start >= mainSize) {
            for (RecyclerView.ViewHolder h : lines.remove(lines.size() - 1).holders) rv.releaseUnused(h);
        }
        Line first = lines.get(0);
        Line last = lines.get(lines.size() - 1);
        mAnchorPos = first.pos;
        mAnchorOffset = first.start;
        rv.mCanScrollBack = first.pos > 0 || first.start < 0;
        rv.mCanScrollForward = last.pos + span < count || last.start + last.size > mainSize;

        boolean vertical = isVertical();
        int left = rv.getPaddingLeft(), top = rv.getPaddingTop();
        for (int i = 0; i < lines.size(); i++) {
            Line line = lines.get(i);
            for (int j = 0; j < line.holders.size(); j++) {
                RecyclerView.ViewHolder h = line.holders.get(j);
                if (vertical) {
                    rv.placeRow(h, left + j * laneCross, top + line.start);
                } else {
                    rv.placeRow(h, left + line.start, top + j * laneCross);
                }
                rv.mLaidOut.add(h);
            }
        }
        return Math.max(0, last.start + last.size);
    }

    @Override
    int scrollBy(RecyclerView rv, int delta) {
        if (mLastMain < 0) return 0;
        mAnchorOffset -= delta;
        // Each scroll step lays out every row again through RecyclerView.layoutRows; androidx's
        // LinearLayoutManager offsets the rows in view and creates or recycles rows only at the
        // ends.
        rv.layoutRows(mLastCross, mLastMain);
        return delta - mLastShift;
    }
}
