/*
 * Shows the main screen: a status-bar spacer, a search entry, download and history buttons, and a
 * tab strip over a pager of channel pages. loadData fetches the category list and, on success,
 * passes it to initTabs. initTabs builds one leading home page plus one FilmStoreFragment per
 * channel, keeping the fragments list and the titles array index-aligned for PageIndicatorAdapter.
 * The view fields are filled by MainFragment_ViewBinding and must be bound before initTabs or
 * initViews use them.
 */
package com.garleria.base.ui.hanju.fragment;

import android.os.Build;
import android.os.Bundle;
import android.view.View;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.viewpager.widget.ViewPager;

import butterknife.BindView;
import butterknife.OnClick;

import com.garleria.base.R;
import com.garleria.base.aar.base.http.HttpObserver;
import com.garleria.base.aar.base.http.HttpTransformer;
import com.garleria.base.aar.base.http.RetrofitManager;
import com.garleria.base.aar.base.http.Root;
import com.garleria.base.aar.base.http.fragment.BaseFragment;
import com.garleria.base.aar.base.utils.DisplayUtil;
import com.garleria.base.entity.ChannelEntity;
import com.garleria.base.entity.ListRoot;
import com.garleria.base.http.HttpService;
import com.garleria.base.ui.activity.DownloadActivity;
import com.garleria.base.ui.activity.HistoryActivity;
import com.garleria.base.ui.activity.SearchActivity;
import com.garleria.base.ui.adapter.PageIndicatorAdapter;
import com.garleria.base.ui.fragmet.FilmStoreFragment;
import com.garleria.base.ui.fragmet.HomeFragment;
import com.garleria.base.utils.BannerUtils;
import com.shizhefei.view.indicator.ScrollIndicatorView;

import com.shizhefei.view.indicator.IndicatorViewPager;

import java.util.ArrayList;
import java.util.List;

public class MainFragment extends BaseFragment {

    @BindView(R.id.tab_rank)
    public ScrollIndicatorView tabRank;
    @BindView(R.id.vp_rank)
    public ViewPager vpRank;

    @BindView(R.id.status_child_bar)
    public View statusChildBar;
    /**
     * Pages in tab order: index 0 is the HomeFragment and index i+1 is the page for channel i. It
     * is cleared and refilled on each initTabs call, so a repeated load does not stack pages.
     */
    public final List<Fragment> fragments = new ArrayList<>();

    private void initTabs(List<ChannelEntity> entityList) {
        // A null list leaves the pager without an adapter, so no tabs appear.
        if (entityList == null) {
            return;
        }
        BannerUtils.setUpIndicator(tabRank);
        // There is one more title than there are channels, for the fixed first tab; for example, 3
        // channels give 4 titles and 4 pages.
        String[] channle = new String[entityList.size()+1];
        channle[0] = "推荐";
        fragments.clear();
        fragments.add(HomeFragment.newInstance());
        for (int i = 0; i < entityList.size(); i++) {
            channle[i + 1] = entityList.get(i).getType_name();
            fragments.add(FilmStoreFragment.newInstance(entityList.get(i)));
        }
        // Keeps up to n pages alive on each side of the current one. With n channels there are n+1
        // pages, so every page stays loaded once created.
        vpRank.setOffscreenPageLimit(entityList.size());
        IndicatorViewPager indicatorViewPager = new IndicatorViewPager(tabRank, vpRank);
        // The child manager is used because the pages are nested inside this fragment.
        FragmentManager fragmentManager = getChildFragmentManager();
        indicatorViewPager.setAdapter(new PageIndicatorAdapter(fragmentManager, fragments, channle));
    }


    public static MainFragment newInstance() {
        MainFragment fragment = new MainFragment();
        Bundle bundle = new Bundle();
        fragment.setArguments(bundle);
        return fragment;
    }

    @Override
    public int getResId() {
        return R.layout.fragment_main;
    }

    @Override
    public void initViews() {
        // On KitKat and later the spacer takes the height from DisplayUtil.getBarHeight, so
        // content starts below the status bar; on older versions the spacer is hidden instead.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
            statusChildBar.getLayoutParams().height = DisplayUtil.getBarHeight(getContext());
            statusChildBar.requestLayout();
        } else {
            statusChildBar.setVisibility(View.GONE);
        }
    }

    @Override
    public void loadData() {
        RetrofitManager.getInstance().create(HttpService.class).getCategoryList()
                .compose(new HttpTransformer<>(this))
                .subscribe(new HttpObserver<ListRoot<ChannelEntity>>(this) {
                    @Override
                    public void onSuccess(Root<ListRoot<ChannelEntity>> root) {
                        // The list inside the response's data goes straight to initTabs, which
                        // ignores a null list.
                        initTabs(root.getData().getList());
                    }
                });
    }


    @OnClick({R.id.ll_search_container, R.id.icon_download, R.id.icon_history})
    @Override
    public void onClick(View view) {
        // MainFragment_ViewBinding routes clicks from three views here; each of those ids opens
        // its own screen through startNext, and any other id does nothing.
        int id = view.getId();
        if (id == R.id.ll_search_container) {
            startNext(SearchActivity.class);
        } else if (id == R.id.icon_download) {
            startNext(DownloadActivity.class);
        } else if (id == R.id.icon_history) {
            startNext(HistoryActivity.class);
        }
    }
}
