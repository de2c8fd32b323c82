package com.garleria.base.ui.fragmet;

import androidx.recyclerview.widget.LinearLayoutManager;

import com.garleria.base.R;
import com.garleria.base.aar.base.http.HttpTransformer;
import com.garleria.base.aar.base.http.ListRootObserver;
import com.garleria.base.aar.base.http.RetrofitManager;
import com.garleria.base.aar.base.http.fragment.BaseFragment;
import com.garleria.base.aar.base.widget.swipe.SwipeRecyclerView;
import com.garleria.base.http.HttpService;
import com.garleria.base.ui.adapter.FilmListAdapter;

/**
 * Profile tab 片单: a user's film lists, paged; each row shows the list's name, description and
 * its videos in a horizontal strip (a video opens the player).
 */
public class FilmListFragment extends BaseFragment {
    public static final int PAGE_SIZE = 10;

    public SwipeRecyclerView rvList;
    public FilmListAdapter filmListAdapter;
    public int userId;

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
        return R.layout.layout_swipe_list;
    }

    @Override
    public void initViews() {
        userId = getArguments().getInt("userId");
        rvList = contentView.findViewById(R.id.rv_list);
        rvList.getRecyclerView().setLayoutManager(new LinearLayoutManager(getContext()));
        filmListAdapter = new FilmListAdapter();
        rvList.getRecyclerView().setAdapter(filmListAdapter);
        rvList.setOnPageRequest(this::requestData);
    }

    @Override
    public void loadData() {
        rvList.loadFirstPage();
    }

    private void requestData(int page, boolean isFirst) {
        RetrofitManager.getInstance().create(HttpService.class)
                .getUserFilmList(userId, page, PAGE_SIZE)
                .compose(new HttpTransformer<>(this))
                .subscribe(new ListRootObserver<>(isFirst, page, rvList, filmListAdapter));
    }
}
