// Stand-in for androidx ViewPager (Google Maven is not reachable here): shows the adapter's pages
// side by side, keeps the current page and its neighbours, pages by swipe or setCurrentItem and
// reports scrolling and selection to OnPageChangeListeners.
package androidx.viewpager.widget;

import android.content.Context;
import android.database.DataSetObserver;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.VelocityTracker;
import android.view.View;
import android.view.ViewConfiguration;
import android.view.ViewGroup;
import android.view.ViewParent;
import android.widget.Scroller;

import java.util.ArrayList;

public class ViewPager extends ViewGroup {

    public static final int SCROLL_STATE_IDLE = 0;
    public static final int SCROLL_STATE_DRAGGING = 1;
    public static final int SCROLL_STATE_SETTLING = 2;

    public interface OnPageChangeListener {
        void onPageScrolled(int position, float positionOffset, int positionOffsetPixels);

        void onPageSelected(int position);

        void onPageScrollStateChanged(int state);
    }

    private static final class ItemInfo {
        final Object object;
        final int position;

        ItemInfo(Object object, int position) {
            this.object = object;
            this.position = position;
        }
    }

    private PagerAdapter mAdapter;
    private int mCurItem;
    private final ArrayList<ItemInfo> mItems = new ArrayList<>();
    private final ArrayList<OnPageChangeListener> mListeners = new ArrayList<>();
    private OnPageChangeListener mListener;
    private final Scroller mScroller;
    private int mScrollState = SCROLL_STATE_IDLE;
    private boolean mFirstLayout = true;
    private boolean mInLayout;
    private final int mTouchSlop, mMinFling;
    private VelocityTracker mVelocityTracker;
    private float mInitialX, mInitialY, mLastX;
    private boolean mUnableToDrag;

    private final DataSetObserver mObserver = new DataSetObserver() {
        @Override
        public void onChanged() {
            dataSetChanged();
        }
    };

    public ViewPager(Context context) {
        this(context, null);
    }

    public ViewPager(Context context, AttributeSet attrs) {
        super(context, attrs);
        mScroller = new Scroller(context);
        ViewConfiguration vc = ViewConfiguration.get(context);
        mTouchSlop = vc.getScaledPagingTouchSlop();
        mMinFling = vc.getScaledMinimumFlingVelocity() * 4;
    }

    public void setAdapter(PagerAdapter adapter) {
        if (mAdapter != null) {
            mAdapter.unregisterDataSetObserver(mObserver);
            for (int i = 0; i < mItems.size(); i++) {
                ItemInfo ii = mItems.get(i);
                mAdapter.destroyItem(this, ii.position, ii.object);
            }
            mItems.clear();
            removeAllViews();
            mScroller.abortAnimation();
            mCurItem = 0;
            scrollTo(0, 0);
        }
        mAdapter = adapter;
        if (adapter != null) {
            adapter.registerDataSetObserver(mObserver);
            // Pages are made at the next measure, as the real pager does, unless it is laid out.
            if (!mFirstLayout) populate();
        }
        requestLayout();
    }

    public PagerAdapter getAdapter() {
        return mAdapter;
    }

    public int getCurrentItem() {
        return mCurItem;
    }

    public void setCurrentItem(int item) {
        setCurrentItemInternal(item, !mFirstLayout);
    }

    public void setCurrentItem(int item, boolean smoothScroll) {
        setCurrentItemInternal(item, smoothScroll);
    }

    public void setOnPageChangeListener(OnPageChangeListener listener) {
        mListener = listener;
    }

    public void addOnPageChangeListener(OnPageChangeListener listener) {
        mListeners.add(listener);
    }

    public void removeOnPageChangeListener(OnPageChangeListener listener) {
        mListeners.remove(listener);
    }

    // ---------------------------------------------------------------- pages

    private int pageCount() {
        return mAdapter == null ? 0 : mAdapter.getCount();
    }

    private ItemInfo infoForPosition(int position) {
        for (int i = 0; i < mItems.size(); i++) {
            if (mItems.get(i).position == position) return mItems.get(i);
        }
        return null;
    }

    private ItemInfo infoForChild(View child) {
        for (int i = 0; i < mItems.size(); i++) {
            ItemInfo ii = mItems.get(i);
            if (mAdapter.isViewFromObject(child, ii.object)) return ii;
        }
        return null;
    }

    /** Keeps the current page and one page either side; the others are destroyed. */
    void populate() {
        // The one-page margin is fixed, as there is no setOffscreenPageLimit. The page changes are
        // not wrapped in startUpdate, finishUpdate or setPrimaryItem calls, as they are in
        // androidx.
        if (mAdapter == null) return;
        int count = mAdapter.getCount();
        int start = Math.max(0, mCurItem - 1);
        int end = Math.min(count - 1, mCurItem + 1);
        for (int i = mItems.size() - 1; i >= 0; i--) {
            ItemInfo ii = mItems.get(i);
            if (ii.position < start || ii.position > end) {
                mItems.remove(i);
                mAdapter.destroyItem(this, ii.position, ii.object);
            }
        }
        for (int p = start; p <= end; p++) {
            if (infoForPosition(p) == null) {
                mItems.add(new ItemInfo(mAdapter.instantiateItem(this, p), p));
            }
        }
    }

