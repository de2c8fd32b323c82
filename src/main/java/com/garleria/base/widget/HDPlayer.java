/*
 * Builds a video player view from a layout. It binds its child controls with ButterKnife, forwards
 * surface, seek-bar and tap input to a PlayDelegate, and updates the on-screen controls from the
 * SimplePlayCallBack it registers with that delegate. The callback object is created during
 * construction, but the delegate arrives later through setPlayDelegate, which must run before the
 * surface is created, a control is tapped or destroy is called. Tapping the video toggles the
 * control overlay, whose auto-hide timer is held in subscribe and restarted each time the overlay
 * is shown. The type field records the orientation flow between the fullscreen, lin_screen and
 * back buttons.
 */
package com.garleria.base.widget;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.pm.ActivityInfo;
import android.util.AttributeSet;
import android.util.Log;
import android.view.MotionEvent;
import android.view.SurfaceHolder;
import android.view.SurfaceView;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.SeekBar;
import android.widget.TextView;

import androidx.appcompat.widget.LinearLayoutCompat;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.aliyun.player.IPlayer;
import com.garleria.base.R;
import com.garleria.base.aar.base.http.HttpTransformer;
import com.garleria.base.aar.base.manager.UserManager;
import com.garleria.base.aar.base.utils.DateUtil;
import com.garleria.base.aar.base.utils.ToastUtils;
import com.garleria.base.entity.BarrageColorEntity;
import com.garleria.base.entity.BarrageEntity;
import com.garleria.base.entity.EpisodesEntity;
import com.garleria.base.entity.MovieSourceEntity;
import com.garleria.base.event.PlayEvent;
import com.garleria.base.event.ShareEvent;
import com.garleria.base.manager.CallBack;
import com.garleria.base.manager.WindowViewManager;
import com.garleria.base.play.PlayDelegate;
import com.garleria.base.play.SimplePlayCallBack;
import com.garleria.base.widget.barrage.BarrageView;
import com.garleria.base.widget.dialog.SendBarrageDialog;

import com.trello.rxlifecycle2.LifecycleProvider;

import io.reactivex.Observable;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;
import io.reactivex.functions.Consumer;

import java.util.List;
import java.util.concurrent.TimeUnit;

import org.greenrobot.eventbus.EventBus;

/**
 * Its Context must be an Activity that also implements LifecycleProvider, because initView and
 * onClick cast getContext() to both types.
 */
public class HDPlayer extends RelativeLayout {


