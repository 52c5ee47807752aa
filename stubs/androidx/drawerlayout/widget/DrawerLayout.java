// Stand-in for androidx DrawerLayout (Google Maven is not reachable here): the child with
// layout_gravity start (or left/right/end) is a drawer that slides in over the content, which is
// dimmed; a tap on the dimmed content closes it.
package androidx.drawerlayout.widget;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.animation.ValueAnimator;
import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;

import java.util.ArrayList;

public class DrawerLayout extends ViewGroup {

    /**
     * Only onDrawerClosed exists here, while androidx's listener also has onDrawerSlide,
     * onDrawerOpened and onDrawerStateChanged.
     */
    public interface DrawerListener {
        void onDrawerClosed(View drawerView);
    }

    public abstract static class SimpleDrawerListener implements DrawerListener {
        @Override
        public void onDrawerClosed(View drawerView) {
        }
    }

    private static final int SCRIM_COLOR = 0x99000000;
    private static final int MIN_DRAWER_MARGIN_DP = 64;

    private final ArrayList<DrawerListener> mListeners = new ArrayList<>();
    private final Paint mScrimPaint = new Paint();
    private final int mMinDrawerMargin;
    private ValueAnimator mAnimator;
    private boolean mOpen;

    public DrawerLayout(Context context) {
        this(context, null);
    }

