/*
 * Builds a home screen from a pull-to-refresh list of recommendation groups. The list's header
 * holds a banner carousel and a horizontal featured strip, and the layout adds a status spacer and
 * search, schedule and history buttons wired by the click annotation. initViews sizes the spacer
 * first. It then sets up the main list, which inflates the header and fills the banner,
 * featured-list and container fields, and only after that sets up the featured strip, which needs
 * those fields. loadData sends three independent requests: banner data rebuilds the carousel, the
 * group list replaces the main adapter's data and ends the refresh, and featured data fills the
 * strip or hides it.
 */
package com.garleria.base.ui.fragmet;

import android.os.Build;
import android.os.Bundle;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.OnClick;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.listener.OnItemClickListener;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.garleria.base.R;
import com.garleria.base.aar.base.WebViewActivity;
import com.garleria.base.aar.base.http.HttpObserver;
import com.garleria.base.aar.base.http.HttpTransformer;
import com.garleria.base.aar.base.http.RetrofitManager;
import com.garleria.base.aar.base.http.Root;
import com.garleria.base.aar.base.http.fragment.BaseFragment;
import com.garleria.base.aar.base.utils.DisplayUtil;
import com.garleria.base.aar.base.utils.glide.GlideUtils;
import com.garleria.base.aar.base.widget.swipe.OnSimpleLoadListener;
import com.garleria.base.aar.base.widget.swipe.SwipeRecyclerView;
import com.garleria.base.entity.BannerEntity;
import com.garleria.base.entity.ListRoot;
import com.garleria.base.entity.RecommendEntity;
import com.garleria.base.entity.VideoEntity;
import com.garleria.base.http.HttpService;
import com.garleria.base.ui.activity.HistoryActivity;
import com.garleria.base.ui.activity.MoreRecommendActivity;
import com.garleria.base.ui.activity.PlayActivity;
import com.garleria.base.ui.activity.ScheduleActivity;
import com.garleria.base.ui.activity.SearchActivity;
import com.garleria.base.widget.ScoreView;
import com.youth.banner.Banner;
import com.youth.banner.adapter.BannerAdapter;
import com.youth.banner.adapter.BannerImageAdapter;
import com.youth.banner.holder.BannerImageHolder;
import com.youth.banner.indicator.CircleIndicator;
import com.youth.banner.listener.OnBannerListener;

import com.bumptech.glide.Glide;

import java.util.List;

public class HomeFragment2 extends BaseFragment {

    /**
     * Spacer at the top of the layout; its height is set at runtime from DisplayUtil.getBarHeight.
     */
    @BindView(R.id.status_child_bar)
    public View statusChildBar;

    @BindView(R.id.rv_list)
    public SwipeRecyclerView mRvList;

    /**
     * The banner, featured list and container are found in the inflated header rather than bound,
     * so they stay null until initRecyclerView runs.
     */
    public Banner banner;

    public RecyclerView rvJingxuan;

    public BaseQuickAdapter<RecommendEntity, BaseViewHolder> recommendAdapter;

    public BaseQuickAdapter<VideoEntity, BaseViewHolder> jinXuanAdapter;

    public View ll_container;

    public static HomeFragment2 newInstance() {
        HomeFragment2 fragment = new HomeFragment2();
        Bundle args = new Bundle();
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public int getResId() {
        return R.layout.fragment_home2;
    }

    @Override
    public void initViews() {
        // On API 19 and above the spacer takes the bar height, and requestLayout applies the
        // changed params; below that, GONE removes it from the layout.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
            statusChildBar.getLayoutParams().height = DisplayUtil.getBarHeight(getContext());
            statusChildBar.requestLayout();
        } else {
            statusChildBar.setVisibility(View.GONE);
        }
        initRecyclerView();
        initJingXuan();
    }

