/*
 * Shows a paged list of users returned by getInviteList. initViews looks up the list by hand and
 * builds an inline adapter rendering each user's avatar, nickname and ID. It also registers
 * requestData as the list's page callback. loadData asks for the first page. Each request fetches
 * PAGE_SIZE users and hands them to a ListRootObserver with the page, the first-page flag, the
 * list and the adapter.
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
import com.garleria.base.aar.base.utils.glide.GlideUtils;
import com.garleria.base.aar.base.widget.swipe.SwipeRecyclerView;
import com.garleria.base.entity.UserInfoEntity;
import com.garleria.base.http.HttpService;

/**
 * 邀请记录: the users who registered with this user's invite code, paged.
 */
public class InviteActivity extends BaseActivity {
    /**
     * Page size sent with every getInviteList request.
     */
    public static final int PAGE_SIZE = 10;

    public SwipeRecyclerView rvList;
    public BaseQuickAdapter<UserInfoEntity, BaseViewHolder> inviteAdapter;

    @Override
    public int getResId() {
        return R.layout.layout_swipe_list;
    }

    @Override
    public void initViews() {
        setTitle("邀请记录");
        rvList = findViewById(R.id.rv_list);
        rvList.getRecyclerView().setLayoutManager(new LinearLayoutManager(this));
        inviteAdapter = new BaseQuickAdapter<UserInfoEntity, BaseViewHolder>(R.layout.layout_mine_row_item) {
            @Override
            public void convert(@NonNull BaseViewHolder holder, UserInfoEntity item) {
                // Avatars are drawn as circles, with icon_avatar_default passed to GlideUtils as
                // the placeholder resource.
                GlideUtils.showImageViewToCircle(getContext(), R.drawable.icon_avatar_default, item.getUser_portrait(), holder.getView(R.id.iv_img));
                holder.setText(R.id.tv_title, item.getUser_nick_name());
                holder.setText(R.id.tv_desc, "ID：" + item.getUser_id());
            }
        };
        rvList.getRecyclerView().setAdapter(inviteAdapter);
        // The list calls requestData for each page it needs; loadData triggers the first one.
        rvList.setOnPageRequest(this::requestData);
    }

    @Override
    public void loadData() {
        rvList.loadFirstPage();
    }

    /**
     * page and PAGE_SIZE go to the service, and the observer gets page and isFirst back along with
     * the list and adapter.
     */
    private void requestData(int page, boolean isFirst) {
        RetrofitManager.getInstance().create(HttpService.class)
                .getInviteList(page, PAGE_SIZE)
                .compose(new HttpTransformer<>(this))
                .subscribe(new ListRootObserver<>(isFirst, page, rvList, inviteAdapter));
    }
}
