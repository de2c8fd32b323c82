/*
 * Installs the classic text header and footer as SmartRefreshLayout's default creators in a static
 * initializer, which runs once when this class loads and so before its first instance is built.
 * The creators are set on SmartRefreshLayout itself, not per instance. Both constructors only pass
 * through to the library's.
 */
package com.garleria.base.aar.base.widget;

import android.content.Context;
import android.util.AttributeSet;

import com.scwang.smart.refresh.footer.ClassicsFooter;
import com.scwang.smart.refresh.header.ClassicsHeader;
import com.scwang.smart.refresh.layout.SmartRefreshLayout;

/**
 * SmartRefreshLayout whose default header and footer are the classic text ones.
 */
public class SmartXRefreshLayout extends SmartRefreshLayout {

    static {
        SmartRefreshLayout.setDefaultRefreshHeaderCreator((context, layout) -> new ClassicsHeader(context));
        SmartRefreshLayout.setDefaultRefreshFooterCreator((context, layout) -> new ClassicsFooter(context));
    }

    public SmartXRefreshLayout(Context context) {
        super(context);
    }

    public SmartXRefreshLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