    private void dataSetChanged() {
        // Pages already made are kept even if their content changed; androidx asks the adapter's
        // getItemPosition whether to keep, move or destroy each one.
        int count = pageCount();
        if (mCurItem >= count) mCurItem = Math.max(0, count - 1);
        populate();
        requestLayout();
    }

    private void setCurrentItemInternal(int item, boolean smooth) {
        int count = pageCount();
        if (count <= 0) return;
        item = Math.max(0, Math.min(item, count - 1));
        boolean changed = item != mCurItem;
        mCurItem = item;
        if (mFirstLayout || getWidth() == 0) {
            if (changed) dispatchPageSelected(item);
            requestLayout();
            return;
        }
        populate();
        if (changed) dispatchPageSelected(item);
        int dest = item * getWidth();
        if (smooth) {
            int sx = getScrollX();
            if (sx == dest) {
                setScrollState(SCROLL_STATE_IDLE);
                return;
            }
            // A fixed 300 ms animation; androidx scales the duration with the distance and the
            // release velocity.
            mScroller.startScroll(sx, 0, dest - sx, 0, 300);
            setScrollState(SCROLL_STATE_SETTLING);
            removeCallbacks(mSettle);
            postOnAnimation(mSettle);
        } else {
            mScroller.abortAnimation();
            scrollTo(dest, 0);
            setScrollState(SCROLL_STATE_IDLE);
        }
    }

    /** Moves the pages along the settle animation, one frame at a time. */
    private final Runnable mSettle = new Runnable() {
        @Override
        public void run() {
            if (mScrollState != SCROLL_STATE_SETTLING) return;
            if (!mScroller.isFinished() && mScroller.computeScrollOffset()) {
                scrollTo(mScroller.getCurrX(), mScroller.getCurrY());
                postOnAnimation(this);
            } else {
                scrollTo(mCurItem * getWidth(), 0);
                setScrollState(SCROLL_STATE_IDLE);
            }
        }
    };

    @Override
    protected void onScrollChanged(int l, int t, int oldl, int oldt) {
        super.onScrollChanged(l, t, oldl, oldt);
        int width = getWidth();
        if (width <= 0) return;
        int position = l / width;
        int pixels = l - position * width;
        dispatchPageScrolled(position, pixels / (float) width, pixels);
    }

    private void dispatchPageSelected(int position) {
        if (mListener != null) mListener.onPageSelected(position);
        for (int i = 0; i < mListeners.size(); i++) mListeners.get(i).onPageSelected(position);
    }

    private void dispatchPageScrolled(int position, float offset, int pixels) {
        if (mListener != null) mListener.onPageScrolled(position, offset, pixels);
        for (int i = 0; i < mListeners.size(); i++) mListeners.get(i).onPageScrolled(position, offset, pixels);
    }

    private void setScrollState(int state) {
        if (mScrollState == state) return;
        mScrollState = state;
        if (mListener != null) mListener.onPageScrollStateChanged(state);
        for (int i = 0; i < mListeners.size(); i++) mListeners.get(i).onPageScrollStateChanged(state);
    }

    // ---------------------------------------------------------------- measure / layout

    @Override
    public void addView(View child, int index, ViewGroup.LayoutParams params) {
        if (mInLayout) {
            addViewInLayout(child, index, params);
            child.requestLayout();
        } else {
            super.addView(child, index, params);
        }
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        setMeasuredDimension(getDefaultSize(0, widthMeasureSpec), getDefaultSize(0, heightMeasureSpec));
        mInLayout = true;
        populate();
        mInLayout = false;
        int w = getMeasuredWidth() - getPaddingLeft() - getPaddingRight();
        int h = getMeasuredHeight() - getPaddingTop() - getPaddingBottom();
        int ws = MeasureSpec.makeMeasureSpec(Math.max(0, w), MeasureSpec.EXACTLY);
        int hs = MeasureSpec.makeMeasureSpec(Math.max(0, h), MeasureSpec.EXACTLY);
        // Every child is measured as a full page. androidx also lays out decor children such as
        // PagerTitleStrip along its edges; here such children are measured like pages and then not
        // placed, since no adapter item matches them.
        for (int i = 0; i < getChildCount(); i++) {
            View child = getChildAt(i);
            if (child.getVisibility() != GONE) child.measure(ws, hs);
        }
    }

