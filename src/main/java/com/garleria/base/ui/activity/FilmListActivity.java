/*
 * Shows a paged list of film lists. initViews wires the SwipeRecyclerView to a FilmListAdapter and
 * registers requestData as the list's page callback. loadData asks the list for its first page.
 * Each request fetches PAGE_SIZE entries through HttpService.getFilmList and hands the result to a
 * ListRootObserver, together with the page, the first-page flag, the list view and the adapter.
 */
package com.garleria.base.ui.activity;

import androidx.recyclerview.widget.LinearLayoutManager;

import butterknife.BindView;

import com.garleria.base.R;
import com.garleria.base.aar.base.BaseActivity;
import com.garleria.base.aar.base.http.HttpTransformer;
import com.garleria.base.aar.base.http.ListRootObserver;
import com.garleria.base.aar.base.http.RetrofitManager;
import com.garleria.base.aar.base.widget.swipe.SwipeRecyclerView;
import com.garleria.base.http.HttpService;
import com.garleria.base.ui.adapter.FilmListAdapter;

/**
 * 片单: film lists, paged; each row shows the list's name, its description and its videos in a
 * horizontal strip (a video opens the player).
 */
public class FilmListActivity extends BaseActivity {
    /**
     * Page size sent with every getFilmList request.
     */
    public static final int PAGE_SIZE = 10;

    @BindView(R.id.rv_list)
    public SwipeRecyclerView rvList;

    public FilmListAdapter filmListAdapter;

    @Override
    public int getResId() {
        return R.layout.layout_swipe_list;
    }

    @Override
    public void initViews() {
        setTitle("片单");
        rvList.getRecyclerView().setLayoutManager(new LinearLayoutManager(this));
        filmListAdapter = new FilmListAdapter();
        rvList.getRecyclerView().setAdapter(filmListAdapter);
        // requestData is reached only through this callback, which supplies the page number and
        // whether it is the first page.
        rvList.setOnPageRequest(this::requestData);
    }

    @Override
    public void loadData() {
        rvList.loadFirstPage();
    }

    /**
     * The observer receives the same page and isFirst that the list passed in, along with the list
     * view and adapter it reports to.
     */
    private void requestData(int page, boolean isFirst) {
        RetrofitManager.getInstance().create(HttpService.class)
                .getFilmList(page, PAGE_SIZE)
                .compose(new HttpTransformer<>(this))
                .subscribe(new ListRootObserver<>(isFirst, page, rvList, filmListAdapter));
    }
}
