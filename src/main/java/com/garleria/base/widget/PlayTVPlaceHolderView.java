/*
 * Stands in for the player while video is cast to a TV over DLNA. onScreencastBegin shows the view
 * with the TV name and keeps the DLNAPlayer; onScreencastCancel hides it and drops the player, and
 * pause, play and seek do nothing while it is null. Other PlayManager callbacks keep the title,
 * clarity label and seek bar current, and user drags on the seek bar become remote seeks. Next,
 * clarity and episode buttons go to an OnButtonClickListener, and setOrientation picks which
 * controls show in landscape or portrait.
 */
package com.garleria.base.widget;

import android.app.Activity;
import android.content.Context;
import android.content.pm.ActivityInfo;
import android.util.AttributeSet;
import android.util.Log;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.SeekBar;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.LinearLayoutCompat;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.garleria.base.R;
import com.garleria.base.aar.base.utils.DateUtil;
import com.garleria.base.aar.screening.DLNAPlayer;
import com.garleria.base.aar.screening.listener.DLNAControlCallback;
import com.garleria.base.entity.EpisodesEntity;
import com.garleria.base.entity.MovieSourceEntity;
import com.garleria.base.play.PlayManager;
import com.garleria.base.play.SimplePlayCallBack;

import java.util.List;

import org.jupnp.model.action.ActionInvocation;

public class PlayTVPlaceHolderView extends LinearLayoutCompat {

    public static final String TAG = "PlayTVPlaceHolderView";
    public SimplePlayCallBack onPlayCallBack;

    @BindView(R.id.iv_next)
    public ImageView ivNext;
    @BindView(R.id.fullscreen)
    public ImageView fullscreen;
    @BindView(R.id.tv_xuanji)
    public TextView tvXuanji;
    @BindView(R.id.tv_clarity)
    public TextView tvClarity;
    @BindView(R.id.seekBar)
    public SeekBar seekBar;
    @BindView(R.id.title)
    public TextView title;
    @BindView(R.id.start_full)
    public ImageView startFull;
    @BindView(R.id.tv_tv_name)
    public TextView tvTvName;
    @BindView(R.id.layout_top)
    public LinearLayout layoutTop;
    /**
     * Optional; each forwarding click checks it for null, so with none set those buttons do
     * nothing.
     */
    public OnButtonClickListener onButtonClickListener;
    /**
     * Written by setOrientation and read by setClarityVisibility.
     */
    public boolean isHorizontal;
    /**
     * Non-null only between a screencast begin and its cancel.
     */
    public DLNAPlayer mDLNAPlayer;

    public PlayTVPlaceHolderView(@NonNull Context context) {
        this(context, null);
    }

