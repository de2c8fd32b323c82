/*
 * Lists the user's collected videos from the backend, ten per page. initViews sets up the adapter
 * and the page callback. loadData asks for page 1, and requestData fetches each page through
 * getCollectList into the adapter by way of ListRootObserver. Tapping a row opens PlayActivity
 * with its vod id. Tapping the delete view calls deleteCollect, which removes the row only after
 * the server answers with success.
 */
package com.garleria.base.ui.activity;


import androidx.annotation.NonNull;
import androidx.recyclerview.widget.LinearLayoutManager;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.garleria.base.R;
import com.garleria.base.aar.base.BaseActivity;
import com.garleria.base.aar.base.http.HttpTransformer;
import com.garleria.base.aar.base.http.ListRootObserver;
import com.garleria.base.aar.base.http.RetrofitManager;
import com.garleria.base.aar.base.http.Root;
import com.garleria.base.aar.base.http.ToastObserver;
import com.garleria.base.aar.base.utils.ProgressTransformer;
import com.garleria.base.aar.base.utils.ToastUtils;
import com.garleria.base.aar.base.utils.glide.GlideUtils;
import com.garleria.base.aar.base.widget.swipe.SwipeRecyclerView;
import com.garleria.base.entity.SimpleEntity;
import com.garleria.base.entity.VideoEntity;
import com.garleria.base.http.HttpService;

/**
 * 我的收藏: the user's collected videos from the backend, paged; a row opens the player, 取消收藏 removes it.
 */
public class CollectedActivity extends BaseActivity {
    /**
     * The page size sent with every getCollectList request.
     */
    public static final int PAGE_SIZE = 10;

    public SwipeRecyclerView rvList;
    public BaseQuickAdapter<VideoEntity, BaseViewHolder> collectAdapter;

    @Override
    public int getResId() {
        return R.layout.layout_swipe_list;
    }

    @Override
    public void initViews() {
        setTitle("我的收藏");
        rvList = findViewById(R.id.rv_list);
        rvList.getRecyclerView().setLayoutManager(new LinearLayoutManager(this));
        collectAdapter = new BaseQuickAdapter<VideoEntity, BaseViewHolder>(R.layout.layout_mine_row_item) {
            @Override
            public void convert(@NonNull BaseViewHolder holder, VideoEntity item) {
                GlideUtils.showImageViewToRound(getContext(), R.drawable.img_movie_placeholder, item.getVod_pic(), holder.getView(R.id.iv_img), 4);
                holder.setText(R.id.tv_title, item.getVod_name());
                holder.setText(R.id.tv_desc, item.getVod_remarks());
                // Passing false to setGone keeps the delete view visible on every row.
                holder.setGone(R.id.tv_delete, false);
            }
        };
        collectAdapter.setOnItemClickListener((adapter, view, position) -> PlayActivity.start(this, collectAdapter.getItem(position).getVod_id()));
        // The delete view has to be registered here, or the child click listener below never fires
        // for it.
        collectAdapter.addChildClickViewIds(R.id.tv_delete);
        collectAdapter.setOnItemChildClickListener((adapter, view, position) -> deleteCollect(collectAdapter.getItem(position)));
        rvList.getRecyclerView().setAdapter(collectAdapter);
        rvList.setOnPageRequest(this::requestData);
    }

    @Override
    public void loadData() {
        rvList.loadFirstPage();
    }

    private void requestData(int page, boolean isFirst) {
        RetrofitManager.getInstance().create(HttpService.class)
                .getCollectList(page, PAGE_SIZE)
                .compose(new HttpTransformer<>(this))
                .subscribe(new ListRootObserver<>(isFirst, page, rvList, collectAdapter));
    }

    private void deleteCollect(VideoEntity item) {
        RetrofitManager.getInstance().create(HttpService.class)
                .deleteCollect(String.valueOf(item.getVod_id()))
                .compose(ProgressTransformer.applyProgressBar(this))
                .compose(new HttpTransformer<>(this))
                .subscribe(new ToastObserver<SimpleEntity>() {
                    @Override
                    public void onSuccess(Root<SimpleEntity> root) {
                        ToastUtils.show(root.getMsg());
                        // The row is dropped locally without reloading, so pages already loaded
                        // stay as they are.
                        collectAdapter.remove(item);
                        // No new page request runs after a delete, so the empty state is set here
                        // by hand once the last row is gone.
                        if (collectAdapter.getData().isEmpty()) {
                            rvList.showEmpty();
                        }
                    }
                });
    }
}
