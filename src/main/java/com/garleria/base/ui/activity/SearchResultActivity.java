/*
 * Shows search results for one keyword as tabs over a ViewPager. start() passes the keyword as an
 * Intent extra, and initViews reads it into keywords and the title. loadData then requests the
 * category list, and its success callback hands the list to initTabs. initTabs builds a leading
 * all-results page plus one page per category and attaches them to the indicator. The keyword must
 * be set before the response arrives, because every page is created with it.
 */
package com.garleria.base.ui.activity;

import android.content.Context;
import android.content.Intent;
import android.view.View;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.viewpager.widget.ViewPager;

import butterknife.BindView;
import butterknife.OnClick;

import com.garleria.base.R;
import com.garleria.base.aar.base.BaseActivity;
import com.garleria.base.aar.base.http.HttpObserver;
import com.garleria.base.aar.base.http.HttpTransformer;
import com.garleria.base.aar.base.http.RetrofitManager;
import com.garleria.base.aar.base.http.Root;
import com.garleria.base.entity.ChannelEntity;
import com.garleria.base.entity.ListRoot;
import com.garleria.base.http.HttpService;
import com.garleria.base.ui.adapter.PageIndicatorAdapter;
import com.garleria.base.ui.fragmet.SearchResultListFragment;
import com.garleria.base.ui.fragmet.SerachAllFragment;
import com.garleria.base.utils.BannerUtils;
import com.shizhefei.view.indicator.ScrollIndicatorView;

import com.shizhefei.view.indicator.IndicatorViewPager;

import java.util.ArrayList;
import java.util.List;

public class SearchResultActivity extends BaseActivity {


    @BindView(R.id.tv_title)
    public TextView tvTitle;
    @BindView(R.id.tab_rank)
    public ScrollIndicatorView tabRank;
    @BindView(R.id.vp_rank)
    public ViewPager vpRank;
    /**
     * Empty until initViews runs; getStringExtra replaces it with null if the extra is absent, and
     * whatever it holds is passed to every result page built in initTabs.
     */
    public String keywords = "";
    /**
     * Kept index-aligned with the titles array built in initTabs: the page at position i shows
     * under title i.
     */
    public final List<Fragment> fragments = new ArrayList<>();

    public static void start(Context context,String keywords) {
        Intent intent = new Intent(context,SearchResultActivity.class);
        intent.putExtra("keywords", keywords);
        context.startActivity(intent);
    }

    @Override
    public int getResId() {
        return R.layout.activity_search_result;
    }

    @Override
    public void initViews() {

        hideActionBar();
        showStatusBar();
        keywords = getIntent().getStringExtra("keywords");
        tvTitle.setText(keywords);
    }

    @Override
    public void loadData() {
        RetrofitManager.getInstance().create(HttpService.class)
                .getCategoryList()
                .compose(new HttpTransformer<>(this))
                .subscribe(new HttpObserver<ListRoot<ChannelEntity>>(this) {
                    @Override
                    public void onSuccess(Root<ListRoot<ChannelEntity>> root) {
                        initTabs(root.getData().getList());
                    }
                });

    }

    private void initTabs(List<ChannelEntity> list) {
        // A response without a list leaves the tabs unbuilt and the pager empty.
        if (list == null) {
            return;
        }
        BannerUtils.setUpIndicator(tabRank);
        // One extra slot is reserved for the leading 全部 tab. With 3 channels, strings has length 4
        // and fragments ends with 4 entries, and the channel at list index i lands at position i +
        // 1.
        String[] strings = new String[list.size() + 1];
        strings[0] = "全部";
        // Cleared so that a repeated successful load rebuilds the pages instead of appending to
        // the old ones and breaking the alignment with strings.
        fragments.clear();
        fragments.add(SerachAllFragment.getInstance(keywords, 0));
        for (int i = 0; i < list.size(); i++) {
            ChannelEntity channelEntity = list.get(i);
            strings[i + 1] = channelEntity.getType_name();
            fragments.add(SearchResultListFragment.newInstance(keywords,channelEntity.getType_id()));
        }
        vpRank.setOffscreenPageLimit(list.size());
        IndicatorViewPager indicatorViewPager = new IndicatorViewPager(tabRank, vpRank);
        indicatorViewPager.setAdapter(new PageIndicatorAdapter(getSupportFragmentManager(), fragments,strings));
    }

    @Override
    @OnClick({R.id.tv_search, R.id.tv_cancel, R.id.cardview})
    public void onClick(View v) {
        // Every bound click arrives here and is told apart only by view id; an id with no case
        // does nothing.
        switch (v.getId()) {
            case R.id.tv_search:
                startNext(SearchActivity.class);
                break;
            case R.id.tv_cancel:
                finish();
                break;
            case R.id.cardview:
                startNext(AskMovieActivity.class);
                break;
        }
    }


}
