package com.garleria.base.aar.base.http.fragment;

/**
 * BaseFragment that calls loadData only the first time it is shown (resumed, visible to the user
 * and not hidden), again after its views were recreated.
 */
public abstract class BaseLazyLoadFragment extends BaseFragment {

    public boolean isLoaded;

    @Override
    public void onFirstLoad() {
        lazyLoad();
    }

    public void lazyLoad() {
        if (!isLoaded && isInitFinish && isResumed() && getUserVisibleHint() && !isHidden()) {
            isLoaded = true;
            loadData();
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        lazyLoad();
    }

    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
        lazyLoad();
    }

    @Override
    public void onHiddenChanged(boolean hidden) {
        super.onHiddenChanged(hidden);
        lazyLoad();
    }

    @Override
    public void onDestroyView() {
        isLoaded = false;
        super.onDestroyView();
    }
}
