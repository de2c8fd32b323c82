package com.garleria.base.ui.fragmet;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.garleria.base.R;
import com.garleria.base.aar.base.http.HttpObserver;
import com.garleria.base.aar.base.http.HttpTransformer;
import com.garleria.base.aar.base.http.RetrofitManager;
import com.garleria.base.aar.base.http.Root;
import com.garleria.base.aar.base.http.fragment.BaseFragment;
import com.garleria.base.aar.base.widget.swipe.OnSimpleLoadListener;
import com.garleria.base.aar.base.widget.swipe.SwipeRecyclerView;
import com.garleria.base.entity.FilmListEntity;
import com.garleria.base.entity.ListRoot;
import com.garleria.base.http.HttpService;
import com.garleria.base.ui.adapter.MovieItemAdapter;

import java.util.List;

/**
 * Profile tab 片单: a user's film lists, paged; each row shows the list's name, description and
 * its videos in a horizontal strip (a video opens the player).
 */
public class FilmListFragment extends BaseFragment {
    public static final int PAGE_SIZE = 10;

    public SwipeRecyclerView rvList;
    public BaseQuickAdapter<FilmListEntity, BaseViewHolder> filmListAdapter;
    public int userId;
    public int page = 1;

    /**
     * type is the list kind the caller names (4: a user's lists on a profile, the only kind).
     */
    public static FilmListFragment newInstance(int type, int userId) {
        FilmListFragment fragment = new FilmListFragment();
        fragment.setArguments(ZhuiJuFragment.userArgs(userId));
        return fragment;
    }

    @Override
    public int getResId() {
        return R.layout.fragment_user_list;
    }

    @Override
    public void initViews() {
        userId = getArguments().getInt("userId");
        rvList = contentView.findViewById(R.id.rv_list);
        rvList.getRecyclerView().setLayoutManager(new LinearLayoutManager(getContext()));
        filmListAdapter = new BaseQuickAdapter<FilmListEntity, BaseViewHolder>(R.layout.layout_film_list_item) {
            @Override
            public void convert(@NonNull BaseViewHolder helper, FilmListEntity item) {
                helper.setText(R.id.tv_title, item.getName());
                helper.setText(R.id.tv_desc, item.getContent());
                RecyclerView rvVideo = helper.getView(R.id.rv_list);
                rvVideo.setLayoutManager(new LinearLayoutManager(getContext(), LinearLayoutManager.HORIZONTAL, false));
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
                .getUserFilmList(userId, page, PAGE_SIZE)
                .compose(new HttpTransformer<>(this))
                .subscribe(new HttpObserver<ListRoot<FilmListEntity>>(isFirst, page, rvList, filmListAdapter) {
                    @Override
                    public List getList(Root<ListRoot<FilmListEntity>> root) {
                        return root.getData().getList();
                    }
                });
    }
}
