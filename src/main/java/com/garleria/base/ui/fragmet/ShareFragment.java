/*
 * Builds the invite panel from two shared sources: UserManager's login state and the values held
 * by QrCodeUtils. setUpViews repaints the panel from scratch and runs three times: once from
 * initViews, and again whenever the invite code or the user info changes. The two event handlers
 * run on the main thread because they go straight to the views. Taps go through onClick, which
 * checks login first. It then copies a value to the clipboard or chains ChooseShareDialog into
 * ShareInviteDialog.
 */
package com.garleria.base.ui.fragmet;

import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Context;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.fragment.app.Fragment;

import butterknife.BindView;
import butterknife.OnClick;

import com.garleria.base.R;
import com.garleria.base.aar.base.BaseActivity;
import com.garleria.base.aar.base.http.fragment.BaseFragment;
import com.garleria.base.aar.base.manager.UserManager;
import com.garleria.base.aar.base.utils.ToastUtils;
import com.garleria.base.event.LoginEvent;
import com.garleria.base.utils.QrCodeUtils;
import com.garleria.base.widget.dialog.ChooseShareDialog;
import com.garleria.base.widget.dialog.ShareInviteDialog;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * 推广 tab: the user's invite code, the QR code of the share link and the link itself. The code
 * arrives through LoginEvent.InviteCodeChanged (MineFragment2 fetches it); signed out, every tap
 * goes to login.
 */
public class ShareFragment extends BaseFragment {

    /**
     * Filled by ShareFragment_ViewBinding, which assigns these fields directly, so they cannot be
     * private; they are null once the binding is unbound.
     */
    @BindView(R.id.tv_invite_code)
    public TextView tvInviteCode;
    @BindView(R.id.iv_qr_code)
    public ImageView ivQrCode;
    @BindView(R.id.tv_share_url)
    public TextView tvShareUrl;

    public static Fragment newInstance() {
        return new ShareFragment();
    }

    @Override
    public int getResId() {
        return R.layout.fragment_share;
    }

    @Override
    public boolean isRegisterEventBus() {
        return true;
    }

    @Override
    public void initViews() {
        setUpViews();
    }

    /**
     * Left empty because nothing is fetched here; all content comes from QrCodeUtils and is pushed
     * in through the events.
     */
    @Override
    public void loadData() {

    }

    /**
     * Reads everything again on each call, so calling it repeatedly is harmless. The signed-out
     * branch only hides the QR image and link and leaves the old bitmap in place.
     */
    public void setUpViews() {
        if (UserManager.get().isLogin()) {
            // INVITE_CODE is read at call time, so the label is only as fresh as the last event
            // that triggered a repaint.
            tvInviteCode.setText("我的邀请码：" + QrCodeUtils.INVITE_CODE);
            ivQrCode.setImageBitmap(QrCodeUtils.getQrCode());
            tvShareUrl.setText(QrCodeUtils.getShareUrl());
            ivQrCode.setVisibility(View.VISIBLE);
            tvShareUrl.setVisibility(View.VISIBLE);
        } else {
            tvInviteCode.setText("登录后获取邀请码");
            ivQrCode.setVisibility(View.GONE);
            tvShareUrl.setVisibility(View.GONE);
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onInviteCodeChanged(LoginEvent.InviteCodeChanged changed) {
        setUpViews();
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onUserInfoChanged(LoginEvent.UserInfoChanged changed) {
        setUpViews();
    }

    @OnClick({R.id.tv_invite_code, R.id.tv_copy, R.id.tv_share})
    @Override
    public void onClick(View view) {
        // When this reports no login the tap is dropped outright; it is not replayed after
        // sign-in.
        if (!UserManager.get().isLoginIfNotToLoginActivity()) {
            return;
        }
        int id = view.getId();
        if (id == R.id.tv_invite_code) {
            copy(QrCodeUtils.INVITE_CODE);
        } else if (id == R.id.tv_copy) {
            copy(QrCodeUtils.getShareUrl());
        } else if (id == R.id.tv_share) {
            ChooseShareDialog dialog = new ChooseShareDialog(getActivity());
            // The callback ignores its argument, so any choice made in ChooseShareDialog opens
            // ShareInviteDialog. The cast requires the host activity to be a BaseActivity.
            dialog.setCallBack(o -> new ShareInviteDialog((BaseActivity) getActivity()).show());
            dialog.show();
        }
    }

    private void copy(String text) {
        // Both copy targets use the same clip label "invite" and the same toast; only the text
        // differs.
        ClipboardManager clipboard = (ClipboardManager) getContext().getSystemService(Context.CLIPBOARD_SERVICE);
        clipboard.setPrimaryClip(ClipData.newPlainText("invite", text));
        ToastUtils.show("已复制");
    }
}
