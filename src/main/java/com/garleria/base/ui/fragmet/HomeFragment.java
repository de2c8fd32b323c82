/*
 * Builds a home screen from a pull-to-refresh list of recommendation groups. The list's header
 * holds a banner, two shortcut entries and a horizontal featured strip. initViews sets up the main
 * list first, because that step inflates the header and fills the banner, featured-list and
 * container fields that the featured setup then reads. loadData sends three independent requests,
 * and each success fills only its own part of the screen; a pull-to-refresh runs all three again.
 * Taps on groups, movies and shortcuts open other activities, keyed by the tapped item's id or
 * name.
 */
package com.garleria.base.ui.fragmet;

import android.os.Bundle;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.garleria.base.R;
import com.garleria.base.aar.base.BaseActivity;
import com.garleria.base.aar.base.http.HttpObserver;
import com.garleria.base.aar.base.http.HttpTransformer;
import com.garleria.base.aar.base.http.RetrofitManager;
import com.garleria.base.aar.base.http.Root;
import com.garleria.base.aar.base.http.fragment.BaseFragment;
import com.garleria.base.aar.base.utils.glide.GlideUtils;
import com.garleria.base.aar.base.widget.swipe.OnSimpleLoadListener;
import com.garleria.base.aar.base.widget.swipe.SwipeRecyclerView;
import com.garleria.base.entity.BannerEntity;
import com.garleria.base.entity.ListRoot;
import com.garleria.base.entity.RecommendEntity;
import com.garleria.base.entity.VideoEntity;
import com.garleria.base.http.HttpService;
import com.garleria.base.ui.activity.FilmListActivity;
import com.garleria.base.ui.activity.MoreRecommendActivity;
import com.garleria.base.ui.activity.PlayActivity;
import com.garleria.base.ui.activity.ScheduleNewActivity;
import com.garleria.base.ui.adapter.MovieAdapter;
import com.garleria.base.utils.BannerUtils;
import com.garleria.base.widget.ScoreView;
import com.youth.banner.Banner;

import java.util.List;

public class HomeFragment extends BaseFragment {

    /**
     * Only the main list comes from the fragment layout; the other view fields below are found in
     * the inflated header.
     */
    @BindView(R.id.rv_list)
    public SwipeRecyclerView mRvList;

    public Banner banner;

    public RecyclerView rvJingxuan;

    public BaseQuickAdapter<RecommendEntity, BaseViewHolder> recommendAdapter;

    public BaseQuickAdapter<VideoEntity, BaseViewHolder> jinXuanAdapter;

    /**
     * Wraps the featured strip and is hidden whenever the featured response is null or empty.
     */
    public View ll_container;

