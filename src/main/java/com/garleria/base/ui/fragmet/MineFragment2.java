/*
 * Shows the user's profile page (avatar, name, account, end time and referral count) and sends
 * taps on its rows to other screens or dialogs. setUpViews fills the views from UserManager's
 * cached user info and falls back to placeholder text when no one is logged in. It runs from
 * initViews and again each time a UserInfoChanged event arrives on the main thread. onResume
 * updates the unread-message dot and asks UserManager to refresh the user info. loadData fetches
 * the invite code when logged in, stores it in QrCodeUtils and posts InviteCodeChanged. onClick
 * opens a few rows without login and puts the rest behind a login check.
 */
package com.garleria.base.ui.fragmet;

import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.garleria.base.R;
import com.garleria.base.aar.base.BaseActivity;
import com.garleria.base.aar.base.WebViewActivity;
import com.garleria.base.aar.base.http.HttpObserver;
import com.garleria.base.aar.base.http.HttpTransformer;
import com.garleria.base.aar.base.http.RetrofitManager;
import com.garleria.base.aar.base.http.Root;
import com.garleria.base.aar.base.http.fragment.BaseFragment;
import com.garleria.base.aar.base.manager.UserManager;
import com.garleria.base.aar.base.utils.DateUtil;
import com.garleria.base.aar.base.utils.glide.GlideUtils;
import com.garleria.base.entity.UserInfoEntity;
import com.garleria.base.event.LoginEvent;
import com.garleria.base.http.HttpService;
import com.garleria.base.manager.CallBack;
import com.garleria.base.manager.MessageManager;
import com.garleria.base.ui.activity.AskMovieActivity;
import com.garleria.base.ui.activity.CollectedActivity;
import com.garleria.base.ui.activity.DownloadActivity;
import com.garleria.base.ui.activity.HelpAndFeedBackActivity;
import com.garleria.base.ui.activity.HistoryActivity;
import com.garleria.base.ui.activity.InviteActivity;
import com.garleria.base.ui.activity.MessageCenterActivity;
import com.garleria.base.ui.activity.MyFilmListActivity;
import com.garleria.base.ui.activity.SettingActivity;
import com.garleria.base.ui.activity.UserInfoActivity;
import com.garleria.base.utils.QrCodeUtils;
import com.garleria.base.widget.HorizontalItemView;
import com.garleria.base.widget.dialog.ChooseShareDialog;
import com.garleria.base.widget.dialog.KamiDialog;
import com.garleria.base.widget.dialog.ShareInviteDialog;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class MineFragment2 extends BaseFragment {
    public static final String TAG = "MineFragment2";
    @BindView(R.id.iv_avatar)
    public ImageView ivAvatar;
    @BindView(R.id.view_read)
    public View viewRead;
    @BindView(R.id.tv_user_name)
    public TextView tvUserName;
    @BindView(R.id.tv_account)
    public TextView tvAccount;
    @BindView(R.id.tv_fans)
    public TextView tvFans;
    @BindView(R.id.tv_attention)
    public TextView tvAttention;
    @BindView(R.id.tv_like)
    public TextView tvLike;
    @BindView(R.id.item_invite)
    public HorizontalItemView item_invite;
    @BindView(R.id.tv_invite_count)
    public TextView tvInviteCount;
    @BindView(R.id.tv_quanyi)
    public TextView tvQuanyi;

    /**
     * The argument Bundle is empty, and nothing in this class reads from it.
     */
    public static MineFragment2 newInstance() {
        MineFragment2 fragment = new MineFragment2();
        Bundle args = new Bundle();
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public int getResId() {
        // The layout must contain every id that MineFragment2_ViewBinding looks up, or binding
        // throws when the fragment's views are bound.
        return R.layout.fragment_mine2;
    }

    @Override
    public void initViews() {
        // The placeholder or logged-in values are written as soon as the views exist, before any
        // user-info event has arrived.
        setUpViews();
    }


    @Override
    public boolean isRegisterEventBus() {
        // onUserInfoChanged is a @Subscribe method, so it only receives UserInfoChanged events
        // while this fragment is registered with EventBus.
        return true;
    }

    @Override
    public void loadData() {
        // When logged out, no request is made, so the invite hint and QrCodeUtils.INVITE_CODE keep
        // their previous values.
        if (UserManager.get().isLogin()) {
            RetrofitManager.getInstance().create(HttpService.class)
                    .invite_code()
                    .compose(new HttpTransformer<>(this))
                    .subscribe(new HttpObserver<String>(this) {
                        @Override
                        public void onSuccess(Root<String> root) {
                            item_invite.setHintText(root.getData());
                            // The code is written to the static field before the event is posted,
                            // so a subscriber to InviteCodeChanged can read the new value from
                            // QrCodeUtils.
                            QrCodeUtils.INVITE_CODE = root.getData();
                            EventBus.getDefault().post(new LoginEvent.InviteCodeChanged());
                        }
                    });
        }
    }

    @OnClick({R.id.item_invite, R.id.ll_msg, R.id.ll_collect, R.id.ll_history, R.id.ll_cache, R.id.item_create_piandan, R.id.item_ask, R.id.item_tv, R.id.item_record, R.id.item_share, R.id.item_feed_back, R.id.item_setting, R.id.ll_user_container, R.id.ll_fans, R.id.ll_attention, R.id.ll_like, R.id.tv_share, R.id.item_kami})
    @Override
    public void onClick(View view) {
        // Rows in this first switch open without a login, and each returns so it never reaches the
        // login check below.
        switch (view.getId()) {
            case R.id.ll_history:
                startNext(HistoryActivity.class);
                return;
            case R.id.item_feed_back:
                startNext(HelpAndFeedBackActivity.class);
                return;
            case R.id.item_setting:
                startNext(SettingActivity.class);
                return;
            case R.id.item_tv:
                WebViewActivity.start(getContext(), "电视投屏", "https://api.app.example/index/index/tv_course");
                return;
        }
        // When the check returns false, the click ends here and none of the second switch runs.
        if (!UserManager.get().isLoginIfNotToLoginActivity()) {
            return;
        }
        switch (view.getId()) {
            case R.id.ll_msg:
                startNext(MessageCenterActivity.class);
                break;
            case R.id.ll_collect:
                startNext(CollectedActivity.class);
                break;
            case R.id.ll_cache:
                startNext(DownloadActivity.class);
                break;
            case R.id.item_create_piandan:
                startNext(MyFilmListActivity.class);
                break;
            case R.id.item_ask:
                startNext(AskMovieActivity.class);
                break;
            case R.id.item_invite:
                // item_invite, ll_fans, ll_attention and ll_like pass the login check but start
                // nothing in this method.
                break;
            case R.id.item_record:
                startNext(InviteActivity.class);
                break;
            case R.id.item_share:
                // The cast requires the hosting context to be a BaseActivity; any other host
                // throws ClassCastException.
                new ShareInviteDialog((BaseActivity) getContext()).show();
                break;
            case R.id.ll_user_container:
                startNext(UserInfoActivity.class);
                break;
            case R.id.tv_share:
                ChooseShareDialog dialog = new ChooseShareDialog(getActivity());
                // The callback ignores its argument and opens the same ShareInviteDialog that
                // item_share opens directly.
                dialog.setCallBack(new CallBack() {
                    @Override
                    public void onCallBack(Object o) {
                        new ShareInviteDialog((BaseActivity) getContext()).show();
                    }
                });
                dialog.show();
                break;
            case R.id.ll_fans:
                break;
            case R.id.ll_attention:
                break;
            case R.id.ll_like:
                break;
            case R.id.item_kami:
                new KamiDialog(getActivity()).show();
                break;
        }

    }

    @Override
    public void onResume() {
        super.onResume();
        Log.e(TAG, "isHasNew:" + MessageManager.getInstance().isHasNew());
        // The dot follows MessageManager's flag each time the fragment resumes: VISIBLE when it
        // reports new messages, otherwise GONE so it takes no space.
        viewRead.setVisibility(MessageManager.getInstance().isHasNew() ? View.VISIBLE : View.GONE);
        UserManager.get().refreshUserInfo();
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onUserInfoChanged(LoginEvent.UserInfoChanged changed) {
        // The invite code is reloaded as well as the views, so a user who has just logged in gets
        // the code fetch that loadData skipped while logged out.
        loadData();
        setUpViews();
    }

    public void setUpViews() {
        UserInfoEntity userInfo = (UserInfoEntity) UserManager.get().getUserInfo();
        // Both conditions are needed: a logged-in state with no cached info still shows the
        // placeholder branch.
        if (UserManager.get().isLogin() && userInfo != null) {
            GlideUtils.showImageViewToCircle(getContext(), R.drawable.icon_avatar_default, userInfo.getUser_portrait(), ivAvatar);
            tvUserName.setText(userInfo.getUser_nick_name());
            // TextUtils.isEmpty treats null and "" alike, so a missing or empty phone falls back
            // to the email.
            tvAccount.setText(TextUtils.isEmpty(userInfo.getUser_phone()) ? userInfo.getUser_email() : userInfo.getUser_phone());
            // The end time is in seconds, and multiplying by the long literal 1000L gives
            // milliseconds in long arithmetic. For an end time of 100 the limit is 100000 ms: any
            // later current time shows the expired label, otherwise the date is formatted with
            // ONLY_DAY_TIME.
            if (System.currentTimeMillis() > userInfo.getUser_end_time() * 1000L) {
                tvQuanyi.setText("已到期");
            } else {
                tvQuanyi.setText("到期时间：" + DateUtil.longTostring(userInfo.getUser_end_time() * 1000L, DateUtil.DatePattern.ONLY_DAY_TIME));
            }
            tvInviteCount.setText("已推广" + userInfo.getMyteam() + "人");
        } else {
            // The fans, attention and like counters are written only here, so the logged-in branch
            // leaves them with whatever text they last had.
            ivAvatar.setImageResource(R.drawable.icon_avatar_default);
            tvUserName.setText("登录/注册");
            tvAccount.setText("登录账号，可 查看更多精彩内容哦~");
            tvAttention.setText("0");
            tvFans.setText("0");
            tvLike.setText("0");
            tvQuanyi.setText("");
            tvInviteCount.setText("已推广0人");
        }

    }
}
