/*
 * Builds the personal page. initViews sizes the status-bar placeholder, sets up a horizontal
 * watch-history list and fills the account header through setUpViews. loadData refreshes the
 * history from HistoryManager and redraws the header, and onResume repeats loadData on every
 * resume after the first. The header has three looks (logged out, logged-in non-VIP and VIP),
 * chosen from UserManager, and is also redrawn when a LoginEvent.UserInfoChanged event arrives.
 * The history "more" link opens directly, while every other entry first needs a login.
 */
package com.garleria.base.ui.fragmet;

import android.graphics.Color;
import android.os.Build;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.appcompat.widget.LinearLayoutCompat;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.OnClick;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.listener.OnItemClickListener;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.garleria.base.R;
import com.garleria.base.aar.base.BaseActivity;
import com.garleria.base.aar.base.http.fragment.BaseFragment;
import com.garleria.base.aar.base.manager.UserManager;
import com.garleria.base.aar.base.utils.DateUtil;
import com.garleria.base.aar.base.utils.DialogUtils;
import com.garleria.base.aar.base.utils.DisplayUtil;
import com.garleria.base.aar.base.utils.glide.GlideUtils;
import com.garleria.base.entity.HistoryEntity;
import com.garleria.base.entity.UserInfoEntity;
import com.garleria.base.event.LoginEvent;
import com.garleria.base.manager.HistoryManager;
import com.garleria.base.ui.activity.DownloadActivity;
import com.garleria.base.ui.activity.HelpAndFeedBackActivity;
import com.garleria.base.ui.activity.HistoryActivity;
import com.garleria.base.ui.activity.CollectedActivity;
import com.garleria.base.ui.activity.MessageCenterActivity;
import com.garleria.base.ui.activity.PlayActivity;
import com.garleria.base.ui.activity.SettingActivity;
import com.garleria.base.utils.ADUtils;
import com.garleria.base.widget.dialog.ShareInviteDialog;

