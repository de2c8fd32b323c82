package com.garleria.base.ui.activity;

import androidx.annotation.NonNull;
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
import com.garleria.base.aar.base.widget.swipe.OnSimpleLoadListener;
import com.garleria.base.aar.base.widget.swipe.SwipeRecyclerView;
import com.garleria.base.entity.FilmListEntity;
import com.garleria.base.entity.ListRoot;
import com.garleria.base.http.HttpService;
import com.garleria.base.ui.adapter.MovieItemAdapter;

import java.util.List;

/**
 * 片单: film lists, paged; each row shows the list's name, its description and its videos in a
 * horizontal strip (a video opens the player).
 */
public class FilmListActivity extends BaseActivity {
    public static final int PAGE_SIZE = 10;

    @BindView(R.id.rv_list)
    public SwipeRecyclerView rvList;

    public BaseQuickAdapter<FilmListEntity, BaseViewHolder> filmListAdapter;
    public int page = 1;

    @Override
    public int getResId() {
        return R.layout.activity_film_list;
    }

    @Override
    public void initViews() {
        setTitle("片单");
        rvList.getRecyclerView().setLayoutManager(new LinearLayoutManager(this));
        filmListAdapter = new BaseQuickAdapter<FilmListEntity, BaseViewHolder>(R.layout.layout_film_list_item) {
            @Override
            public void convert(@NonNull BaseViewHolder helper, FilmListEntity item) {
                helper.setText(R.id.tv_title, item.getName());
                helper.setText(R.id.tv_desc, item.getContent());
                RecyclerView rvVideo = helper.getView(R.id.rv_list);
                rvVideo.setLayoutManager(new LinearLayoutManager(FilmListActivity.this, LinearLayoutManager.HORIZONTAL, false));
                MovieItemAdapter movieItemAdapter = new MovieItemAdapter();
                movieItemAdapter.setNewInstance(item.getVideo());
                rvVideo.setAdapter(movieItemAdapter);
            }
        };
        rvList.getRecyclerView().setAdapter(filmListAdapter);
        rvList.setOnLoadListener(new OnSimpleLoadListener() {
            @Override
            public void onReRequest() {
                loadData();
            }

            @Override
            public void onRefresh() {
                page = 1;
                requestData(false);
            }

            @Override
            public void onLoadMore() {
                page++;
                requestData(false);
            }
        });
    }

    @Override
    public void loadData() {
        page = 1;
        requestData(true);
    }

    private void requestData(boolean isFirst) {
        RetrofitManager.getInstance().create(HttpService.class)
                .getFilmList(page, PAGE_SIZE)
                .compose(new HttpTransformer<>(this))
                .subscribe(new HttpObserver<ListRoot<FilmListEntity>>(isFirst, page, rvList, filmListAdapter) {
                    @Override
                    public List getList(Root<ListRoot<FilmListEntity>> root) {
                        return root.getData().getList();
                    }
                });
    }
}
