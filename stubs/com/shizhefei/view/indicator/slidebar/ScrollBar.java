// Stands in for ShizheFei ViewPagerIndicator's ScrollBar (not served): the bar a ScrollIndicatorView draws under its selected tab.
package com.shizhefei.view.indicator.slidebar;

import android.graphics.Canvas;

public interface ScrollBar {
    int getWidth(int tabWidth);

    int getHeight(int tabHeight);

    void draw(Canvas canvas, int left, int top, int right, int bottom);

    enum Gravity {
        BOTTOM
    }
}