    @BindView(R.id.current)
    public TextView current;
    @BindView(R.id.total)
    public TextView total;
    @BindView(R.id.fullscreen)
    public ImageView fullscreen;
    @BindView(R.id.process)
    public TextView process;
    @BindView(R.id.speed)
    public TextView speed;
    @BindView(R.id.title)
    public TextView title;
    @BindView(R.id.tv_time)
    public TextView tvTime;
    @BindView(R.id.start)
    public ImageView start;
    @BindView(R.id.seekBar)
    public SeekBar seekBar;
    @BindView(R.id.bottom_progressbar)
    public ProgressBar bottomProgressbar;
    @BindView(R.id.back)
    public ImageView back;
    @BindView(R.id.layout_top)
    public LinearLayout layoutTop;
    @BindView(R.id.layout_bottom)
    public LinearLayout layoutBottom;
    @BindView(R.id.loading)
    public LinearLayoutCompat loading;
    @BindView(R.id.surface)
    public SurfaceView surface;
    @BindView(R.id.rl_control_container)
    public RelativeLayout rlControlContainer;
    @BindView(R.id.rl_controll)
    public RelativeLayout rlControll;
    @BindView(R.id.plat_error)
    public PlayErrorView platError;
    @BindView(R.id.plat_source)
    public PlaySourceView platSource;
    @BindView(R.id.plat_tv)
    public PlayTVView platTv;
    @BindView(R.id.plat_tv_place_holder)
    public PlayTVPlaceHolderView platTvPlaceHolder;
    @BindView(R.id.plat_lock)
    public PlayLockView platLock;
    @BindView(R.id.play_control_view)
    public PlayControlView playControlView;
    @BindView(R.id.barrage_view)
    public BarrageView barrageView;
    @BindView(R.id.plat_permission)
    public PlayPermissionView platPermission;
    @BindView(R.id.plat_multiple)
    public PlayMultipleView platMultiple;
    @BindView(R.id.plat_control_more)
    public PlayControlMoreView platControlMore;
    @BindView(R.id.plat_control_episodes)
    public PlayControlEpisodesView platControlEpisodes;
    @BindView(R.id.plat_control_clarity)
    public PlayControlClarityView platControlClarity;
    @BindView(R.id.plat_barrage_setting)
    public PlayBarrageSettingView platBarrageSetting;
    @BindView(R.id.iv_danmu)
    public ImageView ivDanmu;
    @BindView(R.id.iv_tv)
    public ImageView ivTv;
    @BindView(R.id.iv_xiaochuang)
    public ImageView ivXiaochuang;
    @BindView(R.id.hd_layout)
    public RelativeLayout hdLayout;
    @BindView(R.id.start_full)
    public ImageView startFull;
    @BindView(R.id.llHorizontal2)
    public LinearLayoutCompat llHorizontal2;
    @BindView(R.id.llHorizontal1)
    public LinearLayout llHorizontal1;
    @BindView(R.id.iv_share)
    public ImageView iv_share;
    @BindView(R.id.iv_danmu_setting)
    public ImageView iv_danmu_setting;
    @BindView(R.id.iv_screen_shot)
    public ImageView iv_screen_shot;
    @BindView(R.id.ll_1)
    public LinearLayoutCompat ll_1;
    @BindView(R.id.tv_xuanji)
    public TextView tv_xuanji;
    @BindView(R.id.shu_layout)
    public ImageView shu_layout;
    @BindView(R.id.tv_xuanji_shu)
    public TextView tv_xuanji_shu;
    @BindView(R.id.back2)
    public ImageView back2;

    public PlayDelegate playDelegate;
    /**
     * Set only by setOrientation; dispaerControll reads it to decide whether the lock panel is
     * shown and hidden along with the controls.
     */
    public boolean isHorizontal;
    /**
     * Handle of the pending three-second hide timer; dispaerControll and destroy dispose it before
     * doing anything else, so at most one such timer is live.
     */
    public Disposable subscribe;
    /**
     * Created once in bindPlayer during construction; the same instance is registered in
     * setPlayDelegate and removed in destroy, so it must not be replaced in between.
     */
    public SimplePlayCallBack onPlayCallBack;
    /**
     * Passed as-is to SendBarrageDialog when the barrage label is tapped; it is still null if
     * setColors was never called.
     */
    public List<BarrageColorEntity> colors;
    public Runnable onClickSmallWindowListener;
    /**
     * Orientation flow state driven by onClick: it starts at 1, fullscreen sets 2, lin_screen
     * flips between 1 and 0, and back from 0 sets 3; setOrientation takes its own separate type
     * argument.
     */
    public int type = 1;
    public boolean isPlayLocal;

    @BindView(R.id.tv_clarity)
    public TextView tvClarity;
    @BindView(R.id.tv_multiple)
    public TextView tvMultiple;
    @BindView(R.id.tv_barrage)
    public TextView tvBarrage;
    @BindView(R.id.tv_title)
    public TextView tvTitle;

    public HDPlayer(Context context) {
        this(context, null);
    }

