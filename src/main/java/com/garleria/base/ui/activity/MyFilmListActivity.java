/*
 * Shows the user's own film lists, paged, with a form to create a new one. initViews binds the
 * name field, the create button and the list, and wires requestData as the list's page callback.
 * onClick checks the trimmed name and posts it to createFilmList behind a progress bar. On success
 * it clears the field and fetches the lists again from page one.
 */
package com.garleria.base.ui.activity;

import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;

import androidx.recyclerview.widget.LinearLayoutManager;

import com.garleria.base.R;
import com.garleria.base.aar.base.BaseActivity;
import com.garleria.base.aar.base.http.HttpTransformer;
import com.garleria.base.aar.base.http.ListRootObserver;
import com.garleria.base.aar.base.http.RetrofitManager;
import com.garleria.base.aar.base.http.Root;
import com.garleria.base.aar.base.http.ToastObserver;
import com.garleria.base.aar.base.utils.ProgressTransformer;
import com.garleria.base.aar.base.utils.ToastUtils;
import com.garleria.base.aar.base.widget.swipe.SwipeRecyclerView;
import com.garleria.base.http.HttpService;
import com.garleria.base.ui.adapter.FilmListAdapter;

/**
 * 我的片单: the user's film lists with their videos, paged, and a new list created by name.
 */
public class MyFilmListActivity extends BaseActivity {
    /**
     * Page size sent with every getMyFilmList request.
     */
    public static final int PAGE_SIZE = 10;

    public EditText etName;
    public SwipeRecyclerView rvList;
    public FilmListAdapter filmListAdapter;

    @Override
    public int getResId() {
        return R.layout.activity_my_film_list;
    }

    @Override
    public void initViews() {
        setTitle("我的片单");
        etName = findViewById(R.id.et_name);
        // Only this view uses the activity as its click listener, so onClick treats every click as
        // tv_create without checking the id.
        findViewById(R.id.tv_create).setOnClickListener(this);
        rvList = findViewById(R.id.rv_list);
        rvList.getRecyclerView().setLayoutManager(new LinearLayoutManager(this));
        filmListAdapter = new FilmListAdapter();
        rvList.getRecyclerView().setAdapter(filmListAdapter);
        // The list calls requestData for each page; loadData triggers the first one.
        rvList.setOnPageRequest(this::requestData);
    }

    @Override
    public void loadData() {
        rvList.loadFirstPage();
    }

    private void requestData(int page, boolean isFirst) {
        RetrofitManager.getInstance().create(HttpService.class)
                .getMyFilmList(page, PAGE_SIZE)
                .compose(new HttpTransformer<>(this))
                .subscribe(new ListRootObserver<>(isFirst, page, rvList, filmListAdapter));
    }

    @Override
    public void onClick(View v) {
        // A name of only spaces trims to empty and is rejected before any request is made.
        String name = etName.getText().toString().trim();
        if (TextUtils.isEmpty(name)) {
            ToastUtils.show("请输入片单名称");
            return;
        }
        RetrofitManager.getInstance().create(HttpService.class)
                .createFilmList(name)
                .compose(ProgressTransformer.applyProgressBar(this))
                .compose(new HttpTransformer<>(this))
                .subscribe(new ToastObserver<String>() {
                    @Override
                    public void onSuccess(Root<String> root) {
                        ToastUtils.show(root.getMsg());
                        etName.setText("");
                        // loadData restarts from the first page rather than adding the created
                        // list locally.
                        loadData();
                    }
                });
    }
}
