package com.cytario.ramcleaner.ui.tab;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Typeface;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.widget.HorizontalScrollView;
import android.widget.LinearLayout;
import android.widget.TextView;

/**
 * Scrollable row of tabs, one per ViewPager page, with an indicator under the selected tab that
 * follows the pager while it is swiped.
 */
public class SlidingTabLayout extends HorizontalScrollView {

    private static final int TITLE_OFFSET_DIPS = 24;
    private static final int TAB_PADDING_DIPS = 16;
    private static final int TAB_TEXT_SIZE_SP = 14;

    private static final int SELECTED_TEXT_COLOR = 0xFFFFFFFF;
    private static final int NORMAL_TEXT_COLOR = 0xB3FFFFFF;

    private final TabStrip tabStrip;
    private final int titleOffset;

    private ViewPager viewPager;
    private final PageListener pageListener = new PageListener();

    public SlidingTabLayout(Context context) {
        this(context, null);
    }

    public SlidingTabLayout(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public SlidingTabLayout(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        setHorizontalScrollBarEnabled(false);
        // Lets the tabs share the full width when they fit on screen.
        setFillViewport(true);
        titleOffset = dp(TITLE_OFFSET_DIPS);
        tabStrip = new TabStrip(context);
        addView(tabStrip, LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT);
    }

    /**
     * Builds the tabs from the pager's adapter and starts following its page changes. Passing
     * null clears the tabs.
     */
    public void setViewPager(ViewPager viewPager) {
        if (this.viewPager != null) {
            this.viewPager.removeOnPageChangeListener(pageListener);
        }
        tabStrip.removeAllViews();
        this.viewPager = viewPager;
        if (viewPager != null) {
            viewPager.addOnPageChangeListener(pageListener);
            populateTabStrip();
        }
    }

    private void populateTabStrip() {
        PagerAdapter adapter = viewPager.getAdapter();
        if (adapter == null) {
            return;
        }
        for (int i = 0; i < adapter.getCount(); i++) {
            final int position = i;
            TextView tab = createTabView(getContext());
            CharSequence title = adapter.getPageTitle(i);
            tab.setText(title != null ? title : "");
            tab.setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View v) {
                    viewPager.setCurrentItem(position);
                }
            });
            tabStrip.addView(tab, new LinearLayout.LayoutParams(0, LayoutParams.MATCH_PARENT, 1f));
        }
        int current = viewPager.getCurrentItem();
        tabStrip.onPageChanged(current, 0f);
        updateSelectedTab(current);
    }

    private TextView createTabView(Context context) {
        TextView tab = new TextView(context);
        tab.setGravity(Gravity.CENTER);
        tab.setTextSize(TypedValue.COMPLEX_UNIT_SP, TAB_TEXT_SIZE_SP);
        tab.setTypeface(Typeface.DEFAULT_BOLD);
        tab.setAllCaps(true);
        tab.setSingleLine(true);
        tab.setTextColor(NORMAL_TEXT_COLOR);
        // Touch feedback from the theme, if it has one.
        TypedValue outValue = new TypedValue();
        if (context.getTheme().resolveAttribute(android.R.attr.selectableItemBackground, outValue, true)) {
            tab.setBackgroundResource(outValue.resourceId);
        }
        int padding = dp(TAB_PADDING_DIPS);
        tab.setPadding(padding, padding, padding, padding);
        return tab;
    }

    private void updateSelectedTab(int position) {
        for (int i = 0; i < tabStrip.getChildCount(); i++) {
            View child = tabStrip.getChildAt(i);
            child.setSelected(i == position);
            if (child instanceof TextView) {
                ((TextView) child).setTextColor(i == position ? SELECTED_TEXT_COLOR : NORMAL_TEXT_COLOR);
            }
        }
    }

    /**
     * Scrolls so the given tab, plus the swipe offset, is in view, leaving a little room for the
     * tab before it.
     */
    private void scrollToTab(int tabIndex, int positionOffset) {
        if (tabIndex < 0 || tabIndex >= tabStrip.getChildCount()) {
            return;
        }
        View selectedChild = tabStrip.getChildAt(tabIndex);
        int targetScrollX = selectedChild.getLeft() + positionOffset;
        if (tabIndex > 0 || positionOffset > 0) {
            targetScrollX -= titleOffset;
        }
        scrollTo(targetScrollX, 0);
    }

    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();
        if (viewPager != null) {
            scrollToTab(viewPager.getCurrentItem(), 0);
        }
    }

    private int dp(int value) {
        return (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, value,
                getResources().getDisplayMetrics());
    }

    private class PageListener implements ViewPager.OnPageChangeListener {
        private int scrollState;

        @Override
        public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
            int tabCount = tabStrip.getChildCount();
            if (tabCount == 0 || position < 0 || position >= tabCount) {
                return;
            }
            tabStrip.onPageChanged(position, positionOffset);
            View selectedTab = tabStrip.getChildAt(position);
            int extraOffset = selectedTab != null ? (int) (positionOffset * selectedTab.getWidth()) : 0;
            scrollToTab(position, extraOffset);
        }

        @Override
        public void onPageScrollStateChanged(int state) {
            scrollState = state;
        }

        @Override
        public void onPageSelected(int position) {
            // A tap selects without scrolling events, so move the indicator here when idle.
            if (scrollState == ViewPager.SCROLL_STATE_IDLE) {
                tabStrip.onPageChanged(position, 0f);
                scrollToTab(position, 0);
            }
            updateSelectedTab(position);
        }
    }

    /**
     * Row holding the tabs; draws the indicator under the selected one, sliding towards the next
     * tab by the swipe offset.
     */
    private static class TabStrip extends LinearLayout {
        private static final int INDICATOR_HEIGHT_DIPS = 3;
        private static final int INDICATOR_COLOR = 0xFFFFFFFF;

        private final Paint indicatorPaint;
        private final int indicatorHeight;

        private int selectedPosition;
        private float selectionOffset;

        TabStrip(Context context) {
            super(context);
            setWillNotDraw(false);
            setOrientation(HORIZONTAL);
            indicatorHeight = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP,
                    INDICATOR_HEIGHT_DIPS, getResources().getDisplayMetrics());
            indicatorPaint = new Paint();
            indicatorPaint.setColor(INDICATOR_COLOR);
        }

        void onPageChanged(int position, float positionOffset) {
            selectedPosition = position;
            selectionOffset = positionOffset;
            invalidate();
        }

        @Override
        protected void onDraw(Canvas canvas) {
            super.onDraw(canvas);
            int childCount = getChildCount();
            if (childCount == 0 || selectedPosition >= childCount) {
                return;
            }
            View selectedTab = getChildAt(selectedPosition);
            float left = selectedTab.getLeft();
            float right = selectedTab.getRight();
            // Slides between this tab and the next one while swiping.
            if (selectionOffset > 0f && selectedPosition < childCount - 1) {
                View nextTab = getChildAt(selectedPosition + 1);
                left = selectionOffset * nextTab.getLeft() + (1f - selectionOffset) * left;
                right = selectionOffset * nextTab.getRight() + (1f - selectionOffset) * right;
            }
            int height = getHeight();
            canvas.drawRect(left, height - indicatorHeight, right, height, indicatorPaint);
        }
    }
}
