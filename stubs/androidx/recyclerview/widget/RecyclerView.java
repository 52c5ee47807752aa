// Stand-in for androidx RecyclerView (Google Maven is not reachable here): a ViewGroup that creates
// and binds only the rows in view through its adapter, recycles them by view type, lets its layout
// manager place them (list, grid, staggered grid), scrolls by touch and fling, applies item
// decorations and reports scrolling to OnScrollListeners.
package androidx.recyclerview.widget;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Rect;
import android.util.AttributeSet;
import android.util.SparseArray;
import android.view.MotionEvent;
import android.view.VelocityTracker;
import android.view.View;
import android.view.ViewConfiguration;
import android.view.ViewGroup;
import android.view.ViewParent;
import android.widget.OverScroller;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

public class RecyclerView extends ViewGroup {

    public static final int HORIZONTAL = 0;
    public static final int VERTICAL = 1;
    public static final int NO_POSITION = -1;
    public static final int SCROLL_STATE_IDLE = 0;
    public static final int SCROLL_STATE_DRAGGING = 1;
    public static final int SCROLL_STATE_SETTLING = 2;

    /**
     * Up to ten holders per view type are kept; androidx's RecycledViewPool keeps five per type by
     * default.
     */
    private static final int POOL_SIZE = 10;

    Adapter mAdapter;
    LayoutManager mLayout;
    final ArrayList<ItemDecoration> mItemDecorations = new ArrayList<>();
    final ArrayList<OnScrollListener> mScrollListeners = new ArrayList<>();
    final State mState = new State();
    private final AdapterObserver mObserver = new AdapterObserver();

    /** Holders whose views were attached before the current layout pass, by position. */
    final ArrayList<ViewHolder> mAttachedScrap = new ArrayList<>();
    /** Holders that the current layout pass keeps, in position order. */
    final ArrayList<ViewHolder> mLaidOut = new ArrayList<>();
    /**
     * Released holders go straight into this per-type pool and are always bound again when reused;
     * androidx first keeps up to two in a view cache that gives a holder back to its own position
     * without a new bind.
     */
    private final SparseArray<ArrayList<ViewHolder>> mPool = new SparseArray<>();
    private final Rect mTmpRect = new Rect();

    private boolean mHasFixedSize;
    int mMainMode = MeasureSpec.EXACTLY;
    boolean mCanScrollBack, mCanScrollForward;

    private int mScrollState = SCROLL_STATE_IDLE;
    private final int mTouchSlop, mMinFling, mMaxFling;
    private VelocityTracker mVelocityTracker;
    private float mInitialTouch, mLastTouch;
    private final OverScroller mScroller;
    private int mLastFling;
    private int mSmoothTarget = NO_POSITION;

    public RecyclerView(Context context) {
        this(context, null);
    }

