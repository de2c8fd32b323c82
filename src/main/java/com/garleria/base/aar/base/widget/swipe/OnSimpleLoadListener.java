package com.garleria.base.aar.base.widget.swipe;

/**
 * OnLoadListener with empty refresh/load more; every tap on a status view asks for onReRequest.
 */
public abstract class OnSimpleLoadListener implements OnLoadListener {

    public abstract void onReRequest();

    @Override
    public void onRefresh() {

    }

    @Override
    public void onLoadMore() {

    }

    @Override
    public void onErrorClick() {
        onReRequest();
    }

    @Override
    public void onEmptyClick() {
        onReRequest();
    }

    @Override
    public void onTempClick() {
        onReRequest();
    }
}
