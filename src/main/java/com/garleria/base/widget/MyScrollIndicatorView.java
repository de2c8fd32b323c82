package com.garleria.base.widget;

import android.content.Context;
import android.util.AttributeSet;

import com.shizhefei.view.indicator.ScrollIndicatorView;

/**
 * The play page's source tabs (a ScrollIndicatorView used from layouts).
 */
public class MyScrollIndicatorView extends ScrollIndicatorView {

    public MyScrollIndicatorView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