    /**
     * Passes an empty arguments bundle; nothing in this class reads from it.
     */
    public static HomeFragment newInstance() {
        HomeFragment fragment = new HomeFragment();
        Bundle args = new Bundle();
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public int getResId() {
        return R.layout.fragment_home;
    }

    @Override
    public void initViews() {
        initRecyclerView();
        initJingXuan();
    }

    /**
     * Reads rvJingxuan, which stays null until initRecyclerView has inflated the header.
     */
    private void initJingXuan() {
        rvJingxuan.setLayoutManager(new LinearLayoutManager(getContext(), LinearLayoutManager.HORIZONTAL, false));
        jinXuanAdapter = new BaseQuickAdapter<VideoEntity, BaseViewHolder>(R.layout.layout_jingxuan_item) {
            // Binds one featured video: its score, name and remarks text, plus its poster loaded
            // through GlideUtils with img_movie_placeholder passed as the placeholder.
            @Override
            public void convert(@NonNull BaseViewHolder helper, VideoEntity item) {
                ScoreView scoreView = helper.getView(R.id.score_view);
                scoreView.setScore(item.getVod_score());
                helper.setText(R.id.tv_title, item.getVod_name());
                helper.setText(R.id.tv_desc, item.getVod_remarks());
                GlideUtils.showImageViewToRound(HomeFragment.this.getContext(),R.drawable.img_movie_placeholder, item.getVod_pic()
                        , helper.getView(R.id.iv_img)
                        , 4);
            }
        };
        jinXuanAdapter.setOnItemClickListener((adapter, view, position) -> {
            onJingXuanItemClick(adapter, view, position);
        });
        rvJingxuan.setAdapter(jinXuanAdapter);
    }

    private void initRecyclerView() {
        mRvList
                .getRecyclerView()
                .setLayoutManager(new LinearLayoutManager(getContext()));
        recommendAdapter = new BaseQuickAdapter<RecommendEntity, BaseViewHolder>(R.layout.layout_home_item) {
            // Each bind of a group row builds a fresh three-column grid and a MovieAdapter over
            // that group's videos, so a recycled row never keeps the previous group's items or
            // click targets.
            @Override
            public void convert(@NonNull BaseViewHolder helper, RecommendEntity item) {
                helper.setText(R.id.tv_title, item.getTj_name());
                RecyclerView rvList = helper.getView(R.id.rv_list);
                rvList.setLayoutManager(new GridLayoutManager(HomeFragment.this.getContext(), 3));
                // The lambda captures item, so tapping More opens the group bound to the row at
                // that moment.
                helper.getView(R.id.tv_more).setOnClickListener(v-> onMoreClick(item, v));
                BaseQuickAdapter adapter = new MovieAdapter(3, item.getVideo());
                adapter.setOnItemClickListener((adapter1, view, position) -> {
                    onMovieItemClick(adapter1, view, position);
                });
                rvList.setAdapter(adapter);
            }
        };

        // Inflated with no parent and attached as the adapter header, so its children are looked
        // up here rather than by the view binding.
        View headerView = View.inflate(getContext(), R.layout.layout_home_header, null);
        // 片单
        headerView.findViewById(R.id.ll_piandan).setOnClickListener(v -> {
            onPiandanClick(v);
        });

        // 排期
        headerView.findViewById(R.id.ll_paiqi).setOnClickListener(v -> {
            onPaiqiClick(v);
        });

        rvJingxuan = headerView.findViewById(R.id.rv_jingxuan);
        ll_container = headerView.findViewById(R.id.ll_container);
        banner = headerView.findViewById(R.id.banner);

        recommendAdapter.addHeaderView(headerView);
        mRvList.getRecyclerView().setAdapter(recommendAdapter);
        // Only refresh is enabled, because the recommendation groups arrive in a single response
        // and there is no further page to request.
        mRvList.setDisableLoadMore();
        mRvList.setOnLoadListener(new OnSimpleLoadListener() {
            // Left empty, so a re-request from the list does nothing in this fragment.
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
     * The three calls are independent and may finish in any order; each success touches only its
     * own views, so no ordering between them is needed. Only the recommendation response calls
     * loadComplete on the list.
     */
    @Override
    public void loadData() {
        RetrofitManager.getInstance().create(HttpService.class)
                .getBannerList()
                .compose(new HttpTransformer<>(this))
                .subscribe(new HttpObserver<ListRoot<BannerEntity>>(false, this) {
                    @Override
                    public void onSuccess(Root<ListRoot<BannerEntity>> root) {
                        // Casts the host activity to BaseActivity, so this fragment must be hosted
                        // by one.
                        BannerUtils.initBanner((BaseActivity) getActivity(),
                                banner, root.getData().getList());
                    }
                });

        RetrofitManager.getInstance().create(HttpService.class)
                .getHomeIndex()
                .compose(new HttpTransformer<>(this))
                .subscribe(new HttpObserver<List<RecommendEntity>>(this) {
                    @Override
                    public void onSuccess(Root<List<RecommendEntity>> root) {
                        // setNewData replaces the data instead of appending to it, so a refresh
                        // does not duplicate the groups.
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
                        // A null or empty list hides the whole featured section, so an empty array
                        // gives GONE; a list of five videos makes the section VISIBLE and the
                        // strip shows five cards.
                        if (list == null || list.isEmpty()) {
                            ll_container.setVisibility(View.GONE);
                        } else {
                            ll_container.setVisibility(View.VISIBLE);
                        }
                        jinXuanAdapter.setNewData(list);
                    }
                });
    }

    private void onMoreClick(RecommendEntity item, View v) {
        MoreRecommendActivity.start(getContext(), item.getId(), item.getTj_name());
    }

    private void onMovieItemClick(BaseQuickAdapter adapter1, View view, int position) {
        // The cast is needed because the listener passes back an untyped adapter; here that
        // adapter is the row's MovieAdapter of VideoEntity items.
        PlayActivity.start(getContext(), ((VideoEntity)adapter1.getItem(position)).getVod_id());
    }

    private void onPaiqiClick(View v) {
        startNext(ScheduleNewActivity.class);
    }

    private void onJingXuanItemClick(BaseQuickAdapter adapter, View view, int position) {
        PlayActivity.start(getContext(), jinXuanAdapter.getItem(position).getVod_id());
    }

    private void onPiandanClick(View v) {
        startNext(FilmListActivity.class);
    }
}