    @Override
    protected void onLayout(boolean changed, int l, int t, int r, int b) {
        int width = r - l;
        for (int i = 0; i < getChildCount(); i++) {
            View child = getChildAt(i);
            if (child.getVisibility() == GONE) continue;
            ItemInfo ii = mAdapter == null ? null : infoForChild(child);
            if (ii == null) continue;
            int left = ii.position * width + getPaddingLeft();
            int top = getPaddingTop();
            child.layout(left, top, left + child.getMeasuredWidth(), top + child.getMeasuredHeight());
        }
        if (mScrollState == SCROLL_STATE_IDLE && getScrollX() != mCurItem * width) {
            scrollTo(mCurItem * width, 0);
        }
        mFirstLayout = false;
    }

    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();
        mFirstLayout = true;
    }

    // ---------------------------------------------------------------- swiping

    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        if (pageCount() == 0) return false;
        switch (ev.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                mInitialX = mLastX = ev.getX();
                mInitialY = ev.getY();
                mUnableToDrag = false;
                if (mScrollState == SCROLL_STATE_SETTLING) {
                    mScroller.abortAnimation();
                    startDrag();
                }
                break;
            case MotionEvent.ACTION_MOVE: {
                if (mScrollState == SCROLL_STATE_DRAGGING || mUnableToDrag) break;
                float dx = ev.getX() - mInitialX, dy = ev.getY() - mInitialY;
                // Children are not asked whether they can scroll sideways first; androidx leaves
                // the drag to a horizontally scrollable child under the touch.
                if (Math.abs(dx) > mTouchSlop && Math.abs(dx) * 0.5f > Math.abs(dy)) {
                    mLastX = ev.getX();
                    startDrag();
                } else if (Math.abs(dy) > mTouchSlop) {
                    mUnableToDrag = true;
                }
                break;
            }
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                mUnableToDrag = false;
                break;
        }
        if (mVelocityTracker == null) mVelocityTracker = VelocityTracker.obtain();
        mVelocityTracker.addMovement(ev);
        return mScrollState == SCROLL_STATE_DRAGGING;
    }

    private void startDrag() {
        setScrollState(SCROLL_STATE_DRAGGING);
        ViewParent parent = getParent();
        if (parent != null) parent.requestDisallowInterceptTouchEvent(true);
    }

    @Override
    public boolean onTouchEvent(MotionEvent ev) {
        if (pageCount() == 0) return false;
        if (mVelocityTracker == null) mVelocityTracker = VelocityTracker.obtain();
        mVelocityTracker.addMovement(ev);
        int width = getWidth();
        // Only the first pointer's x is followed; androidx tracks the active pointer id and hands
        // over on ACTION_POINTER_UP.
        switch (ev.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                mScroller.abortAnimation();
                mInitialX = mLastX = ev.getX();
                mInitialY = ev.getY();
                return true;
            case MotionEvent.ACTION_MOVE:
                if (mScrollState != SCROLL_STATE_DRAGGING && Math.abs(ev.getX() - mInitialX) > mTouchSlop) {
                    mLastX = ev.getX();
                    startDrag();
                }
                if (mScrollState == SCROLL_STATE_DRAGGING) {
                    float delta = mLastX - ev.getX();
                    mLastX = ev.getX();
                    int max = Math.max(0, (pageCount() - 1) * width);
                    // The drag stops hard at the first and last page, without the edge-effect glow
                    // androidx draws.
                    int x = Math.max(0, Math.min(max, getScrollX() + (int) delta));
                    scrollTo(x, 0);
                }
                return true;
            case MotionEvent.ACTION_UP:
                if (mScrollState == SCROLL_STATE_DRAGGING && width > 0) {
                    mVelocityTracker.computeCurrentVelocity(1000);
                    float velocity = mVelocityTracker.getXVelocity();
                    int page = getScrollX() / width;
                    float offset = (getScrollX() - page * width) / (float) width;
                    int target;
                    if (Math.abs(velocity) > mMinFling && Math.abs(ev.getX() - mInitialX) > mTouchSlop) {
                        target = velocity > 0 ? page : page + 1;
                    } else {
                        // Without a fling the nearer page wins at the halfway point; androidx
                        // biases the cut towards staying on the page the drag began from.
                        target = Math.round(page + offset);
                    }
                    setScrollState(SCROLL_STATE_SETTLING);
                    setCurrentItemInternal(target, true);
                }
                endTouch();
                return true;
            case MotionEvent.ACTION_CANCEL:
                if (mScrollState == SCROLL_STATE_DRAGGING) {
                    setScrollState(SCROLL_STATE_SETTLING);
                    setCurrentItemInternal(mCurItem, true);
                }
                endTouch();
                return true;
        }
        return true;
    }

    private void endTouch() {
        if (mVelocityTracker != null) {
            mVelocityTracker.recycle();
            mVelocityTracker = null;
        }
    }
}