    public HDPlayer(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public HDPlayer(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        // Inflation and binding happen in initView here, so every @BindView field is non-null once
        // construction finishes.
        initView();
    }

    /**
     * Wires surface lifecycle and seek-bar input to playDelegate and builds onPlayCallBack; the
     * listeners dereference playDelegate only when they fire, so the delegate may be assigned
     * after this runs as long as it is set before those events.
     */
    private void bindPlayer() {
        surface.getHolder().addCallback(new SurfaceHolder.Callback() {
            @Override
            public void surfaceCreated(SurfaceHolder holder) {
                playDelegate.setSurface(holder.getSurface());
            }

            @Override
            public void surfaceChanged(SurfaceHolder holder, int format, int width, int height) {
                playDelegate.surfaceChanged();
            }

            @Override
            public void surfaceDestroyed(SurfaceHolder holder) {
                // While WindowViewManager reports it is showing, the destroyed surface is left
                // attached to the delegate instead of being cleared.
                if (!WindowViewManager.getInstance().isShow()) {
                    playDelegate.setSurface(null);
                }
            }
        });

        seekBar.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {
            @Override
            public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
                // Only user drags seek; the setProgress calls made by the playback callback arrive
                // with fromUser false, so they don't feed back into a seek.
                if (fromUser) {
                    playDelegate.seekToProgress(progress);
                }
            }

            @Override
            public void onStartTrackingTouch(SeekBar seekBar) {

            }

            @Override
            public void onStopTrackingTouch(SeekBar seekBar) {

            }
        });