    /**
     * Runs on each banner response and installs a new image adapter over the given list, so a
     * refresh replaces the previous slides instead of adding to them.
     */
    private void initBanner(List<BannerEntity> bannerEntityList){
        BannerAdapter<BannerEntity, BannerImageHolder> mAdapter;
        mAdapter = new BannerImageAdapter<BannerEntity>(bannerEntityList) {
            @Override
            public void onBindView(BannerImageHolder holder, BannerEntity data, int position, int size) {
                // Each slide loads banner_pic into the holder's image view, with the Glide request
                // tied to the holder's item view.
                Glide.with(holder.itemView)
                        .load(data.getBanner_pic())
                        .into(holder.imageView);
            }
        };
        // The lifecycle observer is added on the first response only; a refresh swaps the adapter.
        if (banner.getAdapter() == null) {
            banner.addBannerLifecycleObserver(this);
        }
        // setAdapter returns the banner, which lets the indicator call be chained; every call
        // attaches a new CircleIndicator.
        banner.setAdapter(mAdapter)
                .setIndicator(new CircleIndicator(getContext()));

        mAdapter.setOnBannerListener(new OnBannerListener<BannerEntity>() {
            @Override
            public void OnBannerClick(BannerEntity data, int position) {
                // Category 1 treats banner_link as a numeric video id, so a link of "42" starts
                // PlayActivity with 42. Category 3 opens the link in a web page titled with
                // banner_title. Any other category does nothing.
                int banner_cat = data.getBanner_cat();
                switch (banner_cat){
                    case 1:
                        PlayActivity.start(getContext(), Integer.parseInt(data.getBanner_link()));
                        break;
                    case 3:
                        WebViewActivity.start(getContext(), data.getBanner_title(), data.getBanner_link());
                        break;
                }
            }
        });
    }

    /**
     * Reads rvJingxuan from the header, so it must run after initRecyclerView.
     */
    private void initJingXuan() {
        rvJingxuan.setLayoutManager(new LinearLayoutManager(getContext(), LinearLayoutManager.HORIZONTAL, false));
        jinXuanAdapter = new BaseQuickAdapter<VideoEntity, BaseViewHolder>(R.layout.layout_jingxuan_item) {
            @Override
            public void convert(@NonNull BaseViewHolder helper, VideoEntity item) {
                ScoreView scoreView = helper.getView(R.id.score_view);
                scoreView.setScore(item.getVod_score());
                helper.setText(R.id.tv_title, item.getVod_name());
                helper.setText(R.id.tv_desc, item.getVod_remarks());
                GlideUtils.showImageViewToRound(HomeFragment2.this.getContext(),R.drawable.img_movie_placeholder, item.getVod_pic()
                        , helper.getView(R.id.iv_img)
                        , 4);
            }
        };
        jinXuanAdapter.setOnItemClickListener((adapter, view, position) -> {
            PlayActivity.start(getContext(), jinXuanAdapter.getItem(position).getVod_id());
        });
        rvJingxuan.setAdapter(jinXuanAdapter);
    }

    private void initRecyclerView() {
        mRvList
                .getRecyclerView()
                .setLayoutManager(new LinearLayoutManager(getContext()));
        recommendAdapter = new BaseQuickAdapter<RecommendEntity, BaseViewHolder>(R.layout.layout_home_item) {
            // Every bind creates a new three-column grid and a new layout_movie_item adapter over
            // this group's videos, so a recycled row always shows the current group.
            @Override
            public void convert(@NonNull BaseViewHolder helper, RecommendEntity item) {
                helper.setText(R.id.tv_title, item.getTj_name());
                RecyclerView rvList = helper.getView(R.id.rv_list);
                rvList.setLayoutManager(new GridLayoutManager(HomeFragment2.this.getContext(), 3));
                BaseQuickAdapter<VideoEntity, BaseViewHolder> adapter = new BaseQuickAdapter<VideoEntity, BaseViewHolder>(R.layout.layout_movie_item
                        , item.getVideo()) {
                    @Override
                    public void convert(@NonNull BaseViewHolder helper, VideoEntity item) {
                        GlideUtils.showImageViewToRound(HomeFragment2.this.getContext(),R.drawable.img_movie_placeholder, item.getVod_pic()
                                , helper.getView(R.id.iv_img)
                                , 4);
                        helper.setText(R.id.tv_title, item.getVod_name());
                        helper.setText(R.id.tv_count, item.getVod_remarks());
                    }
                };

                // The anonymous listener captures item, so More opens the list for the group bound
                // to the row at that moment, passing that group's id and name.
                helper.getView(R.id.tv_more).setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        MoreRecommendActivity.start(HomeFragment2.this.getContext(), item.getId(), item.getTj_name());
                    }
                });