    public DrawerLayout(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public DrawerLayout(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        mMinDrawerMargin = (int) (MIN_DRAWER_MARGIN_DP * getResources().getDisplayMetrics().density + 0.5f);
        setWillNotDraw(false);
    }

    public static class LayoutParams extends ViewGroup.MarginLayoutParams {
        public int gravity = Gravity.NO_GRAVITY;
        /** 0 closed .. 1 fully shown. */
        float onScreen;

        public LayoutParams(Context c, AttributeSet attrs) {
            super(c, attrs);
            TypedArray a = c.obtainStyledAttributes(attrs, new int[] {android.R.attr.layout_gravity});
            gravity = a.getInt(0, Gravity.NO_GRAVITY);
            a.recycle();
        }

        public LayoutParams(int width, int height) {
            super(width, height);
        }

        public LayoutParams(ViewGroup.LayoutParams source) {
            super(source);
            if (source instanceof LayoutParams) gravity = ((LayoutParams) source).gravity;
        }
    }

    private boolean isDrawer(View child) {
        int g = ((LayoutParams) child.getLayoutParams()).gravity;
        return (Gravity.getAbsoluteGravity(g, getLayoutDirection()) & Gravity.HORIZONTAL_GRAVITY_MASK) != 0;
    }

    private boolean isLeftDrawer(View child) {
        int g = Gravity.getAbsoluteGravity(((LayoutParams) child.getLayoutParams()).gravity, getLayoutDirection());
        return (g & Gravity.HORIZONTAL_GRAVITY_MASK) == Gravity.LEFT;
    }

    /** The start drawer, or failing that the first drawer child. */
    private View findDrawer() {
        View any = null;
        int startGravity = Gravity.getAbsoluteGravity(Gravity.START, getLayoutDirection());
        for (int i = 0; i < getChildCount(); i++) {
            View child = getChildAt(i);
            if (!isDrawer(child)) continue;
            if (isLeftDrawer(child) == (startGravity == Gravity.LEFT)) return child;
            if (any == null) any = child;
        }
        return any;
    }

    /** Whether the drawer is open; this layout has one drawer, whatever the gravity. */
    public boolean isDrawerOpen(int gravity) {
        // True as soon as opening starts and false as soon as closing starts, whereas androidx
        // reports open only once the drawer has settled fully open.
        return mOpen;
    }

    public void openDrawer(int gravity) {
        // The gravity is ignored, and a layout without a drawer does nothing; androidx opens the
        // drawer of that gravity and throws when there is none.
        animateDrawer(true);
    }

    public void closeDrawers() {
        animateDrawer(false);
    }

    /** The listener hears when the drawer has closed. */
    public void addDrawerListener(DrawerListener listener) {
        if (listener != null) mListeners.add(listener);
    }

    private void animateDrawer(final boolean open) {
        final View drawer = findDrawer();
        if (drawer == null) return;
        final LayoutParams lp = (LayoutParams) drawer.getLayoutParams();
        if (open == mOpen && lp.onScreen == (open ? 1f : 0f)) return;
        if (mAnimator != null) mAnimator.cancel();
        mOpen = open;
        if (open) drawer.setVisibility(VISIBLE);
        mAnimator = ValueAnimator.ofFloat(lp.onScreen, open ? 1f : 0f);
        mAnimator.setDuration(250);
        mAnimator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
            @Override
            public void onAnimationUpdate(ValueAnimator animation) {
                lp.onScreen = (Float) animation.getAnimatedValue();
                requestLayout();
                invalidate();
            }
        });
        mAnimator.addListener(new AnimatorListenerAdapter() {
            private boolean mCancelled;

            @Override
            public void onAnimationCancel(Animator animation) {
                mCancelled = true;
            }

            @Override
            public void onAnimationEnd(Animator animation) {
                if (mCancelled) return;
                lp.onScreen = open ? 1f : 0f;
                if (!open) {
                    drawer.setVisibility(INVISIBLE);
                    for (DrawerListener listener : new ArrayList<>(mListeners)) listener.onDrawerClosed(drawer);
                }
                requestLayout();
                invalidate();
            }
        });
        mAnimator.start();
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        int width = MeasureSpec.getSize(widthMeasureSpec);
        int height = MeasureSpec.getSize(heightMeasureSpec);
        setMeasuredDimension(width, height);
        for (int i = 0; i < getChildCount(); i++) {
            View child = getChildAt(i);
            if (child.getVisibility() == GONE) continue;
            LayoutParams lp = (LayoutParams) child.getLayoutParams();
            if (isDrawer(child)) {
                if (child.getVisibility() == VISIBLE && lp.onScreen == 0f && !mOpen) {
                    child.setVisibility(INVISIBLE);
                }
                int ws = getChildMeasureSpec(widthMeasureSpec, mMinDrawerMargin + lp.leftMargin + lp.rightMargin, lp.width);
                int hs = getChildMeasureSpec(heightMeasureSpec, lp.topMargin + lp.bottomMargin, lp.height);
                child.measure(ws, hs);
            } else {
                child.measure(
                        MeasureSpec.makeMeasureSpec(Math.max(0, width - lp.leftMargin - lp.rightMargin), MeasureSpec.EXACTLY),
                        MeasureSpec.makeMeasureSpec(Math.max(0, height - lp.topMargin - lp.bottomMargin), MeasureSpec.EXACTLY));
            }
        }
    }

    @Override
    protected void onLayout(boolean changed, int l, int t, int r, int b) {
        int width = r - l;
        for (int i = 0; i < getChildCount(); i++) {
            View child = getChildAt(i);
            if (child.getVisibility() == GONE) continue;
            LayoutParams lp = (LayoutParams) child.getLayoutParams();
            int cw = child.getMeasuredWidth(), ch = child.getMeasuredHeight();
            if (isDrawer(child)) {
                int left = isLeftDrawer(child)
                        ? -cw + (int) (cw * lp.onScreen)
                        : width - (int) (cw * lp.onScreen);
                child.layout(left, lp.topMargin, left + cw, lp.topMargin + ch);
            } else {
                child.layout(lp.leftMargin, lp.topMargin, lp.leftMargin + cw, lp.topMargin + ch);
            }
        }
    }

    private float scrimFraction() {
        View drawer = findDrawer();
        return drawer == null ? 0f : ((LayoutParams) drawer.getLayoutParams()).onScreen;
    }

    @Override
    protected boolean drawChild(Canvas canvas, View child, long drawingTime) {
        boolean result = super.drawChild(canvas, child, drawingTime);
        float fraction = scrimFraction();
        if (!isDrawer(child) && fraction > 0f) {
            int alpha = (int) (((SCRIM_COLOR >>> 24) & 0xff) * fraction);
            mScrimPaint.setColor((alpha << 24) | (SCRIM_COLOR & 0xffffff));
            canvas.drawRect(child.getLeft(), child.getTop(), child.getRight(), child.getBottom(), mScrimPaint);
        }
        return result;
    }

    /**
     * There is no edge swipe or drag: the drawer moves only through openDrawer and closeDrawers,
     * unlike androidx, where the user can drag it.
     */
    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        // While the drawer shows, a touch outside it goes to the scrim.
        return mOpen && ev.getActionMasked() == MotionEvent.ACTION_DOWN && !touchOnDrawer(ev);
    }

    @Override
    public boolean onTouchEvent(MotionEvent ev) {
        if (!mOpen) return false;
        if (ev.getActionMasked() == MotionEvent.ACTION_UP && !touchOnDrawer(ev)) closeDrawers();
        return true;
    }

    private boolean touchOnDrawer(MotionEvent ev) {
        View drawer = findDrawer();
        if (drawer == null) return false;
        int x = (int) ev.getX(), y = (int) ev.getY();
        return x >= drawer.getLeft() && x < drawer.getRight() && y >= drawer.getTop() && y < drawer.getBottom();
    }

    @Override
    protected boolean checkLayoutParams(ViewGroup.LayoutParams p) {
        return p instanceof LayoutParams;
    }

    @Override
    protected ViewGroup.LayoutParams generateDefaultLayoutParams() {
        return new LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
    }

    @Override
    public ViewGroup.LayoutParams generateLayoutParams(AttributeSet attrs) {
        return new LayoutParams(getContext(), attrs);
    }

    @Override
    protected ViewGroup.LayoutParams generateLayoutParams(ViewGroup.LayoutParams p) {
        return new LayoutParams(p);
    }
}