        onPlayCallBack = new SimplePlayCallBack() {
            @Override
            public void onTotalDurationChanged(String timeStr) {
                total.setText(timeStr);
            }

            @Override
            public void onCurrentDurationChanged(String timeStr) {
                current.setText(timeStr);
            }

            @Override
            public void onProgressChanged(int progress) {
                seekBar.setProgress(progress);
            }

            @Override
            public void onLoadingProgress(int percent, float netSpeed) {
                Log.e("devuser","onLoadingProgress:" + percent + "," + netSpeed);
                // For example, percent 45 with netSpeed 0 shows 45% and hides the speed label; a
                // nonzero speed is shown as the raw float text.
                process.setText(percent + "%");
                process.setVisibility(VISIBLE);
                speed.setText(netSpeed == 0 ? "" : String.valueOf(netSpeed));
                speed.setVisibility(netSpeed == 0 ? GONE : VISIBLE);
            }

            @Override
            public void onLoadingBegin() {
                loading.setVisibility(VISIBLE);
            }

            @Override
            public void onLoadingEnd() {
                loading.setVisibility(GONE);
            }

            @Override
            public void onPlayStatusChanged(int playStatus) {
                // state 3 is playing; every other known state shows the play button
                switch (playStatus) {
                    case IPlayer.idle:
                    case IPlayer.initalized:
                    case IPlayer.prepared:
                    case IPlayer.paused:
                    case IPlayer.stopped:
                    case IPlayer.completion:
                    case IPlayer.error:
                        // Passing true marks both start buttons as selected for every non-playing
                        // status; statuses outside these cases leave the buttons unchanged.
                        setPlayStatus(true);
                        break;
                    case IPlayer.started:
                        setPlayStatus(false);
                        break;
                    default:
                        break;
                }
            }

            @Override
            public void onBarrageEnableChanged(boolean isChecked) {
                // The icon, the send-barrage label and barrage rendering all follow the delegate's
                // reported state, which is why the iv_danmu click only asks the delegate and never
                // touches the icon.
                ivDanmu.setSelected(isChecked);
                tvBarrage.setVisibility(isChecked?View.VISIBLE:View.INVISIBLE);
                barrageView.setBarrageEnable(isChecked);
            }

            @Override
            public void onPlaySpeedChanged(float playSpeed) {
                // A speed of exactly 1 shows the fixed label; any other value shows the number
                // with an X suffix, so 1.5 gives 1.5X.
                if (playSpeed == 1) {
                    tvMultiple.setText("倍数");
                } else {
                    tvMultiple.setText(playSpeed + "X");
                }
            }

            @Override
            public void onStartPlay() {
                super.onStartPlay();
            }

            @Override
            public void onClarityList(List<MovieSourceEntity> clarities, int clarityIndex) {
                // In the non-empty branch, clarityIndex must be a valid index into the list,
                // otherwise get throws.
                if (clarities == null || clarities.isEmpty()) {
                    tvClarity.setVisibility(GONE);
                } else {
                    tvClarity.setVisibility(VISIBLE);
                    tvClarity.setText(clarities.get(clarityIndex).getName());
                }
            }

            @Override
            public void onEpisodesListLoadComplete(List<EpisodesEntity> episodes) {
                if (playDelegate.getCurrentMovie() != null)
                    title.setText(playDelegate.getCurrentMovie().getVod_name());
            }

            @Override
            public void onEpisodePrepared(EpisodesEntity episodeEntity) {
                if (episodeEntity != null) {
                    // Builds the title as the movie name, two spaces, then the episode's drama
                    // value; getCurrentMovie() is read here without a null check, so a current
                    // movie must exist whenever a non-null episode is prepared.
                    title.setText(playDelegate.getCurrentMovie().getVod_name() + "  " + episodeEntity.getDrama());
                    tvTitle.setText(playDelegate.getCurrentMovie().getVod_name() + "  " + episodeEntity.getDrama());
                }
            }

            @Override
            public void onTotalDurationChanged(long duration) {
                // This long overload only clears the loading indicator; the String overload above
                // updates the total label.
                loading.setVisibility(GONE);
            }
        };
    }

    /**
     * Registers the callback built during construction and hands the same delegate to
     * playControlView; calling it again with another delegate replaces the field without removing
     * the callback from the earlier delegate.
     */
    public void setPlayDelegate(PlayDelegate delegate) {
        playDelegate = delegate;
        playDelegate.setOnPlayCallBack(onPlayCallBack);
        playControlView.setPlayDelegate(delegate);
    }

    public void setColors(List<BarrageColorEntity> colors) {
        this.colors = colors;
    }

    public void settitle(String title) {
        this.title.setText(title);
    }

    /**
     * Order matters here: inflate creates the children, ButterKnife.bind fills the fields, and
     * only then can bindPlayer and the listener setup below touch them.
     */
    private void initView() {
        inflate(getContext(), R.layout.layout_hd_player, this);
        ButterKnife.bind(this);
        bindPlayer();
        platBarrageSetting.setOnBarrageSettingChanged(new PlayBarrageSettingView.OnBarrageSettingChanged() {
            @Override
            public void onAlphaChanged(float alpha) {
                barrageView.setBarrageAlpha(alpha);
            }

            @Override
            public void onSpeedChanged(int speed) {
                barrageView.setDuration(speed);
            }

            @Override
            public void onTextSizeChanged(int textSize) {
                barrageView.setTextSizeSp(textSize);
            }

            @Override
            public void onDisplayChanged(int display) {
                barrageView.setDisplayPlace(display);
            }
        });
        platControlMore.setOnShowSourceClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                platSource.setVisibility(VISIBLE);
            }
        });

        // A single tap on the video toggles the control overlay, while a double tap toggles
        // playback through the delegate.
        playControlView.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                dispaerControll(true);
            }
        });

        playControlView.setOnDoubleClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                playDelegate.toggle();
            }
        });
        platLock.setOnLockCallBack(new CallBack<Boolean>() {
            @Override
            public void onCallBack(Boolean lockScreen) {
                // Locking hides the controls outright and starts no hide timer; unlocking forces
                // them visible and starts a fresh three-second timer.
                if (lockScreen) {
                    rlControll.setVisibility(GONE);
                } else {
                    dispaerControll(false);
                }
            }
        });

        platTvPlaceHolder.setOnButtonClickListener(new PlayTVPlaceHolderView.OnButtonClickListener() {
            @Override
            public void onClickClarity() {
                platControlClarity.setVisibility(VISIBLE);
            }

            @Override
            public void onClickXuanji() {
                platControlEpisodes.setVisibility(VISIBLE);
            }

            @Override
            public void onClickNext() {
               playNext();
            }
        });

        // Updates the clock label once a second on the main thread; the cast needs the hosting
        // Context to implement LifecycleProvider, or construction throws ClassCastException.
        Observable.interval(1000, TimeUnit.MILLISECONDS)
                .observeOn(AndroidSchedulers.mainThread())
                .compose(new HttpTransformer<>((LifecycleProvider) getContext()))
                .subscribe(new Consumer<Long>() {
                    @Override
                    public void accept(Long aLong) throws Exception {
                        tvTime.setText(DateUtil.getCurrentTime());
                    }
                });
    }

    /**
     * The next index is the current position plus one. With 10 episodes and current position 9,
     * pos becomes 10, equals the size, and only a toast is shown; from position 3, episode index 4
     * is prepared.
     */
    private void playNext(){
        int pos = playDelegate.getCurrentPos() + 1;
        if (pos == playDelegate.getEpisodesList().size()) {
            ToastUtils.show("当前为最后一集");
            return;
        }
        playDelegate.prepareEpisode(pos);
    }

    public void setIsZan(boolean isZan) {
        barrageView.setIsZan(isZan);
    }

    public void send(BarrageEntity barrageEntity) {
        barrageView.send(barrageEntity);
    }

    public void setOnBarragePopClickListener(BarrageView.OnBarragePopClickListener onBarragePopClickListener) {
        barrageView.setOnBarragePopClickListener(onBarragePopClickListener);
    }

    @OnClick({R.id.fullscreen, R.id.tv_xuanji, R.id.tv_clarity, R.id.iv_more, R.id.iv_danmu_setting, R.id.tv_multiple, R.id.tv_barrage, R.id.iv_danmu, R.id.back, R.id.lin_screen, R.id.start, R.id.iv_tv, R.id.iv_xiaochuang, R.id.start_full, R.id.iv_share, R.id.back2, R.id.iv_screen_shot, R.id.tv_xuanji_shu, R.id.iv_next, R.id.iv_next2})
    public void onClick(View view) {
        if (view.getId() == R.id.fullscreen) {
            // Records that landscape was entered from the fullscreen button, so a later back tap
            // goes straight to onBackPressed.
            type = 2;
            ((Activity) getContext()).setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE);
        } else if (view.getId() == R.id.lin_screen) {
            ((Activity) getContext()).setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
            // From state 1 this posts the alternative view event, moves to state 0 and shows the
            // portrait episode label; from any other state it posts the default view event, hides
            // that label and returns to state 1.
            if (type == 1) {
                EventBus.getDefault().post(new PlayEvent.SetView());
                type = 0;
                tv_xuanji_shu.setVisibility(VISIBLE);
            } else {
                tv_xuanji_shu.setVisibility(GONE);
                EventBus.getDefault().post(new PlayEvent.SetDefaultView());
                type = 1;
            }
        } else if (view.getId() == R.id.back2 || view.getId() == R.id.back) {
            // From state 0, back first restores the default view and moves to state 3, so a second
            // back tap exits through onBackPressed; values outside 0 to 3 do nothing.
            if (type == 0) {
                EventBus.getDefault().post(new PlayEvent.SetDefaultView());
                type = 3;
            } else if (type == 1 || type == 2 || type == 3) {
                ((Activity) getContext()).onBackPressed();
            }
        } else if (view.getId() == R.id.tv_xuanji || view.getId() == R.id.tv_xuanji_shu) {
            platControlEpisodes.setVisibility(VISIBLE);
        } else if (view.getId() == R.id.tv_clarity) {
            platControlClarity.setVisibility(VISIBLE);
        } else if (view.getId() == R.id.iv_more) {
            platControlMore.setVisibility(VISIBLE);
        } else if (view.getId() == R.id.iv_danmu_setting) {
            platBarrageSetting.setVisibility(VISIBLE);
        } else if (view.getId() == R.id.tv_multiple) {
            platMultiple.setVisibility(VISIBLE);
        } else if (view.getId() == R.id.tv_barrage) {
            // The dialog opens only when isLoginIfNotToLoginActivity returns true; dismissing it
            // requests a fresh layout of this view.
            if (UserManager.get().isLoginIfNotToLoginActivity()) {
                SendBarrageDialog sendBarrageDialog = new SendBarrageDialog((Activity) getContext(), colors);
                sendBarrageDialog.setOnDismissListener(new Dialog.OnDismissListener() {
                    @Override
                    public void onDismiss(DialogInterface dialog) {
                        requestLayout();
                    }
                });
                sendBarrageDialog.show();
            }
        } else if (view.getId() == R.id.iv_danmu) {
            // Asks the delegate for the opposite of the icon's current selection; the icon itself
            // is changed only in onBarrageEnableChanged.
            playDelegate.setBarrageEnable(!ivDanmu.isSelected());
        } else if (view.getId() == R.id.iv_tv) {
            platTv.setVisibility(VISIBLE);
        } else if (view.getId() == R.id.start || view.getId() == R.id.start_full) {
            // state 3 is playing
            if (playDelegate.getCurrentState() != IPlayer.started) {
                // Any status other than started, including error or completion, counts as not
                // playing, so the tap starts playback.
                playDelegate.start();
            } else {
                playDelegate.pause();
            }
        } else if (view.getId() == R.id.iv_share) {
            if (UserManager.get().isLoginIfNotToLoginActivity()) {
                EventBus.getDefault().post(new ShareEvent());
            }
        }else if(view.getId() == R.id.iv_next || view.getId()==R.id.iv_next2){
            playNext();
        } else if (view.getId() == R.id.iv_screen_shot) {
            playDelegate.snapshot();
        } else if (view.getId() == R.id.iv_xiaochuang) {
            // Nothing happens until setOnClickSmallWindowListener supplies a runnable.
            if (onClickSmallWindowListener != null){
                onClickSmallWindowListener.run();
            }
        }

    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        // Every delivered MotionEvent, not only a completed tap, calls the toggle with isChanged
        // true before the default handling runs.
        dispaerControll(true);
        return super.onTouchEvent(event);
    }

    /**
     * With isChanged true, a visible overlay is hidden; otherwise the overlay is shown and a
     * three-second timer decides whether to hide it. Any earlier timer is disposed first, so
     * repeated calls restart the countdown.
     */
    private void dispaerControll(boolean isChanged) {
        if (subscribe != null && !subscribe.isDisposed())
            subscribe.dispose();
        if (rlControll.getVisibility() == VISIBLE && isChanged) {
            rlControll.setVisibility(GONE);
            platLock.setVisibility(GONE);
        } else {
            if (isHorizontal) {
                platLock.setVisibility(VISIBLE);
            }
            rlControll.setVisibility(VISIBLE);
            subscribe = Observable.timer(3000, TimeUnit.MILLISECONDS)
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribe(new Consumer<Long>() {
                        @Override
                        public void accept(Long aLong) throws Exception {
                            // If any panel in rlControlContainer is visible when the timer fires,
                            // the overlay stays and the timer is rearmed by calling back with
                            // false; the overlay hides only once every panel is closed.
                            boolean isAnyShow = false;
                            for (int i = 0; i < rlControlContainer.getChildCount(); i++) {
                                if (rlControlContainer.getChildAt(i).getVisibility() == VISIBLE) {
                                    isAnyShow = true;
                                    break;
                                }
                            }
                            if (isAnyShow) {
                                dispaerControll(false);
                            } else {
                                rlControll.setVisibility(GONE);
                                // The lock panel is shown only in horizontal mode, so it is hidden
                                // here only under the same condition.
                                if (isHorizontal) {
                                    platLock.setVisibility(GONE);
                                }
                            }
                        }
                    });
        }
    }

    public void setRotateView(int rotation) {
        hdLayout.setRotation(rotation);
    }

    /**
     * The type argument sets fullscreen and shu_layout visibility: 0 shows only shu_layout, 1 only
     * fullscreen, 2 both and 3 neither, while any other value leaves both unchanged. This argument
     * is independent of the field with the same name.
     */
    public void setOrientation(boolean isHorizontal, int type) {
        this.isHorizontal = isHorizontal;
        llHorizontal1.setVisibility(isHorizontal ? VISIBLE : GONE);
        llHorizontal2.setVisibility(isHorizontal ? VISIBLE : GONE);
        start.setVisibility(isHorizontal ? GONE : VISIBLE);
        platLock.setVisibility(isHorizontal ? VISIBLE : GONE);
        switch (type) {
            case 0:
                fullscreen.setVisibility(GONE);
                shu_layout.setVisibility(VISIBLE);
                break;
            case 1:
                fullscreen.setVisibility(VISIBLE);
                shu_layout.setVisibility(GONE);
                break;
            case 2:
                fullscreen.setVisibility(VISIBLE);
                shu_layout.setVisibility(VISIBLE);
                break;
            case 3:
                fullscreen.setVisibility(GONE);
                shu_layout.setVisibility(GONE);
                break;
        }

        iv_screen_shot.setVisibility(isHorizontal ? VISIBLE : GONE);

        tvTime.setVisibility(isHorizontal ? VISIBLE : GONE);
        ivXiaochuang.setVisibility(isHorizontal ? GONE : VISIBLE);
        barrageView.setOrientation(isHorizontal);
        platTvPlaceHolder.setOrientation(isHorizontal);
        back2.setVisibility(isHorizontal ? GONE : VISIBLE);
    }

    /**
     * This cancels the hide timer, unregisters this view's callback from the delegate and destroys
     * each child panel.
     */
    public void destroy() {
        if (subscribe != null && !subscribe.isDisposed()) {
            subscribe.dispose();
        }
        // Requires setPlayDelegate to have run, since playDelegate is dereferenced here.
        playDelegate.removePlayCallBack(onPlayCallBack);
        platControlEpisodes.destroy();
        platControlMore.destroy();
        platControlClarity.destroy();
        platMultiple.destroy();
        platPermission.destroy();
        platError.destroy();
        barrageView.destroy();
        platTv.destroy();
        platTvPlaceHolder.destroy();
        platSource.destroy();
    }

    public void setOnClickSmallWindowListener(Runnable onClickSmallWindowListener) {
        this.onClickSmallWindowListener = onClickSmallWindowListener;
    }

    public void setPlayStatus(boolean status) {
        // The same selected flag is mirrored onto the portrait and fullscreen start buttons so
        // both stay in step; onPlayStatusChanged passes false only for started.
        start.setSelected(status);
        startFull.setSelected(status);
    }

    public void setPlayLocal(boolean isPlayLocal) {
        this.isPlayLocal = isPlayLocal;
        // Only true changes visibility: it hides the barrage, clarity, episode, TV, share,
        // fullscreen and other listed controls and forces the title visible. Passing false
        // restores none of them, but the flag is still forwarded to platControlMore.
        if (isPlayLocal) {
            ivDanmu.setVisibility(GONE);
            iv_danmu_setting.setVisibility(GONE);
            tvBarrage.setVisibility(GONE);
            tvClarity.setVisibility(GONE);
            tv_xuanji.setVisibility(GONE);
            ivTv.setVisibility(GONE);
            ivXiaochuang.setVisibility(GONE);
            iv_share.setVisibility(GONE);//分享
            title.setVisibility(VISIBLE);
            fullscreen.setVisibility(GONE);//全屏


            shu_layout.setVisibility(GONE);
        }
        platControlMore.setPlayLocal(isPlayLocal);
    }

}
