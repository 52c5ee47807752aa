// Stand-in for astuetz's PagerSlidingTabStrip, a modified version with per-tab colours (the library
// is not reachable here). A HorizontalScrollView whose first child is a LinearLayout holding one
// TextView tab per page of the ViewPager given to setViewPager, titled by the adapter's
// getPageTitle; a tab click selects its page; the indicator under the selected tab follows the
// pager's scrolling, over a thin underline, with dividers between the tabs. Page events go on to
// the delegate listener. setTabColors gives the indicator a colour per tab. The tab text takes the
// layout's android:textColor.
package com.astuetz;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Typeface;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.widget.HorizontalScrollView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.viewpager.widget.PagerAdapter;
import androidx.viewpager.widget.ViewPager;

public class PagerSlidingTabStrip extends HorizontalScrollView {

    /** Told the position of a tab the user clicked. */
    public interface OnTabClickListener {
        void onTabClick(int position);
    }

    /** The delegate page listener: hears the pager's page events after the strip. */
    public ViewPager.OnPageChangeListener delegatePageListener;

    private final LinearLayout tabsContainer;
    private final Paint rectPaint = new Paint();
    private final Paint dividerPaint = new Paint();
    private ViewPager pager;
    private OnTabClickListener tabListener;
    private int tabCount;
    private int currentPosition;
    private float currentPositionOffset;
    private int lastScrollX;

    private int indicatorColor = 0xFF666666;
    private int underlineColor = 0x1A000000;
    private int dividerColor = 0x1A000000;
    private int[] tabColors;
    private boolean shouldExpand;
    private boolean textAllCaps = true;
    private int textStyle = Typeface.NORMAL;
    private final int scrollOffset;
    private int indicatorHeight;
    private int underlineHeight;
    private final int dividerPadding;
    private final int tabPadding;
    private int tabTextSize;
    /**
     * Final, as there is no setTextColor here; the library lets the tab text colour change at run
     * time.
     */
    private final int tabTextColor;

    public PagerSlidingTabStrip(Context context, AttributeSet attrs) {
        super(context, attrs);
        setFillViewport(true);
        setWillNotDraw(false);
        setHorizontalScrollBarEnabled(false);

        tabsContainer = new LinearLayout(context);
        tabsContainer.setOrientation(LinearLayout.HORIZONTAL);
        tabsContainer.setLayoutParams(new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
        addView(tabsContainer);

        scrollOffset = dp(52);
        indicatorHeight = dp(8);
        underlineHeight = dp(2);
        dividerPadding = dp(12);
        tabPadding = dp(24);
        tabTextSize = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_SP, 12, getResources().getDisplayMetrics());

        // the tab text colour is the layout's android:textColor
        TypedArray a = context.obtainStyledAttributes(attrs, new int[]{android.R.attr.textColor});
        // Only android:textColor is read. The library also reads android:textSize and its own psts
        // attributes, such as indicator colour, heights, padding, shouldExpand and textAllCaps.
        tabTextColor = a.getColor(0, 0xFF666666);
        a.recycle();

        rectPaint.setAntiAlias(true);
        rectPaint.setStyle(Paint.Style.FILL);
        dividerPaint.setAntiAlias(true);
        dividerPaint.setStrokeWidth(dp(1));
    }

    /** Told each tab click (tabs over one list whose pager is hidden), with the indicator moved there. */
    public void setOnTabClickListener(OnTabClickListener listener) {
        tabListener = listener;
    }

    public void setViewPager(ViewPager viewPager) {
        pager = viewPager;
        PagerAdapter adapter = viewPager.getAdapter();
        if (adapter == null) {
            throw new IllegalStateException("ViewPager does not have adapter instance.");
        }
        viewPager.setOnPageChangeListener(new PageListener());

        // There is no public notifyDataSetChanged to rebuild the tabs as in the library, and
        // IconTabProvider adapters get no icon tabs, so changed titles need setViewPager again.
        tabsContainer.removeAllViews();
        tabCount = adapter.getCount();
        for (int position = 0; position < tabCount; position++) {
            CharSequence title = adapter.getPageTitle(position);
            addTab(position, title == null ? "" : title.toString());
        }
        updateTabStyles();

        currentPosition = viewPager.getCurrentItem();
        currentPositionOffset = 0f;
        post(new Runnable() {
            @Override
            public void run() {
                scrollToChild(currentPosition, 0);
            }
        });
    }