    public RecyclerView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public RecyclerView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        setWillNotDraw(false);
        setClipToPadding(true);
        ViewConfiguration vc = ViewConfiguration.get(context);
        mTouchSlop = vc.getScaledTouchSlop();
        mMinFling = vc.getScaledMinimumFlingVelocity();
        mMaxFling = vc.getScaledMaximumFlingVelocity();
        mScroller = new OverScroller(context);
    }

    // ---------------------------------------------------------------- adapter / layout manager

    public void setAdapter(Adapter adapter) {
        stopScroll();
        if (mAdapter != null) {
            mAdapter.mObservers.remove(mObserver);
        }
        removeAllViews();
        mAttachedScrap.clear();
        mPool.clear();
        mAdapter = adapter;
        if (adapter != null) {
            // The adapter gets no onAttachedToRecyclerView or onDetachedFromRecyclerView call
            // here, unlike androidx.
            adapter.mObservers.add(mObserver);
        }
        if (mLayout != null) {
            mLayout.reset();
        }
        requestLayout();
        invalidate();
    }


    public Adapter getAdapter() {
        return mAdapter;
    }

    public void setLayoutManager(LayoutManager layout) {
        if (layout == mLayout) return;
        stopScroll();
        // The rows of the old manager go back to the pool; the new one places them again.
        for (int i = getChildCount() - 1; i >= 0; i--) {
            recycleHolder(holderOf(getChildAt(i)), true);
        }
        if (mLayout != null) mLayout.mRecyclerView = null;
        mLayout = layout;
        if (layout != null) {
            // A manager still attached to another list is taken over without a check; androidx
            // throws IllegalArgumentException for that.
            layout.mRecyclerView = this;
            layout.reset();
        }
        requestLayout();
    }


    public LayoutManager getLayoutManager() {
        return mLayout;
    }



    public void setHasFixedSize(boolean hasFixedSize) {
        // The flag is stored and never read, so adapter changes always request a full layout; in
        // androidx a fixed size lets range changes update the rows without one.
        mHasFixedSize = hasFixedSize;
    }

    public void addItemDecoration(ItemDecoration decoration) {
        mItemDecorations.add(decoration);
        setWillNotDraw(false);
        requestLayout();
        invalidate();
    }


    public void addOnScrollListener(OnScrollListener listener) {
        mScrollListeners.add(listener);
    }


    /** Adapter position of a row view of this list, or NO_POSITION. */
    public int getChildAdapterPosition(View child) {
        return T(child);
    }

    /** Obfuscated static form of getChildAdapterPosition. */
    public static int T(View child) {
        ViewHolder holder = holderOf(child);
        return holder == null ? NO_POSITION : holder.mPosition;
    }

    static ViewHolder holderOf(View child) {
        if (child == null) return null;
        ViewGroup.LayoutParams lp = child.getLayoutParams();
        return lp instanceof LayoutParams ? ((LayoutParams) lp).mViewHolder : null;
    }

    // ---------------------------------------------------------------- rows

    /** Returns the bound holder for position, reusing the row already shown for it when possible. */
    ViewHolder obtainHolder(int position) {
        int type = mAdapter.getItemViewType(position);
        ViewHolder holder = null;
        for (int i = 0; i < mAttachedScrap.size(); i++) {
            ViewHolder h = mAttachedScrap.get(i);
            if (h.mPosition == position && h.mItemViewType == type) {
                holder = h;
                mAttachedScrap.remove(i);
                break;
            }
        }
        if (holder == null) {
            ArrayList<ViewHolder> pool = mPool.get(type);
            if (pool != null && !pool.isEmpty()) {
                holder = pool.remove(pool.size() - 1);
                holder.mNeedsBind = true;
            }
        }
        if (holder == null) {
            // There is no check that the new row's view has no parent; androidx throws
            // IllegalStateException when onCreateViewHolder returns a view that is already
            // attached.
            holder = mAdapter.onCreateViewHolder(this, type);
            holder.mItemViewType = type;
            holder.mNeedsBind = true;
        }
        ViewGroup.LayoutParams lp = holder.itemView.getLayoutParams();
        LayoutParams rvLp;
        if (lp == null) {
            rvLp = generateDefaultLayoutParams();
        } else if (!(lp instanceof LayoutParams)) {
            rvLp = (LayoutParams) generateLayoutParams(lp);
        } else {
            rvLp = (LayoutParams) lp;
        }
        if (rvLp != lp) holder.itemView.setLayoutParams(rvLp);
        rvLp.mViewHolder = holder;
        if (holder.mNeedsBind) {
            holder.mPosition = position;
            holder.mPayloads = null;
            mAdapter.onBindViewHolder(holder, position, Collections.emptyList());
            holder.mNeedsBind = false;
        } else if (holder.mPayloads != null) {
            List<Object> payloads = holder.mPayloads;
            holder.mPayloads = null;
            holder.mPosition = position;
            mAdapter.onBindViewHolder(holder, position, payloads);
        }
        holder.mPosition = position;
        return holder;
    }

    /** Measures a row within a lane of crossSize pixels, taking decorations and margins. */
    void measureRow(ViewHolder holder, int crossSize, int mainSize, boolean vertical) {
        View child = holder.itemView;
        LayoutParams lp = (LayoutParams) child.getLayoutParams();
        Rect insets = lp.mDecorInsets;
        insets.set(0, 0, 0, 0);
        for (int i = 0; i < mItemDecorations.size(); i++) {
            mTmpRect.set(0, 0, 0, 0);
            mItemDecorations.get(i).getItemOffsets(mTmpRect, child, this, mState);
            insets.left += mTmpRect.left;
            insets.top += mTmpRect.top;
            insets.right += mTmpRect.right;
            insets.bottom += mTmpRect.bottom;
        }
        int horizontal = insets.left + insets.right + lp.leftMargin + lp.rightMargin;
        int verticalPad = insets.top + insets.bottom + lp.topMargin + lp.bottomMargin;
        int widthSpec, heightSpec;
        if (vertical) {
            widthSpec = getChildMeasureSpec(crossSize, MeasureSpec.EXACTLY, horizontal, lp.width, false);
            heightSpec = getChildMeasureSpec(mainSize, mMainMode, verticalPad, lp.height, true);
        } else {
            widthSpec = getChildMeasureSpec(mainSize, mMainMode, horizontal, lp.width, true);
            heightSpec = getChildMeasureSpec(crossSize, MeasureSpec.EXACTLY, verticalPad, lp.height, false);
        }
        child.measure(widthSpec, heightSpec);
    }

    /** Size of a measured row along the scrolling axis, decorations and margins included. */
    static int mainSizeOf(ViewHolder holder, boolean vertical) {
        View child = holder.itemView;
        LayoutParams lp = (LayoutParams) child.getLayoutParams();
        Rect in = lp.mDecorInsets;
        return vertical
                ? child.getMeasuredHeight() + in.top + in.bottom + lp.topMargin + lp.bottomMargin
                : child.getMeasuredWidth() + in.left + in.right + lp.leftMargin + lp.rightMargin;
    }

    /** Size of a measured row across the scrolling axis, decorations and margins included. */
    static int crossSizeOf(ViewHolder holder, boolean vertical) {
        return mainSizeOf(holder, !vertical);
    }

    /** Places a measured row whose outer box (decorations and margins included) starts at left/top. */
    void placeRow(ViewHolder holder, int left, int top) {
        View child = holder.itemView;
        LayoutParams lp = (LayoutParams) child.getLayoutParams();
        int l = left + lp.mDecorInsets.left + lp.leftMargin;
        int t = top + lp.mDecorInsets.top + lp.topMargin;
        child.layout(l, t, l + child.getMeasuredWidth(), t + child.getMeasuredHeight());
    }

    static int getChildMeasureSpec(int parentSize, int parentMode, int padding, int childDimension,
            boolean canScroll) {
        int size = Math.max(0, parentSize - padding);
        if (childDimension >= 0) {
            return MeasureSpec.makeMeasureSpec(childDimension, MeasureSpec.EXACTLY);
        }
        if (canScroll) {
            if (childDimension == ViewGroup.LayoutParams.MATCH_PARENT && parentMode != MeasureSpec.UNSPECIFIED) {
                return MeasureSpec.makeMeasureSpec(size, parentMode);
            }
            return MeasureSpec.makeMeasureSpec(0, MeasureSpec.UNSPECIFIED);
        }
        if (childDimension == ViewGroup.LayoutParams.MATCH_PARENT) {
            return MeasureSpec.makeMeasureSpec(size, parentMode);
        }
        return MeasureSpec.makeMeasureSpec(size,
                parentMode == MeasureSpec.UNSPECIFIED ? MeasureSpec.UNSPECIFIED : MeasureSpec.AT_MOST);
    }

    /** Gives a holder back to the pool; attached says whether its view is still a child. */
    void recycleHolder(ViewHolder holder, boolean attached) {
        if (holder == null) return;
        if (attached) {
            removeViewInLayout(holder.itemView);
        } else {
            removeDetachedView(holder.itemView, false);
        }
        putInPool(holder);
    }

    /** A holder the layout manager obtained but does not show. */
    void releaseUnused(ViewHolder holder) {
        if (holder.mDetached) {
            // Still a detached child: removed with the rest of the scrap at the end of the pass.
            mAttachedScrap.add(holder);
        } else {
            putInPool(holder);
        }
    }

    private void putInPool(ViewHolder holder) {
        // No adapter callback runs when a holder is pooled or dropped; androidx calls the
        // adapter's onViewRecycled for it.
        holder.mPosition = NO_POSITION;
        holder.mNeedsBind = true;
        holder.mPayloads = null;
        ArrayList<ViewHolder> pool = mPool.get(holder.mItemViewType);
        if (pool == null) {
            pool = new ArrayList<>();
            mPool.put(holder.mItemViewType, pool);
        }
        if (pool.size() < POOL_SIZE) pool.add(holder);
    }

    /**
     * Runs the layout manager: rows on screen are detached, the manager asks for the rows it needs
     * (obtainHolder) and lists them in mLaidOut in position order, then they are attached in that
     * order and what is left goes back to the pool. Returns the extent used along the scroll axis.
     */
    int layoutRows(int crossSize, int mainSize) {
        mAttachedScrap.clear();
        mLaidOut.clear();
        for (int i = 0; i < getChildCount(); i++) {
            ViewHolder h = holderOf(getChildAt(i));
            if (h != null) {
                h.mDetached = true;
                mAttachedScrap.add(h);
            }
        }
        detachAllViewsFromParent();
        int used = 0;
        if (mAdapter != null && mLayout != null) {
            mState.mItemCount = mAdapter.getItemCount();
            used = mLayout.layoutChildren(this, crossSize, mainSize);
        }
        for (int i = 0; i < mLaidOut.size(); i++) {
            ViewHolder h = mLaidOut.get(i);
            View v = h.itemView;
            if (v.getParent() == null && !h.mDetached) {
                addViewInLayout(v, -1, v.getLayoutParams(), true);
            } else {
                attachViewToParent(v, -1, v.getLayoutParams());
                h.mDetached = false;
            }
        }
        for (int i = 0; i < mAttachedScrap.size(); i++) {
            ViewHolder h = mAttachedScrap.get(i);
            h.mDetached = false;
            recycleHolder(h, false);
        }
        mAttachedScrap.clear();
        mLaidOut.clear();
        invalidate();
        return used;
    }

    // ---------------------------------------------------------------- measure / layout / draw

    private boolean isVertical() {
        return mLayout == null || mLayout.isVertical();
    }

    @Override
    protected void onMeasure(int widthSpec, int heightSpec) {
        int wMode = MeasureSpec.getMode(widthSpec), wSize = MeasureSpec.getSize(widthSpec);
        int hMode = MeasureSpec.getMode(heightSpec), hSize = MeasureSpec.getSize(heightSpec);
        int padW = getPaddingLeft() + getPaddingRight(), padH = getPaddingTop() + getPaddingBottom();
        // android:minWidth and minHeight are ignored here; androidx's default measure takes the
        // larger of the padding and the view's minimum size for a side that is not exact.
        if (mLayout == null || mAdapter == null
                || (wMode == MeasureSpec.EXACTLY && hMode == MeasureSpec.EXACTLY)) {
            // Without rows to measure, a wrap_content side takes only its padding.
            setMeasuredDimension(wMode == MeasureSpec.EXACTLY ? wSize : Math.min(padW, wMode == MeasureSpec.AT_MOST ? wSize : padW),
                    hMode == MeasureSpec.EXACTLY ? hSize : Math.min(padH, hMode == MeasureSpec.AT_MOST ? hSize : padH));
            return;
        }
        boolean vertical = isVertical();
        int crossMode = vertical ? wMode : hMode;
        int crossSize = vertical ? wSize - padW : hSize - padH;
        int mainMode = vertical ? hMode : wMode;
        int mainLimit = mainMode == MeasureSpec.UNSPECIFIED ? Integer.MAX_VALUE / 4
                : (vertical ? hSize - padH : wSize - padW);
        if (mainMode == MeasureSpec.EXACTLY) {
            mMainMode = MeasureSpec.EXACTLY;
        } else {
            mMainMode = mainMode;
        }
        // Rows are laid out here already, as far as the limit allows, to learn the content size.
        mLayout.mMaxCross = 0;
        int used = layoutRows(Math.max(0, crossSize), mainLimit);
        int main = mainMode == MeasureSpec.EXACTLY ? mainLimit : Math.min(used, mainLimit);
        // An AT_MOST cross side takes the whole offered size here; androidx's auto-measure sizes
        // it to the bounds of the laid-out rows, so narrower wrap_content rows give a narrower
        // list.
        int cross = crossMode == MeasureSpec.UNSPECIFIED ? mLayout.mMaxCross : crossSize;
        if (vertical) {
            setMeasuredDimension(cross + padW, main + padH);
        } else {
            setMeasuredDimension(main + padW, cross + padH);
        }
        mMainMode = MeasureSpec.EXACTLY;
    }

    @Override
    protected void onLayout(boolean changed, int l, int t, int r, int b) {
        mMainMode = MeasureSpec.EXACTLY;
        boolean vertical = isVertical();
        int w = r - l - getPaddingLeft() - getPaddingRight();
        int h = b - t - getPaddingTop() - getPaddingBottom();
        layoutRows(Math.max(0, vertical ? w : h), Math.max(0, vertical ? h : w));
    }

    @Override
    public void onDraw(Canvas c) {
        super.onDraw(c);
        for (int i = 0; i < mItemDecorations.size(); i++) {
            mItemDecorations.get(i).onDraw(c, this, mState);
        }
    }

    @Override
    public void draw(Canvas c) {
        // No edge glow or stretch is drawn at the ends; androidx's draw also paints its edge
        // effects when a drag or fling runs into an end.
        super.draw(c);
        for (int i = 0; i < mItemDecorations.size(); i++) {
            mItemDecorations.get(i).onDrawOver(c, this, mState);
        }
    }

    @Override
    protected boolean checkLayoutParams(ViewGroup.LayoutParams p) {
        return p instanceof LayoutParams;
    }

    @Override
    protected LayoutParams generateDefaultLayoutParams() {
        // Rows get match_parent across the scroll axis for every manager and even with none set;
        // androidx asks the layout manager, whose LinearLayoutManager gives wrap_content both
        // ways, and throws IllegalStateException when no manager is set.
        return isVertical()
                ? new LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT)
                : new LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.MATCH_PARENT);
    }

    @Override
    public ViewGroup.LayoutParams generateLayoutParams(AttributeSet attrs) {
        return new LayoutParams(getContext(), attrs);
    }

    @Override
    protected ViewGroup.LayoutParams generateLayoutParams(ViewGroup.LayoutParams p) {
        if (p instanceof MarginLayoutParams) return new LayoutParams((MarginLayoutParams) p);
        return new LayoutParams(p);
    }

    // ---------------------------------------------------------------- scrolling

    /** Scrolls the content by delta pixels along the layout axis; returns what was consumed. */
    int scrollByInternal(int delta) {
        // Nothing is offered to nested-scrolling parents; androidx dispatches pre-scroll and
        // unconsumed scroll to NestedScrollingParent ancestors around each drag and fling step.
        if (mLayout == null || mAdapter == null || delta == 0) return 0;
        int consumed = mLayout.scrollBy(this, delta);
        if (consumed != 0) {
            dispatchOnScrolled(isVertical() ? 0 : consumed, isVertical() ? consumed : 0);
        }
        return consumed;
    }

    @Override
    public void scrollBy(int x, int y) {
        scrollByInternal(isVertical() ? y : x);
    }

    @Override
    public void scrollTo(int x, int y) {
        // Scrolling is by rows; absolute pixel positions are not kept.
    }

    void dispatchOnScrolled(int dx, int dy) {
        for (int i = mScrollListeners.size() - 1; i >= 0; i--) {
            mScrollListeners.get(i).onScrolled(this, dx, dy);
        }
        invalidate();
    }

    private void setScrollState(int state) {
        if (state == mScrollState) return;
        mScrollState = state;
        for (int i = mScrollListeners.size() - 1; i >= 0; i--) {
            mScrollListeners.get(i).onScrollStateChanged(this, state);
        }
    }

    public void stopScroll() {
        mScroller.abortAnimation();
        mSmoothTarget = NO_POSITION;
        setScrollState(SCROLL_STATE_IDLE);
    }

    @Override
    public boolean canScrollVertically(int direction) {
        // Answers come from flags set by the last layout; androidx's View-based check uses
        // computeVerticalScrollOffset, Range and Extent, which this class does not override, so
        // scroll bars see only the View defaults.
        return mLayout != null && mLayout.isVertical() && (direction < 0 ? mCanScrollBack : mCanScrollForward);
    }

    @Override
    public boolean canScrollHorizontally(int direction) {
        return mLayout != null && !mLayout.isVertical() && (direction < 0 ? mCanScrollBack : mCanScrollForward);
    }

    /** Scrolls smoothly until the row at position is fully in view. */
    public void smoothScrollToPosition(int position) {
        if (mAdapter == null || mLayout == null || position < 0 || position >= mAdapter.getItemCount()) return;
        mScroller.abortAnimation();
        mSmoothTarget = position;
        setScrollState(SCROLL_STATE_SETTLING);
        postOnAnimation(mSmoothStep);
    }


    private final Runnable mSmoothStep = new Runnable() {
        @Override
        public void run() {
            if (mSmoothTarget == NO_POSITION || mLayout == null || mAdapter == null) return;
            boolean vertical = isVertical();
            // The smooth scroll moves a fixed 24 dp per frame; androidx's LinearSmoothScroller
            // moves at a fixed time per inch and eases out near the target.
            int step = (int) (24 * getResources().getDisplayMetrics().density);
            View target = null;
            int first = Integer.MAX_VALUE;
            for (int i = 0; i < getChildCount(); i++) {
                View child = getChildAt(i);
                int pos = T(child);
                if (pos == mSmoothTarget) target = child;
                if (pos >= 0) first = Math.min(first, pos);
            }
            int delta;
            boolean last = false;
            if (target != null) {
                int start = vertical ? target.getTop() - getPaddingTop() : target.getLeft() - getPaddingLeft();
                int size = vertical ? target.getHeight() : target.getWidth();
                int extent = vertical ? getHeight() - getPaddingTop() - getPaddingBottom()
                        : getWidth() - getPaddingLeft() - getPaddingRight();
                if (start < 0) {
                    delta = start;
                } else if (start + size > extent) {
                    delta = Math.min(start, start + size - extent);
                } else {
                    delta = 0;
                }
                if (Math.abs(delta) <= step) {
                    last = true;
                } else {
                    delta = delta > 0 ? step : -step;
                }
            } else {
                delta = mSmoothTarget < first ? -step : step;
            }
            int consumed = delta == 0 ? 0 : scrollByInternal(delta);
            if (last || consumed == 0) {
                mSmoothTarget = NO_POSITION;
                setScrollState(SCROLL_STATE_IDLE);
            } else {
                postOnAnimation(this);
            }
        }
    };

    /** Moves the rows along the fling, one frame at a time. */
    private final Runnable mFlingStep = new Runnable() {
        @Override
        public void run() {
            if (mScrollState != SCROLL_STATE_SETTLING || mSmoothTarget != NO_POSITION) return;
            if (mScroller.computeScrollOffset()) {
                int pos = isVertical() ? mScroller.getCurrY() : mScroller.getCurrX();
                int delta = pos - mLastFling;
                mLastFling = pos;
                if (scrollByInternal(delta) == delta) {
                    postOnAnimation(this);
                    return;
                }
                mScroller.abortAnimation();
            }
            setScrollState(SCROLL_STATE_IDLE);
        }
    };

    private float touchCoord(MotionEvent ev) {
        return isVertical() ? ev.getY() : ev.getX();
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        if (mLayout == null) return false;
        if (mVelocityTracker == null) mVelocityTracker = VelocityTracker.obtain();
        mVelocityTracker.addMovement(ev);
        // Only the first pointer is followed; androidx tracks an active pointer id and switches it
        // on ACTION_POINTER_DOWN and ACTION_POINTER_UP.
        switch (ev.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                mInitialTouch = mLastTouch = touchCoord(ev);
                if (mScrollState == SCROLL_STATE_SETTLING) {
                    stopScroll();
                    startDrag();
                }
                break;
            case MotionEvent.ACTION_MOVE:
                if (mScrollState != SCROLL_STATE_DRAGGING
                        && Math.abs(touchCoord(ev) - mInitialTouch) > mTouchSlop) {
                    mLastTouch = touchCoord(ev);
                    startDrag();
                }
                break;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                endTouch(false);
                break;
        }
        return mScrollState == SCROLL_STATE_DRAGGING;
    }

    private void startDrag() {
        setScrollState(SCROLL_STATE_DRAGGING);
        ViewParent parent = getParent();
        if (parent != null) parent.requestDisallowInterceptTouchEvent(true);
    }

    private void endTouch(boolean fling) {
        if (fling && mVelocityTracker != null) {
            mVelocityTracker.computeCurrentVelocity(1000, mMaxFling);
            float v = isVertical() ? mVelocityTracker.getYVelocity() : mVelocityTracker.getXVelocity();
            if (Math.abs(v) > mMinFling) {
                mLastFling = 0;
                if (isVertical()) {
                    mScroller.fling(0, 0, 0, (int) -v, 0, 0, Integer.MIN_VALUE / 2, Integer.MAX_VALUE / 2);
                } else {
                    mScroller.fling(0, 0, (int) -v, 0, Integer.MIN_VALUE / 2, Integer.MAX_VALUE / 2, 0, 0);
                }
                setScrollState(SCROLL_STATE_SETTLING);
                postOnAnimation(mFlingStep);
            } else {
                setScrollState(SCROLL_STATE_IDLE);
            }
        } else if (mScrollState == SCROLL_STATE_DRAGGING) {
            setScrollState(SCROLL_STATE_IDLE);
        }
        if (mVelocityTracker != null) {
            mVelocityTracker.recycle();
            mVelocityTracker = null;
        }
    }

    @Override
    public boolean onTouchEvent(MotionEvent ev) {
        if (mLayout == null) return false;
        if (mVelocityTracker == null) mVelocityTracker = VelocityTracker.obtain();
        mVelocityTracker.addMovement(ev);
        switch (ev.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                mInitialTouch = mLastTouch = touchCoord(ev);
                stopScroll();
                return true;
            case MotionEvent.ACTION_MOVE: {
                float now = touchCoord(ev);
                // Once the slop is passed, the drag restarts from the current point, so the whole
                // move up to it is not scrolled: with slop 8 and a 20 px move, nothing moves on
                // that event, while androidx subtracts only the slop and scrolls the other 12.
                if (mScrollState != SCROLL_STATE_DRAGGING && Math.abs(now - mInitialTouch) > mTouchSlop) {
                    startDrag();
                    mLastTouch = now;
                }
                if (mScrollState == SCROLL_STATE_DRAGGING) {
                    int delta = (int) (mLastTouch - now);
                    if (delta != 0) {
                        scrollByInternal(delta);
                        mLastTouch -= delta;
                    }
                }
                return true;
            }
            case MotionEvent.ACTION_UP:
                endTouch(mScrollState == SCROLL_STATE_DRAGGING);
                return true;
            case MotionEvent.ACTION_CANCEL:
                endTouch(false);
                return true;
        }
        return true;
    }

    // ---------------------------------------------------------------- adapter changes

    /** Applies an adapter change to the rows on screen and to the layout manager's anchor. */
    private final class AdapterObserver {
        /**
         * There is no check that the list is laying out or scrolling; androidx throws
         * IllegalStateException when a notify call arrives during a layout pass.
         */
        void onChanged() {
            for (int i = 0; i < getChildCount(); i++) {
                ViewHolder h = holderOf(getChildAt(i));
                if (h != null) h.mNeedsBind = true;
            }
            for (int i = 0; i < mPool.size(); i++) {
                for (ViewHolder h : mPool.valueAt(i)) h.mNeedsBind = true;
            }
            changed();
        }

        void onItemRangeChanged(int start, int count, Object payload) {
            for (int i = 0; i < getChildCount(); i++) {
                ViewHolder h = holderOf(getChildAt(i));
                if (h == null || h.mPosition < start || h.mPosition >= start + count) continue;
                if (payload == null) {
                    h.mNeedsBind = true;
                } else if (!h.mNeedsBind) {
                    if (h.mPayloads == null) h.mPayloads = new ArrayList<>();
                    h.mPayloads.add(payload);
                }
            }
            changed();
        }

        void onItemRangeInserted(int start, int count) {
            for (int i = 0; i < getChildCount(); i++) {
                ViewHolder h = holderOf(getChildAt(i));
                if (h != null && h.mPosition >= start) h.mPosition += count;
            }
            if (mLayout != null) mLayout.onItemsShifted(start, count);
            changed();
        }

        void onItemRangeRemoved(int start, int count) {
            for (int i = 0; i < getChildCount(); i++) {
                ViewHolder h = holderOf(getChildAt(i));
                if (h == null) continue;
                if (h.mPosition >= start + count) {
                    h.mPosition -= count;
                } else if (h.mPosition >= start) {
                    h.mPosition = NO_POSITION;
                    h.mNeedsBind = true;
                }
            }
            if (mLayout != null) mLayout.onItemsShifted(start, -count);
            changed();
        }

        void onItemMoved(int from, int to) {
            for (int i = 0; i < getChildCount(); i++) {
                ViewHolder h = holderOf(getChildAt(i));
                if (h == null || h.mPosition == NO_POSITION) continue;
                if (h.mPosition == from) {
                    h.mPosition = to;
                } else if (from < to && h.mPosition > from && h.mPosition <= to) {
                    h.mPosition--;
                } else if (from > to && h.mPosition >= to && h.mPosition < from) {
                    h.mPosition++;
                }
            }
            changed();
        }

        private void changed() {
            // Changes only request a new layout, so rows jump to their new places; androidx
            // animates inserts, removals, moves and changes with its default DefaultItemAnimator.
            requestLayout();
            invalidate();
        }
    }

    // ---------------------------------------------------------------- nested classes

    public abstract static class Adapter<VH extends ViewHolder> {
        final ArrayList<AdapterObserver> mObservers = new ArrayList<>();

        public abstract VH onCreateViewHolder(ViewGroup parent, int viewType);

        public abstract void onBindViewHolder(VH holder, int position);

        public void onBindViewHolder(VH holder, int position, List<Object> payloads) {
            onBindViewHolder(holder, position);
        }

        public abstract int getItemCount();

        public int getItemViewType(int position) {
            return 0;
        }

        public final void notifyDataSetChanged() {
            for (int i = mObservers.size() - 1; i >= 0; i--) mObservers.get(i).onChanged();
        }

        public final void notifyItemChanged(int position) {
            notifyItemRangeChanged(position, 1, null);
        }

        public final void notifyItemChanged(int position, Object payload) {
            notifyItemRangeChanged(position, 1, payload);
        }

        public final void notifyItemRangeChanged(int positionStart, int itemCount) {
            notifyItemRangeChanged(positionStart, itemCount, null);
        }

        public final void notifyItemRangeChanged(int positionStart, int itemCount, Object payload) {
            for (int i = mObservers.size() - 1; i >= 0; i--) {
                mObservers.get(i).onItemRangeChanged(positionStart, itemCount, payload);
            }
        }

        public final void notifyItemInserted(int position) {
            notifyItemRangeInserted(position, 1);
        }

        public final void notifyItemRangeInserted(int positionStart, int itemCount) {
            for (int i = mObservers.size() - 1; i >= 0; i--) {
                mObservers.get(i).onItemRangeInserted(positionStart, itemCount);
            }
        }

        public final void notifyItemRemoved(int position) {
            notifyItemRangeRemoved(position, 1);
        }

        public final void notifyItemRangeRemoved(int positionStart, int itemCount) {
            for (int i = mObservers.size() - 1; i >= 0; i--) {
                mObservers.get(i).onItemRangeRemoved(positionStart, itemCount);
            }
        }

        public final void notifyItemMoved(int fromPosition, int toPosition) {
            for (int i = mObservers.size() - 1; i >= 0; i--) {
                mObservers.get(i).onItemMoved(fromPosition, toPosition);
            }
        }
    }

    public abstract static class ViewHolder {
        public final View itemView;
        int mPosition = NO_POSITION;
        int mItemViewType = -1;
        boolean mNeedsBind = true;
        boolean mDetached;
        List<Object> mPayloads;

        public ViewHolder(View itemView) {
            if (itemView == null) {
                throw new IllegalArgumentException("itemView may not be null");
            }
            this.itemView = itemView;
        }

        /** The position last bound, or NO_POSITION. */
        public final int getAdapterPosition() {
            // Positions shift at once with notify calls and keep their old value after
            // notifyDataSetChanged; androidx returns NO_POSITION for a holder invalidated by
            // notifyDataSetChanged until the next layout binds it again.
            return mPosition;
        }
    }

    /**
     * Places rows. Subclasses lay out the rows the RecyclerView hands out (obtainHolder) in
     * position order and scroll by moving their anchor.
     */
    public abstract static class LayoutManager {
        RecyclerView mRecyclerView;
        /** Widest row across the scrolling axis in the last layout (for wrap_content). */
        int mMaxCross;

        /** Lays out rows into rv.mLaidOut; returns the extent used along the scrolling axis. */
        abstract int layoutChildren(RecyclerView rv, int crossSize, int mainSize);

        /** Moves the content by delta and lays out again; returns the part of delta consumed. */
        abstract int scrollBy(RecyclerView rv, int delta);

        /** Keeps the anchor on the same row when count rows are inserted (or removed, count < 0) at start. */
        abstract void onItemsShifted(int start, int count);

        /** Back to the first row (new adapter or new layout manager). */
        abstract void reset();

        abstract boolean isVertical();

        public boolean canScrollVertically() {
            return isVertical();
        }

        public boolean canScrollHorizontally() {
            return !isVertical();
        }

        public void smoothScrollToPosition(RecyclerView recyclerView, State state, int position) {
            recyclerView.smoothScrollToPosition(position);
        }

    }

    public static class LayoutParams extends ViewGroup.MarginLayoutParams {
        ViewHolder mViewHolder;
        final Rect mDecorInsets = new Rect();

        public LayoutParams(Context c, AttributeSet attrs) {
            super(c, attrs);
        }

        public LayoutParams(int width, int height) {
            super(width, height);
        }

        public LayoutParams(ViewGroup.MarginLayoutParams source) {
            super(source);
        }

        public LayoutParams(ViewGroup.LayoutParams source) {
            super(source);
        }
    }

    public abstract static class ItemDecoration {
        public void onDraw(Canvas c, RecyclerView parent, State state) {
            onDraw(c, parent);
        }

        public void onDraw(Canvas c, RecyclerView parent) {
        }

        public void onDrawOver(Canvas c, RecyclerView parent, State state) {
            onDrawOver(c, parent);
        }

        public void onDrawOver(Canvas c, RecyclerView parent) {
        }

        public void getItemOffsets(Rect outRect, View view, RecyclerView parent, State state) {
            outRect.set(0, 0, 0, 0);
        }
    }

    public abstract static class OnScrollListener {
        public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
        }

        public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
        }
    }

    public static class State {
        int mItemCount;

        public int getItemCount() {
            return mItemCount;
        }
    }
}