                adapter.setOnItemClickListener(new OnItemClickListener() {
                    @Override
                    public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                        // The cast is needed because the raw listener hands back an untyped item;
                        // the items here come from this row's item.getVideo().
                        PlayActivity.start(HomeFragment2.this.getContext(), ((VideoEntity)adapter.getItem(position)).getVod_id());
                    }
                });
                rvList.setAdapter(adapter);
            }
        };

        // Inflated without a parent and attached through addHeaderView, which is why its children
        // are looked up here and not bound.
        View headerView = View.inflate(getContext(), R.layout.layout_home_header, null);
        rvJingxuan = headerView.findViewById(R.id.rv_jingxuan);
        ll_container = headerView.findViewById(R.id.ll_container);
        banner = headerView.findViewById(R.id.banner);

        recommendAdapter.addHeaderView(headerView);
        mRvList.getRecyclerView().setAdapter(recommendAdapter);
        // Only refresh is enabled; the recommendation groups come back in one list, so no paging
        // is requested.
        mRvList.setDisableLoadMore();
        mRvList.setOnLoadListener(new OnSimpleLoadListener() {
            // A re-request does nothing in this fragment.
            @Override
            public void onReRequest() {

            }

            @Override
            public void onRefresh() {
                loadData();
            }
        });
    }

    /**
     * The requests are independent and may complete in any order, and each success updates only
     * its own views. The group response is the one that calls loadComplete on the list.
     */
    @Override
    public void loadData() {
        RetrofitManager.getInstance().create(HttpService.class)
                .getBannerList()
                .compose(new HttpTransformer<>(this))
                .subscribe(new HttpObserver<ListRoot<BannerEntity>>(true, this) {
                    @Override
                    public void onSuccess(Root<ListRoot<BannerEntity>> root) {
                        initBanner(root.getData().getList());
                    }
                });

        RetrofitManager.getInstance().create(HttpService.class)
                .getHomeIndex()
                .compose(new HttpTransformer<>(this))
                .subscribe(new HttpObserver<List<RecommendEntity>>(this) {
                    @Override
                    public void onSuccess(Root<List<RecommendEntity>> root) {
                        // Replacing the data, rather than appending to it, keeps a refresh from
                        // stacking duplicate groups.
                        recommendAdapter.setNewData(root.getData());
                        mRvList.loadComplete();
                    }
                });

        RetrofitManager.getInstance().create(HttpService.class)
                .getHomeJingxuan()
                .compose(new HttpTransformer<>(this))
                .subscribe(new HttpObserver<List<VideoEntity>>(this) {
                    @Override
                    public void onSuccess(Root<List<VideoEntity>> root) {
                        List<VideoEntity> list = root.getData();
                        // A null or empty list hides the section. Three videos make it VISIBLE,
                        // and the strip then shows three cards.
                        if (list == null || list.isEmpty()) {
                            ll_container.setVisibility(View.GONE);
                        } else {
                            ll_container.setVisibility(View.VISIBLE);
                        }
                        jinXuanAdapter.setNewData(list);
                    }
                });
    }

    /**
     * Dispatches on the clicked view's id. The three ids match this annotation and the listeners
     * the view binding attaches; any other id falls through with no action.
     */
    @OnClick({R.id.ll_search_container, R.id.icon_paiqi, R.id.icon_history})
    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.ll_search_container:
                startNext(SearchActivity.class);
                break;
            case R.id.icon_paiqi:
                startNext(ScheduleActivity.class);
                break;
            case R.id.icon_history:
                startNext(HistoryActivity.class);
                break;
        }
    }
}