    private void addTab(final int position, String title) {
        TextView tab = new TextView(getContext());
        tab.setText(title);
        tab.setGravity(Gravity.CENTER);
        tab.setSingleLine();
        tab.setFocusable(true);
        tab.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                pager.setCurrentItem(position);
                if (tabListener != null) {
                    currentPosition = position;
                    invalidate();
                    tabListener.onTabClick(position);
                }
            }
        });
        tabsContainer.addView(tab, position);
    }

    private void updateTabStyles() {
        for (int index = 0; index < tabsContainer.getChildCount(); index++) {
            View child = tabsContainer.getChildAt(index);
            child.setLayoutParams(shouldExpand
                    ? new LinearLayout.LayoutParams(0, LayoutParams.MATCH_PARENT, 1.0f)
                    : new LinearLayout.LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.MATCH_PARENT));
            // No background is set, so tabs have no pressed highlight; the library gives each tab
            // a background drawable that setTabBackground can change.
            child.setPadding(tabPadding, 0, tabPadding, 0);
            if (child instanceof TextView) {
                TextView tab = (TextView) child;
                tab.setTextSize(TypedValue.COMPLEX_UNIT_PX, tabTextSize);
                tab.setTypeface(null, textStyle);
                tab.setTextColor(tabTextColor);
                tab.setAllCaps(textAllCaps);
            }
        }
        invalidate();
    }

    private void scrollToChild(int position, int offset) {
        if (tabCount == 0 || position >= tabsContainer.getChildCount()) {
            return;
        }
        int newScrollX = tabsContainer.getChildAt(position).getLeft() + offset;
        if (position > 0 || offset > 0) {
            newScrollX -= scrollOffset;
        }
        if (newScrollX != lastScrollX) {
            lastScrollX = newScrollX;
            scrollTo(newScrollX, 0);
        }
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        if (isInEditMode() || tabCount == 0 || currentPosition >= tabsContainer.getChildCount()) {
            return;
        }
        final int height = getHeight();

        // indicator under the selected tab, moving towards the next one while the pager scrolls
        View currentTab = tabsContainer.getChildAt(currentPosition);
        float lineLeft = currentTab.getLeft();
        float lineRight = currentTab.getRight();
        if (currentPositionOffset > 0f && currentPosition < tabCount - 1) {
            View nextTab = tabsContainer.getChildAt(currentPosition + 1);
            lineLeft = currentPositionOffset * nextTab.getLeft() + (1f - currentPositionOffset) * lineLeft;
            lineRight = currentPositionOffset * nextTab.getRight() + (1f - currentPositionOffset) * lineRight;
        }
        int color = indicatorColor;
        if (tabColors != null && tabColors.length > 0) {
            color = tabColors[Math.min(currentPosition, tabColors.length - 1)];
        }
        rectPaint.setColor(color);
        canvas.drawRect(lineLeft, height - indicatorHeight, lineRight, height, rectPaint);

        // underline along the whole strip
        rectPaint.setColor(underlineColor);
        canvas.drawRect(0, height - underlineHeight, tabsContainer.getWidth(), height, rectPaint);

        // dividers between the tabs
        dividerPaint.setColor(dividerColor);
        for (int index = 0; index < tabCount - 1; index++) {
            View tab = tabsContainer.getChildAt(index);
            canvas.drawLine(tab.getRight(), dividerPadding, tab.getRight(), height - dividerPadding, dividerPaint);
        }
    }

    public void setAllCaps(boolean textAllCaps) {
        this.textAllCaps = textAllCaps;
        updateTabStyles();
    }

    public void setTypeface(Typeface typeface, int style) {
        // The typeface argument is dropped and tabs keep the default family in this style, while
        // the library applies the given typeface.
        textStyle = style;
        updateTabStyles();
    }

    public void setShouldExpand(boolean expand) {
        shouldExpand = expand;
        updateTabStyles();
        requestLayout();
    }

    /** In pixels. */
    public void setTextSize(int textSizePx) {
        tabTextSize = textSizePx;
        updateTabStyles();
    }

    /** In pixels. */
    public void setUnderlineHeight(int heightPx) {
        underlineHeight = heightPx;
        invalidate();
    }

    public void setDividerColor(int color) {
        dividerColor = color;
        invalidate();
    }

    /** In pixels. */
    public void setIndicatorHeight(int heightPx) {
        indicatorHeight = heightPx;
        invalidate();
    }

    public void setIndicatorColor(int color) {
        indicatorColor = color;
        invalidate();
    }

    public void setUnderlineColor(int color) {
        underlineColor = color;
        invalidate();
    }

    /** Indicator colour per tab, by position. */
    public void setTabColors(int[] colors) {
        tabColors = colors;
        invalidate();
    }

    private int dp(int value) {
        return (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, value, getResources().getDisplayMetrics());
    }

    private final class PageListener implements ViewPager.OnPageChangeListener {

        @Override
        public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
            currentPosition = position;
            currentPositionOffset = positionOffset;
            if (position < tabsContainer.getChildCount()) {
                scrollToChild(position, (int) (positionOffset * tabsContainer.getChildAt(position).getWidth()));
            }
            invalidate();
            if (delegatePageListener != null) {
                delegatePageListener.onPageScrolled(position, positionOffset, positionOffsetPixels);
            }
        }

        @Override
        public void onPageScrollStateChanged(int state) {
            if (state == ViewPager.SCROLL_STATE_IDLE) {
                scrollToChild(pager.getCurrentItem(), 0);
            }
            if (delegatePageListener != null) {
                delegatePageListener.onPageScrollStateChanged(state);
            }
        }

        @Override
        public void onPageSelected(int position) {
            if (delegatePageListener != null) {
                delegatePageListener.onPageSelected(position);
            }
        }
    }
}
