// Stands in for ShizheFei ViewPagerIndicator's DrawableBar (not served): a scroll bar painted with a drawable (only BOTTOM gravity is used).
package com.shizhefei.view.indicator.slidebar;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.drawable.Drawable;

public class DrawableBar implements ScrollBar {
    private final Drawable drawable;

    public DrawableBar(Context context, int drawableId, Gravity gravity) {
        this(context, context.getDrawable(drawableId), gravity);
    }

    public DrawableBar(Context context, Drawable drawable, Gravity gravity) {
        this.drawable = drawable;
    }

    @Override
    public int getWidth(int tabWidth) {
        return tabWidth;
    }

    @Override
    public int getHeight(int tabHeight) {
        return drawable.getIntrinsicHeight();
    }

    @Override
    public void draw(Canvas canvas, int left, int top, int right, int bottom) {
        drawable.setBounds(left, top, right, bottom);
        drawable.draw(canvas);
    }
}
