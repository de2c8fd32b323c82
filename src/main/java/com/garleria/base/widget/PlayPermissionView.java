/*
 * Gates playback of each prepared episode behind a VIP check, an ad-free check and an optional
 * reward ad. When PlayManager reports a prepared episode, the view shows itself with the movie
 * poster as background, hides the control row and runs checkPermission. VIP users and ad-free
 * results go straight to play; otherwise the control row with the ad and share actions appears.
 * play either starts at once or first asks for confirmation in a dialog, and the reward-ad
 * callbacks share isOnReward to decide what a dismiss does.
 */
package com.garleria.base.widget;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.util.Log;
import android.view.View;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.LinearLayoutCompat;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.garleria.base.ADManager;
import com.garleria.base.R;
import com.garleria.base.aar.base.BaseActivity;
import com.garleria.base.aar.base.Constants;
import com.garleria.base.aar.base.http.HttpTransformer;
import com.garleria.base.aar.base.manager.UserManager;
import com.garleria.base.aar.base.utils.NetUtils;
import com.garleria.base.aar.base.utils.SPUtils;
import com.garleria.base.aar.base.utils.ToastUtils;
import com.garleria.base.entity.EpisodesEntity;
import com.garleria.base.entity.UserInfoEntity;
import com.garleria.base.entity.VideoEntity;
import com.garleria.base.manager.CallBack;
import com.garleria.base.play.PlayManager;
import com.garleria.base.play.SimplePlayCallBack;
import com.garleria.base.utils.ADUtils;
import com.garleria.base.utils.SettingConfigsUtils;
import com.garleria.base.widget.dialog.ChooseShareDialog;
import com.garleria.base.widget.dialog.ShareInviteDialog;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.transition.Transition;

public class PlayPermissionView extends LinearLayoutCompat {

    public static final String TAG = "PlayPermissionView";
    @BindView(R.id.ll_container)
    public RelativeLayout llContainer;
    @BindView(R.id.ll_control)
    public LinearLayoutCompat llControl;
    public SimplePlayCallBack onPlayCallBack;
    public EpisodesEntity currentEpisodesEntity;
    /**
     * Set when a reward is granted or the ad fails, and cleared when the next ad is shown. While
     * it is true, the dismiss of that ad takes the branch that only logs.
     */
    public boolean isOnReward=false;
    public PlayPermissionView(@NonNull Context context) {
        this(context, null);
    }

