/*
 * Shows the profile page for one user id. At the top is a header with the avatar, counts and a
 * follow or edit button; below it are tabs chosen by flags in the fetched profile. initViews
 * resolves the id, pushes the top views down by the status bar height, and after the first layout
 * sizes the tab container to fill the screen below the header. loadData fetches the profile and
 * passes the same data to setUpViews and initTabs, and it runs again on each
 * LoginEvent.UserInfoChanged. The follow buttons send a toggle request and update both labels from
 * the reply message.
 */
package com.garleria.base.ui.activity;

import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.appcompat.widget.LinearLayoutCompat;
import androidx.coordinatorlayout.widget.CoordinatorLayout;
import androidx.fragment.app.Fragment;
import androidx.viewpager.widget.ViewPager;

import butterknife.BindView;
import butterknife.OnClick;

import com.garleria.base.R;
import com.garleria.base.aar.base.BaseActivity;
import com.garleria.base.aar.base.http.HttpObserver;
import com.garleria.base.aar.base.http.HttpTransformer;
import com.garleria.base.aar.base.http.RetrofitManager;
import com.garleria.base.aar.base.http.Root;
import com.garleria.base.aar.base.manager.UserManager;
import com.garleria.base.aar.base.utils.DisplayUtil;
import com.garleria.base.aar.base.utils.ProgressTransformer;
import com.garleria.base.aar.base.utils.ToastUtils;
import com.garleria.base.aar.base.utils.glide.GlideUtils;
import com.garleria.base.entity.UserInfoEntity;
import com.garleria.base.event.LoginEvent;
import com.garleria.base.http.HttpService;
import com.garleria.base.ui.adapter.PageIndicatorAdapter;
import com.garleria.base.ui.fragmet.CollectFragment;
import com.garleria.base.ui.fragmet.FilmListFragment;
import com.garleria.base.ui.fragmet.ZhuiJuFragment;
import com.garleria.base.utils.BannerUtils;
import com.shizhefei.view.indicator.ScrollIndicatorView;