import java.util.List;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class MineFragment extends BaseFragment {
    @BindView(R.id.cl_vip_container)
    public ConstraintLayout clVipContainer;
    @BindView(R.id.tv_phone)
    public TextView tvPhone;
    @BindView(R.id.tv_name)
    public TextView tvName;
    @BindView(R.id.tv_vip_text)
    public TextView tvVipText;
    @BindView(R.id.tv_vip_time)
    public TextView tvVipTime;
    @BindView(R.id.tv_vip_button)
    public TextView tvVipButton;
    @BindView(R.id.rv_history)
    public RecyclerView rvHistory;
    @BindView(R.id.iv_avatar)
    public ImageView ivAvatar;
    @BindView(R.id.status_child_bar)
    public View statusChildBar;
    @BindView(R.id.ll_history)
    public LinearLayoutCompat ll_history;

    /**
     * Created in initViews, so loadData must not run before it.
     */
    public BaseQuickAdapter<HistoryEntity, BaseViewHolder> baseQuickAdapter;

    /**
     * Created once in initViews and handed to ADUtils.showJiliAd when the VIP button is tapped.
     */
    public DialogUtils dialogUtils;
    public static MineFragment newInstance() {

        Bundle args = new Bundle();

        MineFragment fragment = new MineFragment();
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public int getResId() {
        return R.layout.fragment_mine;
    }

    @Override
    public void initViews() {
        //真实状态栏高度去设置占位视图高度
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
            ViewGroup.LayoutParams layoutParams = statusChildBar.getLayoutParams();
            // The view's existing layout params are edited in place, and requestLayout applies the
            // new height.
            layoutParams.height = DisplayUtil.getBarHeight(getContext());
            statusChildBar.requestLayout();
        } else {
            // Below KitKat the placeholder is hidden rather than sized.
            statusChildBar.setVisibility(View.GONE);
        }

        dialogUtils = new DialogUtils();

        rvHistory.setLayoutManager(new LinearLayoutManager(getContext(), LinearLayoutManager.HORIZONTAL, false));

        baseQuickAdapter = new BaseQuickAdapter<HistoryEntity, BaseViewHolder>(R.layout.layout_history_item) {
            @Override
            public void convert(@NonNull BaseViewHolder holder, HistoryEntity item) {
                // The left margin is reset on every bind because rows are reused. Position 0 gets
                // 10dp and any later position gets 5dp, both converted to pixels by
                // DisplayUtil.dip2px.
                ViewGroup.MarginLayoutParams layoutParams = (ViewGroup.MarginLayoutParams) holder.itemView.getLayoutParams();
                layoutParams.leftMargin = DisplayUtil.dip2px(getContext(), holder.getAdapterPosition() == 0 ? 10 : 5);

                GlideUtils.showImageViewToRound(getContext(), 0, item.getPic(), holder.getView(R.id.iv_img), 4);
                holder.setText(R.id.tv_title, item.getName());
                // Shows the saved end time formatted as minutes and seconds.
                holder.setText(R.id.tv_duration, DateUtil.longTostring(item.getEnd_time(), DateUtil.DatePattern.ONLY_MINUTE_SECOND));
            }
        };
        baseQuickAdapter.setOnItemClickListener(new OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                HistoryEntity item = baseQuickAdapter.getItem(position);
                // Passes the entry's saved player, vod id, drama and end time to PlayActivity.
                PlayActivity.start(getContext(), item.getPlayer(), item.getVod_id(), item.getDrama(), item.getEnd_time());
            }
        });
        rvHistory.setAdapter(baseQuickAdapter);
        setUpViews();
    }

    /**
     * True until the first onResume, which lets onResume skip the first reload and reload on each
     * later resume.
     */
    public boolean isFirst = true;

    @Override
    public void loadData() {
        // The history row is shown only when local history is non-empty and the user is logged in,
        // yet the adapter receives the list either way. For example, two saved entries while
        // logged out leave both the list and its container hidden.
        List<HistoryEntity> local = HistoryManager.getHistory();
        if (!local.isEmpty() && UserManager.get().isLogin()) {
            rvHistory.setVisibility(View.VISIBLE);
            ll_history.setVisibility(View.VISIBLE);
        } else {
            rvHistory.setVisibility(View.GONE);
            ll_history.setVisibility(View.GONE);
        }
        baseQuickAdapter.setNewData(local);
        setUpViews();

    }

    @Override
    public boolean isRegisterEventBus() {
        return true;
    }

    @Override
    @OnClick({R.id.tv_name, R.id.tv_phone, R.id.iv_avatar, R.id.tv_vip_button, R.id.item_collected, R.id.item_cache, R.id.item_feed_back, R.id.item_private, R.id.item_share, R.id.tv_history_more, R.id.iv_settings})
    public void onClick(View view) {
        // Handled before the login check, so the history page opens even when logged out.
        if (view.getId() == R.id.tv_history_more) {
            startNext(HistoryActivity.class);
            return;
        }

        // Every other id goes on only when isLoginIfNotToLoginActivity returns true. tv_name,
        // tv_phone and iv_avatar have no case below, so for them this check is the whole action.
        if (!UserManager.get().isLoginIfNotToLoginActivity()) {
            return;
        }

        switch (view.getId()) {
            case R.id.iv_settings:
                startNext(SettingActivity.class);
                break;
            case R.id.tv_vip_button:
                ADUtils.showJiliAd(getActivity(), dialogUtils);
                break;
            case R.id.item_collected:
                startNext(CollectedActivity.class);
                break;
            case R.id.item_private:
                startNext(MessageCenterActivity.class);
                break;
            case R.id.item_cache:
                startNext(DownloadActivity.class);
                break;
            case R.id.item_feed_back:
                startNext(HelpAndFeedBackActivity.class);
                break;
            case R.id.item_share:
                // Casts the context to BaseActivity, so the host must be one.
                new ShareInviteDialog(((BaseActivity) getContext())).show();
                break;
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        // The first resume skips loading. Later resumes, such as returning from a started
        // activity, reload the history and the header.
        if (!isFirst) {
            loadData();
        }
        isFirst = false;

    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onUserInfoChanged(LoginEvent.UserInfoChanged userInfoChanged) {
        setUpViews();
    }

    public void setUpViews() {
        // The logged-in branches need both isLogin and a non-null UserInfoEntity; otherwise the
        // logged-out texts and button are shown.
        UserInfoEntity userInfo = (UserInfoEntity) UserManager.get().getUserInfo();
        if (UserManager.get().isLogin() && userInfo != null) {
            tvName.setText(userInfo.getUser_name());
            // Falls back to the email when the phone is null or empty.
            tvPhone.setText(TextUtils.isEmpty(userInfo.getUser_phone()) ? userInfo.getUser_email() : userInfo.getUser_phone());
            if (!userInfo.isVip()) {
                tvVipText.setText("看激励视频可领VIP会员");
                tvVipTime.setText("免广告 离线缓存 值得拥有");
                tvVipButton.setText("立即领取");
                tvVipText.setTextColor(Color.parseColor("#FFFFFF"));
                tvVipTime.setTextColor(ContextCompat.getColor(getContext(), R.color.white));
                tvVipButton.setTextColor(0xffffffff);
                tvVipButton.setBackgroundResource(R.drawable.shape_radius100_fa6463);
                clVipContainer.setBackgroundResource(R.drawable.bg_vip_nomor);

            } else {
                tvVipText.setText("VIIP会员");
                tvVipText.setTextColor(Color.parseColor("#E8CEAC"));
                tvVipTime.setTextColor(Color.parseColor("#E8CEAC"));
                // The 1000L literal makes the multiplication run in long arithmetic before
                // DateUtil.getLongDate formats it; an end time of 1,000 passes 1,000,000.
                tvVipTime.setText("会员到期日：" + DateUtil.getLongDate(userInfo.getUser_end_time() * 1000L));
                tvVipButton.setText("领取成功");
                tvVipButton.setBackgroundResource(R.drawable.shape_radius100_dfdfdf);
                tvVipButton.setTextColor(Color.parseColor("#ff616161"));
                clVipContainer.setBackgroundResource(R.drawable.bg_vip);
            }
        } else {
            // Resets every header field, including the text and button colours and backgrounds
            // that an earlier VIP state may have changed.
            tvName.setText("登录/注册");
            tvPhone.setText("快来开启煲剧之旅");
            tvVipText.setText("看激励视频可领VIP会员");
            tvVipTime.setText("免广告 离线缓存 值得拥有");
            tvVipText.setTextColor(Color.parseColor("#FFFFFF"));
            tvVipTime.setTextColor(ContextCompat.getColor(getContext(), R.color.white));
            clVipContainer.setBackgroundResource(R.drawable.bg_vip_nomor);
            tvVipButton.setText("立即登录");
            tvVipButton.setTextColor(0xffffffff);
            tvVipButton.setBackgroundResource(R.drawable.shape_radius100_fa6463);
        }
    }
}