    public PlayPermissionView(@NonNull Context context, @Nullable AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public PlayPermissionView(@NonNull Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initViews();
    }

    /**
     * Result of the isNoNeedAD request. Playback starts directly when the flag is true, when
     * reward ads are switched off, or when no reward ad id is set; otherwise only the control row
     * is shown and the user must choose an action.
     */
    private void onNoNeedAdResult(Boolean noNeedAd) throws Exception {
        Log.e(TAG, "checkPermission:" + noNeedAd);
        if (noNeedAd || !ADUtils.isShowJiLiAd() || TextUtils.isEmpty(ADUtils.getJiLiAdId())) {
            //直接播放
            play();
            return;
        }
        llControl.setVisibility(VISIBLE);
    }

    /**
     * Positive button of the network dialog: hides the gate, then plays, the reverse of the order
     * in play's direct branch.
     */
    private void onPlayConfirmed(DialogInterface dialog, int which) {
        setVisibility(GONE);
        playNow();
    }

    /**
     * Logged-in VIP users skip the network request. Everyone else waits on isNoNeedAD, whose
     * result lands in onNoNeedAdResult; HttpTransformer receives the context cast to BaseActivity,
     * so the view must sit in one or the cast throws.
     */
    private void checkPermission() {
        if (UserManager.get().isLogin() && ((UserInfoEntity) UserManager.get().getUserInfo()).isVip()) {
            play();
            return;
        }

        UserManager.get().isNoNeedAD()
                .compose(new HttpTransformer<>((BaseActivity) getContext()))
                .subscribe(this::onNoNeedAdResult);
    }

    /**
     * Plays at once when SettingConfigsUtils.isNoWifiAutoPlay() is true or Wi-Fi is connected;
     * otherwise a confirm dialog appears whose cancel button only closes it, leaving the gate's
     * visibility as it was.
     */
    private void play() {
        boolean noWifiAutoPlay = SettingConfigsUtils.isNoWifiAutoPlay();
        boolean wifiConnected = NetUtils.isWifiConnected(getContext());
        if (noWifiAutoPlay || wifiConnected) {
            playNow();
            setVisibility(GONE);
        } else {
            new AlertDialog.Builder(getContext())
                    .setMessage("当前为非wifi网络，是否继续播放？")
                    .setNegativeButton("取消", (dialog, which) -> dialog.dismiss())
                    .setPositiveButton("播放", this::onPlayConfirmed)
                    .create()
                    .show();
        }
    }

    private void playNow() {
        PlayManager.getInstance().play(PlayManager.getInstance().getCurrentPos());
    }

    /**
     * Clears isOnReward and hides the view before the ad opens, so an unrewarded dismiss can bring
     * it back. With full-screen ads off it falls back to play().
     */
    private void showAD() {
        isOnReward = false;
        setVisibility(GONE);
        if (!ADUtils.isShowFullScreenAd()) {
            play();
            return;
        }
        ADManager.getInstance().showRewardAd((Activity) getContext(), new ADManager.ADCallBack() {
            @Override
            public void onAdDismiss() {
                // Dismissed with no reward and no error: if the stored Jlsp_State string is "1"
                // the gate and control row return so the ad must be watched again; any other value
                // plays anyway.
                if(!isOnReward){
                    if(SPUtils.getInstance().getString(Constants.Jlsp_State).equals("1")){
                        ToastUtils.show("您必须看完广告才能观看视频");
                        setVisibility(VISIBLE);
                        llControl.setVisibility(VISIBLE);
                    }else {
                        play();
                        llControl.setVisibility(GONE);
                    }
                    Log.e(TAG,"onAdDismiss: 取消了广告+++++++++++++++++"+"是否增加vip时间="+Constants.ADD_TYPE+"是否强制激励视频="+ SPUtils.getInstance().getString(Constants.Jlsp_State));
                    // resetVip2 runs only when ADD_TYPE is true and Jlsp_State is "0"; a value
                    // other than "0" or "1" plays but skips it.
                    if(Constants.ADD_TYPE&&SPUtils.getInstance().getString(Constants.Jlsp_State).equals("0")){
                        ADUtils.resetVip2();
                    }
                }else {
                    Log.e(TAG,"onAdDismiss: 观看完成后点击的");

                }

            }

            // On an ad error the video plays and isOnReward is set afterwards, so a later dismiss
            // of that ad only logs.
            @Override
            public void onError() {
                //播放视频
                Log.e(TAG,"onError: 广告异常+++++++++++++++++");
                play();
                isOnReward = true;
            }

            // The flag is set before anything else, so a later dismiss takes the log-only branch;
            // then controls are hidden, playback starts, and resetVip2 runs when ADD_TYPE is true.
            @Override
            public void onReward() {
                Log.e(TAG,"onReward: 看完了广告++++++++++++++"+"是否增加vip时间="+Constants.ADD_TYPE);
                isOnReward = true;
                llControl.setVisibility(GONE);
                play();
                if(Constants.ADD_TYPE){
                    ADUtils.resetVip2();
                }
            }
        });
    }

    /**
     * Removes the callback that initViews registered on the PlayManager singleton.
     */
    public void destroy() {
        PlayManager.getInstance().removePlayCallBack(onPlayCallBack);
    }

    /**
     * Called from every constructor: inflates the layout into this view, binds the two fields and
     * the click handler, and makes the view clickable so taps are consumed here instead of
     * reaching views beneath.
     */
    public void initViews() {
        View.inflate(getContext(), R.layout.layout_play_permission, this);
        ButterKnife.bind(this);
        setClickable(true);

        onPlayCallBack = new SimplePlayCallBack() {
            @Override
            public void onEpisodePrepared(EpisodesEntity entity) {
                if (entity == null) {
                    return;
                }
                // While PlayErrorView.isRetry is set, a prepared episode plays at once, with no
                // gate, no poster load and currentEpisodesEntity left unchanged.
                if (PlayErrorView.isRetry) {
                    play();
                    return;
                }
                currentEpisodesEntity = entity;

                setVisibility(VISIBLE);

                // The poster loads asynchronously and becomes llContainer's background only when
                // the bitmap is ready, so the previous background stays until then.
                VideoEntity currentMovie = PlayManager.getInstance().getCurrentMovie();
                Glide.with(getContext())
                        .asBitmap()
                        .load(currentMovie.getVod_pic())
                        .into(new com.bumptech.glide.request.target.SimpleTarget<Bitmap>() {
                            @Override
                            public void onResourceReady(@NonNull Bitmap bitmap, @Nullable Transition<? super Bitmap> transition) {
                                llContainer.setBackground(new BitmapDrawable(bitmap));
                            }
                        });

                llControl.setVisibility(GONE);
                checkPermission();
            }

            // Hides the gate whenever playback actually starts, whichever path started it.
            @Override
            public void onStartPlay() {
                setVisibility(GONE);
            }
        };

        PlayManager.getInstance().setOnPlayCallBack(onPlayCallBack);
    }

    /**
     * iv_play_ad reruns the permission check, tv_watch_ad starts the reward ad, and tv_tuiguang,
     * only when isLoginIfNotToLoginActivity returns true, opens a share chooser whose callback
     * then shows the invite dialog.
     */
    @OnClick({R.id.iv_play_ad, R.id.tv_watch_ad, R.id.tv_tuiguang})
    public void onClick(View view) {
        int vId = view.getId();

        if (vId == R.id.iv_play_ad) {
            checkPermission();
        } else if (vId == R.id.tv_watch_ad) {
            showAD();
        } else if (vId == R.id.tv_tuiguang) {
            if (!UserManager.get().isLoginIfNotToLoginActivity()) return;
            ChooseShareDialog dialog = new ChooseShareDialog((Activity) getContext());
            dialog.setCallBack(new CallBack() {
                @Override
                public void onCallBack(Object o) {
                    new ShareInviteDialog((BaseActivity) getContext()).show();
                }
            });
            dialog.show();
        }
    }
}