    public PlayTVPlaceHolderView(@NonNull Context context, @Nullable AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public PlayTVPlaceHolderView(@NonNull Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initViews();
    }

    /**
     * startFull becomes selected only when the TV confirms the pause, so a failed pause leaves the
     * button unchanged and the next tap tries to pause again.
     */
    private void pause() {
        if (mDLNAPlayer == null) return;
        mDLNAPlayer.pause(new DLNAControlCallback() {
            @Override
            public void onSuccess(@Nullable ActionInvocation invocation) {
                startFull.setSelected(true);
            }

            @Override
            public void onFailure(@Nullable ActionInvocation invocation, int errorCode, @Nullable String errorMsg) {

            }

            @Override
            public void onReceived(@Nullable ActionInvocation invocation, @Nullable Object... values) {

            }
        });
    }

    /**
     * Clears the selected state only on success, marking the cast as playing again; failures
     * change nothing.
     */
    private void play() {
        if (mDLNAPlayer == null) return;
        mDLNAPlayer.play(new DLNAControlCallback() {
            @Override
            public void onSuccess(@Nullable ActionInvocation invocation) {
                startFull.setSelected(false);
            }

            @Override
            public void onFailure(@Nullable ActionInvocation invocation, int errorCode, @Nullable String errorMsg) {

            }

            @Override
            public void onReceived(@Nullable ActionInvocation invocation, @Nullable Object... values) {

            }
        });
    }

    /**
     * timeS is passed through DateUtil.getTimeForMill to get the value sent to the TV; every
     * outcome is only logged.
     */
    private void seekTo(long timeS) {
        if (mDLNAPlayer == null) return;
        mDLNAPlayer.seekTo(DateUtil.getTimeForMill(timeS), new DLNAControlCallback() {
            @Override
            public void onSuccess(@Nullable ActionInvocation invocation) {
                Log.e(TAG, "seekTo.onSuccess:");
            }

            @Override
            public void onFailure(@Nullable ActionInvocation invocation, int errorCode, @Nullable String errorMsg) {
                Log.e(TAG, "seekTo.onReceived:");
            }

            @Override
            public void onReceived(@Nullable ActionInvocation invocation, @Nullable Object... values) {
                Log.e(TAG, "seekTo.onReceived:");
            }
        });
    }

    public void destroy() {
        PlayManager.getInstance().removePlayCallBack(onPlayCallBack);
    }

    /**
     * Called from every constructor; the fields are bound before the callback below is registered,
     * so they exist when it fires.
     */
    public void initViews() {
        View.inflate(getContext(), R.layout.layout_play_tv_place_holder, this);
        ButterKnife.bind(this);

        onPlayCallBack = new SimplePlayCallBack() {
            @Override
            public void onScreencastBegin(String tvName, DLNAPlayer player) {
                setVisibility(VISIBLE);
                tvTvName.setText(tvName);
                mDLNAPlayer = player;
            }

            @Override
            public void onScreencastCancel() {
                setVisibility(GONE);
                mDLNAPlayer = null;
            }

            // The title joins the movie name and episode name with two spaces, so movie "A" and
            // episode "2" show "A  2".
            @Override
            public void onEpisodePrepared(EpisodesEntity episodesEntity) {
                if (episodesEntity == null) return;
                title.setText(PlayManager.getInstance().getCurrentMovie().getVod_name()
                        + "  " + episodesEntity.getJuName());
            }

            // The list is kept as tvClarity's tag so setClarityVisibility can reread it after an
            // orientation change; clarityPos must index into the list when it is non-empty.
            @Override
            public void onClarityList(List<MovieSourceEntity> clarities, int clarityPos) {
                tvClarity.setTag(clarities);
                if (clarities != null && !clarities.isEmpty()) {
                    tvClarity.setText(clarities.get(clarityPos).getName());
                }
                setClarityVisibility();
            }

            // setProgress from here reports fromUser as false to the seek listener, so a progress
            // update does not trigger a remote seek.
            @Override
            public void onProgressChanged(int progress) {
                seekBar.setProgress(progress);
            }
        };

        PlayManager.getInstance().setOnPlayCallBack(onPlayCallBack);

        seekBar.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {
            @Override
            public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
                if (!fromUser) return;
                // Treats progress as a percentage of the total duration: progress 25 with a total
                // of 3600 gives 900.
                long timeS = (long) (progress / 100.0 * PlayManager.getInstance().getTotalDuration());
                seekTo(timeS);
            }

            @Override
            public void onStartTrackingTouch(SeekBar seekBar) {

            }

            @Override
            public void onStopTrackingTouch(SeekBar seekBar) {

            }
        });
    }

    /**
     * start_full toggles on its selected state: unselected means playing, so a tap pauses, and
     * selected means a tap resumes. tv_cancel_tv ends casting through PlayManager, fullscreen
     * forces landscape, and back goes to the activity.
     */
    @OnClick({R.id.start_full, R.id.iv_next, R.id.tv_clarity, R.id.tv_xuanji, R.id.tv_cancel_tv, R.id.fullscreen, R.id.back})
    public void onClick(View view) {
        int vId = view.getId();

        if (vId == R.id.start_full) {
            if (!startFull.isSelected()) {
                pause();
            } else {
                play();
            }
        } else if (vId == R.id.iv_next) {
            if (onButtonClickListener != null) onButtonClickListener.onClickNext();
        } else if (vId == R.id.tv_clarity) {
            if (onButtonClickListener != null) onButtonClickListener.onClickClarity();
        } else if (vId == R.id.tv_xuanji) {
            if (onButtonClickListener != null) onButtonClickListener.onClickXuanji();
        } else if (vId == R.id.tv_cancel_tv) {
            PlayManager.getInstance().screencastCancel();
        } else if (vId == R.id.fullscreen) {
            ((Activity) getContext()).setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE);
        } else if (vId == R.id.back) {
            ((Activity) getContext()).onBackPressed();
        }
    }

    /**
     * Clarity shows only in landscape and only when the stored list is non-empty; in portrait it
     * is always hidden.
     */
    public void setClarityVisibility() {
        if (isHorizontal) {
            List<MovieSourceEntity> clarities = (List<MovieSourceEntity>) tvClarity.getTag();
            if (clarities == null || clarities.isEmpty())
                tvClarity.setVisibility(GONE);
            else tvClarity.setVisibility(VISIBLE);
        } else {
            tvClarity.setVisibility(GONE);
        }
    }

    public void setOnButtonClickListener(OnButtonClickListener onButtonClickListener) {
        this.onButtonClickListener = onButtonClickListener;
    }

    /**
     * Landscape shows next, the episode list and the top bar and hides fullscreen; portrait does
     * the reverse. Clarity is rechecked last because it depends on the new flag.
     */
    public void setOrientation(boolean isHorizontal) {
        this.isHorizontal = isHorizontal;
        ivNext.setVisibility(isHorizontal ? VISIBLE : GONE);
        tvXuanji.setVisibility(isHorizontal ? VISIBLE : GONE);
        fullscreen.setVisibility(isHorizontal ? GONE : VISIBLE);
        layoutTop.setVisibility(isHorizontal ? VISIBLE : GONE);
        setClarityVisibility();
    }


    /**
     * Receives the clicks this view does not handle itself; set through setOnButtonClickListener.
     */
    public interface OnButtonClickListener {
        void onClickXuanji();

        void onClickClarity();

        void onClickNext();
    }
}
