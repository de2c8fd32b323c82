// Stands in for ShizheFei ViewPagerIndicator's ScrollIndicatorView (not served): a scrolling row of the adapter's tabs with a bar under the selected one.
package com.shizhefei.view.indicator;

import android.content.Context;
import android.graphics.Canvas;
import android.util.AttributeSet;
import android.view.View;
import android.widget.HorizontalScrollView;
import android.widget.LinearLayout;

import com.shizhefei.view.indicator.slidebar.ScrollBar;

public class ScrollIndicatorView extends HorizontalScrollView implements Indicator {
    private final LinearLayout tabs;
    private OnItemSelectedListener onItemSelectedListener;
    private OnTransitionListener onTransitionListener;
    private ScrollBar scrollBar;
    private int current;
    private int scrollPosition;
    private float scrollOffset;
    private boolean pendingScroll;

    public ScrollIndicatorView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setHorizontalScrollBarEnabled(false);
        tabs = new LinearLayout(context);
        addView(tabs, new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.MATCH_PARENT));
    }

    @Override
    public void setAdapter(IndicatorAdapter adapter) {
        tabs.removeAllViews();
        for (int i = 0; i < adapter.getCount(); i++) {
            final int position = i;
            View tab = adapter.getView(i, null, tabs);
            tab.setOnClickListener(v -> select(position));
            tabs.addView(tab);
        }
        setCurrentItem(Math.max(0, Math.min(current, adapter.getCount() - 1)));
    }

    @Override
    public void setOnItemSelectListener(OnItemSelectedListener onItemSelectedListener) {
        this.onItemSelectedListener = onItemSelectedListener;
    }

    public void setOnTransitionListener(OnTransitionListener onTransitionListener) {
        this.onTransitionListener = onTransitionListener;
        onPageScrolled(scrollPosition, scrollOffset);
    }

    public void setScrollBar(ScrollBar scrollBar) {
        this.scrollBar = scrollBar;
        invalidate();
    }

    @Override
    public void setCurrentItem(int item) {
        current = item;
        onPageScrolled(item, 0);
        scrollToCurrent();
    }

    @Override
    public void onPageScrolled(int position, float positionOffset) {
        scrollPosition = position;
        scrollOffset = positionOffset;
        if (onTransitionListener != null) {
            for (int i = 0; i < tabs.getChildCount(); i++) {
                float percent = i == position ? 1 - positionOffset : i == position + 1 ? positionOffset : 0;
                onTransitionListener.onTransition(tabs.getChildAt(i), i, percent);
            }
        }
        invalidate();
    }

    // A tap selects the tab and tells the listener; selection set from code does not.
    private void select(int position) {
        int pre = current;
        setCurrentItem(position);
        if (onItemSelectedListener != null && position != pre) {
            onItemSelectedListener.onItemSelected(tabs.getChildAt(position), position, pre);
        }
    }

    private void scrollToCurrent() {
        View tab = tabs.getChildAt(current);
        if (tab == null) {
            return;
        }
        if (tab.isLaidOut() && !tab.isLayoutRequested()) {
            smoothScrollTo(tabs.getLeft() + tab.getLeft() + tab.getWidth() / 2 - getWidth() / 2, 0);
        } else {
            pendingScroll = true;
        }
    }

    @Override
    protected void onLayout(boolean changed, int l, int t, int r, int b) {
        super.onLayout(changed, l, t, r, b);
        if (pendingScroll) {
            pendingScroll = false;
            scrollToCurrent();
        }
    }

    @Override
    protected void dispatchDraw(Canvas canvas) {
        super.dispatchDraw(canvas);
        View tab = tabs.getChildAt(scrollPosition);
        if (scrollBar == null || tab == null) {
            return;
        }
        float left = tab.getLeft();
        float width = tab.getWidth();
        View next = tabs.getChildAt(scrollPosition + 1);
        if (next != null) {
            left += (next.getLeft() - left) * scrollOffset;
            width += (next.getWidth() - width) * scrollOffset;
        }
        int barWidth = scrollBar.getWidth((int) width);
        int barHeight = scrollBar.getHeight(tab.getHeight());
        int barLeft = tabs.getLeft() + (int) (left + (width - barWidth) / 2);
        int bottom = tabs.getBottom();
        // The bar is painted straight onto the canvas through ScrollBar.draw, whereas the
        // library's ScrollIndicatorView lays out and draws the View that its ScrollBar returns
        // from getSlideView.
        scrollBar.draw(canvas, barLeft, bottom - barHeight, barLeft + barWidth, bottom);
    }
}
