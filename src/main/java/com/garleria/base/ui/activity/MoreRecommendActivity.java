/*
 * Shows one home-page recommendation row as a three-column grid. start passes the row id and its
 * name, and initViews uses the name as the title. initViews also registers requestData as the
 * list's page callback with load-more disabled. Each request fetches the whole home index, and the
 * HttpObserver subclass picks the row whose id matches. It returns that row's videos, or an empty
 * list when no row matches. Tapping a video opens PlayActivity with its vod_id.
 */
package com.garleria.base.ui.activity;

import android.content.Context;
import android.content.Intent;

import androidx.recyclerview.widget.GridLayoutManager;

import butterknife.BindView;

import com.garleria.base.R;
import com.garleria.base.aar.base.BaseActivity;
import com.garleria.base.aar.base.http.HttpObserver;
import com.garleria.base.aar.base.http.HttpTransformer;
import com.garleria.base.aar.base.http.RetrofitManager;
import com.garleria.base.aar.base.http.Root;
import com.garleria.base.aar.base.widget.swipe.SwipeRecyclerView;
import com.garleria.base.entity.RecommendEntity;
import com.garleria.base.http.HttpService;
import com.garleria.base.ui.adapter.MovieAdapter;

import java.util.ArrayList;
import java.util.List;

/**
 * One recommendation row of the home page in full, titled with its name; a video opens the player.
 */
public class MoreRecommendActivity extends BaseActivity {

    @BindView(R.id.rv_list)
    public SwipeRecyclerView rvList;

    public MovieAdapter movieAdapter;
    /**
     * Row id from the intent; it is 0 if the activity was started without the extra.
     */
    public int id;

    /**
     * id selects the row in the home index, and name becomes the screen title.
     */
    public static void start(Context context, int id, String name) {
        Intent intent = new Intent(context, MoreRecommendActivity.class);
        intent.putExtra("id", id);
        intent.putExtra("name", name);
        context.startActivity(intent);
    }

    @Override
    public int getResId() {
        return R.layout.layout_swipe_list;
    }

    @Override
    public void initViews() {
        id = getIntent().getIntExtra("id", 0);
        setTitle(getIntent().getStringExtra("name"));
        rvList.getRecyclerView().setLayoutManager(new GridLayoutManager(this, 3));
        // MovieAdapter gets the same 3 as the grid's span count.
        movieAdapter = new MovieAdapter(3);
        movieAdapter.setOnItemClickListener((adapter, view, position) ->
                PlayActivity.start(this, movieAdapter.getItem(position).getVod_id()));
        rvList.getRecyclerView().setAdapter(movieAdapter);
        // The index returns every row in one response, so there is no next page; refresh is left
        // on and also goes through requestData.
        rvList.setDisableLoadMore();
        rvList.setOnPageRequest(this::requestData);
    }

    @Override
    public void loadData() {
        rvList.loadFirstPage();
    }

    /**
     * The rows come from the home index; this row is the one with the id it was started with.
     */
    private void requestData(int page, boolean isFirst) {
        RetrofitManager.getInstance().create(HttpService.class)
                .getHomeIndex()
                .compose(new HttpTransformer<>(this))
                .subscribe(new HttpObserver<List<RecommendEntity>>(isFirst, page, rvList, movieAdapter) {
                    @Override
                    public List getList(Root<List<RecommendEntity>> root) {
                        // A linear scan over the rows in which the first matching id wins, so with
                        // duplicate ids the first row is shown.
                        for (RecommendEntity recommend : root.getData()) {
                            if (recommend.getId() == id) {
                                return recommend.getVideo();
                            }
                        }
                        // Not null: HttpObserver would then take the rows themselves as the list.
                        return new ArrayList<>();
                    }
                });
    }
}
