/*
 * Builds the ranking page. loadData fetches the channel list, turns the channel names into
 * indicator tabs and loads the first channel's ranking. Selecting a tab stores that channel's
 * type_id in typeId and reloads. requestRank reads typeId and asks for RANK_SIZE videos per page
 * with "hits" as the sort value. Load-more is disabled, and the cover hook writes each row's
 * 1-based position as its rank number.
 */
package com.garleria.base.ui.fragmet;

import android.view.View;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.LinearLayoutManager;

import butterknife.BindView;

import com.garleria.base.R;
import com.garleria.base.aar.base.BaseActivity;
import com.garleria.base.aar.base.http.HttpObserver;
import com.garleria.base.aar.base.http.HttpTransformer;
import com.garleria.base.aar.base.http.ListRootObserver;
import com.garleria.base.aar.base.http.RetrofitManager;
import com.garleria.base.aar.base.http.Root;
import com.garleria.base.aar.base.http.fragment.BaseFragment;
import com.garleria.base.aar.base.widget.swipe.SwipeRecyclerView;
import com.garleria.base.entity.ChannelEntity;
import com.garleria.base.entity.ListRoot;
import com.garleria.base.http.HttpService;
import com.garleria.base.ui.adapter.MovieListAdapter;
import com.garleria.base.ui.adapter.TextIndicatorAdapter;
import com.garleria.base.utils.BannerUtils;
import com.shizhefei.view.indicator.ScrollIndicatorView;

import java.util.List;

/**
 * 排行 tab: one tab per channel; each shows that channel's most watched videos, numbered from 1.
 * A row opens the video (MovieListAdapter's default).
 */
public class RankFragment extends BaseFragment {
    /**
     * Rows requested per ranking page.
     */
    public static final int RANK_SIZE = 20;

    @BindView(R.id.tab_rank)
    public ScrollIndicatorView tabRank;
    @BindView(R.id.rv_list)
    public SwipeRecyclerView rvList;

    public MovieListAdapter movieListAdapter;
    /**
     * Filled in loadData; tab index i maps to channels.get(i) in the select listener.
     */
    public List<ChannelEntity> channels;
    /**
     * Shared state: written by loadData and the tab listener, read by requestRank.
     */
    public int typeId;

    public static Fragment newInstance() {
        return new RankFragment();
    }

    @Override
    public int getResId() {
        return R.layout.fragment_rank;
    }

    @Override
    public void initViews() {
        rvList.getRecyclerView().setLayoutManager(new LinearLayoutManager(getContext()));
        movieListAdapter = new MovieListAdapter((BaseActivity) getActivity());
        // getLayoutPosition is 0-based, so row 0 shows 1 and row 19 shows 20.
        movieListAdapter.setOnCoverItem((helper, item) ->
                helper.setText(R.id.tv_index, String.valueOf(helper.getLayoutPosition() + 1)));
        rvList.getRecyclerView().setAdapter(movieListAdapter);
        rvList.setDisableLoadMore();
        rvList.setOnPageRequest(this::requestRank);
        BannerUtils.setUpIndicator(tabRank);
        tabRank.setOnItemSelectListener((View selectItemView, int select, int preSelect) -> {
            // select is the tab index, and tabs were built from channels in order, so it picks the
            // matching channel.
            typeId = channels.get(select).getType_id();
            // Reloads from the first page so the new channel replaces the old channel's rows.
            rvList.loadFirstPage();
        });
    }

    @Override
    public void loadData() {
        RetrofitManager.getInstance().create(HttpService.class).getCategoryList()
                .compose(new HttpTransformer<>(this))
                .subscribe(new HttpObserver<ListRoot<ChannelEntity>>(this) {
                    @Override
                    public void onSuccess(Root<ListRoot<ChannelEntity>> root) {
                        channels = root.getData().getList();
                        // names[i] mirrors channels.get(i), keeping tab order and channel order
                        // the same.
                        String[] names = new String[channels.size()];
                        for (int i = 0; i < channels.size(); i++) {
                            names[i] = channels.get(i).getType_name();
                        }
                        tabRank.setAdapter(new TextIndicatorAdapter(names));
                        // The first channel is loaded directly here instead of waiting for a
                        // selection event.
                        typeId = channels.get(0).getType_id();
                        rvList.loadFirstPage();
                    }
                });
    }

    private void requestRank(int page, boolean isFirst) {
        // The "hits" value in the last filter slot is what sets this request apart from a plain
        // channel listing.
        RetrofitManager.getInstance().create(HttpService.class)
                .getMoviesList(page, RANK_SIZE, typeId, "", "", "", "", "hits")
                .compose(new HttpTransformer<>(this))
                .subscribe(new ListRootObserver<>(isFirst, page, rvList, movieListAdapter));
    }
}
