package com.garleria.base.aar.base.widget.swipe;

/**
 * Callbacks of a status container: pull to refresh, load more and taps on its status views.
 */
public interface OnLoadListener {

    void onRefresh();

    void onLoadMore();

    void onErrorClick();

    void onEmptyClick();

    void onTempClick();
}