import com.shizhefei.view.indicator.IndicatorViewPager;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class UserInfoActivity extends BaseActivity {


    @BindView(R.id.tv_userinfo_btn)
    public TextView tvUserinfoBtn;
    @BindView(R.id.iv_userinfo_back)
    public ImageView ivUserinfoBack;
    @BindView(R.id.iv_avatar)
    public ImageView ivAvatar;
    @BindView(R.id.tv_name)
    public TextView tvName;
    @BindView(R.id.tv_desc)
    public TextView tvDesc;
    @BindView(R.id.tv_fans)
    public TextView tvFans;
    @BindView(R.id.tv_follow)
    public TextView tvFollow;
    @BindView(R.id.tv_zan_num)
    public TextView tvZanNum;
    @BindView(R.id.tab_home)
    public ScrollIndicatorView tabHome;
    @BindView(R.id.vp_home)
    public ViewPager vpHome;
    @BindView(R.id.iv_avatar2)
    public ImageView ivAvatar2;
    @BindView(R.id.tv_name1)
    public TextView tvName1;
    @BindView(R.id.tv_attention)
    public TextView tvAttention;
    @BindView(R.id.ll_header)
    public LinearLayoutCompat llMyActionBar;
    @BindView(R.id.iv_settings)
    public ImageView ivSettings;
    @BindView(R.id.view_child_status_bar)
    public View viewChildStatusBar;
    @BindView(R.id.ll_tab_container)
    public LinearLayoutCompat llTabContainer;

    /**
     * Passing 0 shows the logged-in user's own profile, because initViews substitutes their id.
     */
    public static void start(Context context,int userId) {
        Intent intent = new Intent(context, UserInfoActivity.class);
        intent.putExtra("userId",userId);
        context.startActivity(intent);
    }

    /**
     * Set in initViews and used for the request, for the tab pages, and to choose between edit and
     * follow on click.
     */
    public int userId;

    @Override
    public int getResId() {
        return R.layout.activity_user_info;
    }

    @Override
    public void initViews() {
        userId = getIntent().getIntExtra("userId",0);
        // Falls back to the logged-in user only when no id was supplied. With no id and no login,
        // userId stays 0 and is requested as is.
        if (userId == 0&&UserManager.get().isLogin()) {
            userId = UserManager.get().getUserId();
        }
        // The spacer takes the status bar height, and the back and settings icons get the same top
        // margin, so they sit below the status bar area once the action bar is hidden.
        LinearLayoutCompat.LayoutParams layoutParams = (LinearLayoutCompat.LayoutParams) viewChildStatusBar.getLayoutParams();
        layoutParams.height = DisplayUtil.getBarHeight(this);
        viewChildStatusBar.requestLayout();

        CoordinatorLayout.LayoutParams layoutParams1 = (CoordinatorLayout.LayoutParams)ivUserinfoBack.getLayoutParams();
        layoutParams1.topMargin = DisplayUtil.getBarHeight(this);
        ivUserinfoBack.requestLayout();

        RelativeLayout.LayoutParams layoutParams2 = (RelativeLayout.LayoutParams)ivSettings.getLayoutParams();
        layoutParams2.topMargin = DisplayUtil.getBarHeight(this);
        ivSettings.requestLayout();

        hideActionBar();
        // Posted so that it runs after layout, when llMyActionBar has a measured height; read any
        // earlier, getHeight would still be 0.
        llMyActionBar.post(new Runnable() {
            @Override
            public void run() {
                ViewGroup.LayoutParams layoutParams = llTabContainer.getLayoutParams();
                int navigationBar = 0;
                if (DisplayUtil.isShowNav(UserInfoActivity.this)) {
                    navigationBar = DisplayUtil.getNavigationBarHeight(UserInfoActivity.this);
                }
                // For example, a real height of 2340, a header of 300 and a shown navigation bar
                // of 126 give a container 1914 pixels tall, filling the screen below the header.
                layoutParams.height = DisplayUtil.getScreenRealHeight(UserInfoActivity.this) - llMyActionBar.getHeight()-navigationBar;
                llTabContainer.requestLayout();

            }
        });
    }

    @Override
    public boolean isRegisterEventBus() {
        return true;
    }

    /**
     * Any user info change reloads the whole profile, which also rebuilds the header and the tabs.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onLoginChanged(LoginEvent.UserInfoChanged event) {
        loadData();
    }

    @Override
    public void loadData() {
        // The success callback hands the same data object to setUpViews and to initTabs, and each
        // of them returns early if it is null.
        RetrofitManager.getInstance().create(HttpService.class)
                .getUserInfo(userId)
                .compose(new HttpTransformer<>(this))
                .subscribe(new HttpObserver<UserInfoEntity>(this) {
                    @Override
                    public void onSuccess(Root<UserInfoEntity> root) {
                        setUpViews(root.getData());
                        initTabs(root.getData());

                    }
                });

    }

    private void initTabs(UserInfoEntity data) {
        // Like setUpViews, a response without data leaves the page as it is.
        if (data == null) {
            return;
        }
        setUpColorBar();
        // With at most three pages, a limit of 2 keeps every page alive from any position, so
        // switching tabs does not recreate them.
        vpHome.setOffscreenPageLimit(2);
        List<String> strings = new ArrayList<>();
        List<Fragment> fragments = new ArrayList<>();
        // A tab is added only when its flag equals 1. For example, mfollow 1, mcollect 0 and mpian
        // 1 yield the titles 追剧 and 片单 and two pages, with titles and fragments staying
        // index-aligned.
        if (data.getMfollow() == 1) {
            strings.add("追剧");
            fragments.add(ZhuiJuFragment.newInstance(userId));
        }
        if (data.getMcollect() == 1) {
            strings.add("收藏");
            fragments.add(CollectFragment.newInstance(userId));
        }
        if (data.getMpian() == 1) {
            strings.add("片单");
            fragments.add(FilmListFragment.newInstance(4, userId));
        }
        IndicatorViewPager indicatorViewPager = new IndicatorViewPager(tabHome, vpHome);
        indicatorViewPager.setAdapter(new PageIndicatorAdapter(getSupportFragmentManager(), fragments,strings.toArray(new String[0])));
    }

    private void setUpColorBar() {
        BannerUtils.setUpIndicator(tabHome,14f,14f,"#323FEE","#9A9A9A",R.drawable.shape_main_big_btn);
    }

    private void setUpViews(UserInfoEntity data) {
        if (data ==null) {
            return;
        }
        GlideUtils.showImageViewToCircle(this, R.drawable.icon_avatar_default, data.getUser_portrait(), ivAvatar);
        GlideUtils.showImageViewToCircle(this, R.drawable.icon_avatar_default, data.getUser_portrait(), ivAvatar2);
        tvFans.setText(String.valueOf(data.getFans()));
        tvFollow.setText(String.valueOf(data.getFollow()));
        tvZanNum.setText(String.valueOf(data.getGood()));
        tvName.setText(data.getUser_nick_name());
        tvName1.setText(data.getUser_nick_name());
        tvDesc.setText(data.getDigest());
        // On your own profile, the button reads 编辑资料, the follow label is hidden and the settings
        // icon is shown. On another user's profile, both labels show the follow state and the
        // button's selected state follows it.
        if (data.getUser_id() == UserManager.get().getUserId()) {
            tvUserinfoBtn.setText("编辑资料");
            tvAttention.setVisibility(View.GONE);
            ivSettings.setVisibility(View.VISIBLE);
        } else {
            tvUserinfoBtn.setText(data.isIsFollow()?"取消关注":"关注");
            tvAttention.setText(data.isIsFollow()?"取消关注":"关注");
            tvUserinfoBtn.setSelected(data.isIsFollow());
        }
    }

    @Override
    @OnClick({R.id.tv_userinfo_btn, R.id.iv_userinfo_back, R.id.ll_fans, R.id.ll_follow, R.id.iv_settings,R.id.tv_attention})
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.tv_userinfo_btn:
            case R.id.tv_attention:
                // Compares the resolved userId rather than the fetched profile's id, so the choice
                // works even before the profile has loaded.
                if (userId == UserManager.get().getUserId()) {
                    startNext(EditInfoActivity.class);
                } else {
                    follow();
                }
                break;

            case R.id.iv_userinfo_back:
                finish();
                break;
            case R.id.ll_fans:

                break;
            case R.id.ll_follow:

                break;
            case R.id.iv_settings:
                startNext(UserInfoSettingActivity.class);
                break;
        }
    }

    /**
     * The toggle reply is judged by its text: only the message 关注成功 counts as now following. Any
     * other message resets both labels to 关注 and unselects the button. The message is then shown
     * as a toast.
     */
    private void follow() {
        RetrofitManager.getInstance().create(HttpService.class)
                .follow(userId)
                .compose(ProgressTransformer.applyProgressBar(this))
                .compose(new HttpTransformer<>(this))
                .subscribe(new HttpObserver<List>(this) {
                    @Override
                    public void onSuccess(Root<List> root) {
                        if (TextUtils.equals("关注成功",root.getMsg())) {
                            tvAttention.setText("取消关注");
                            tvUserinfoBtn.setText("取消关注");
                        } else {
                            tvAttention.setText("关注");
                            tvUserinfoBtn.setText("关注");
                        }
                        tvUserinfoBtn.setSelected(TextUtils.equals("关注成功",root.getMsg()));
                        ToastUtils.show(root.getMsg());
                    }
                });

    }
}
