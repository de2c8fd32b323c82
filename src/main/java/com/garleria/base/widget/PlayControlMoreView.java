/*
 * Shows the player's extra-controls panel: seek bars for volume and window brightness, a row of
 * three scale-mode options, and items for source, collect, cache and snapshot. The constructor
 * registers the view with the default EventBus and adds onPlayCallBack to PlayManager, so volume
 * reports move voiceProgress and collect results arrive through collected; destroy undoes both
 * registrations. initViews inflates the layout and binds the fields that every other method reads.
 * Making the panel visible again through setVisibility reloads both seek bars from the current
 * brightness and volume.
 */
package com.garleria.base.widget;

import android.content.Context;
import android.provider.Settings;
import android.util.AttributeSet;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.SeekBar;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.LinearLayoutCompat;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.aliyun.player.IPlayer;
import com.garleria.base.R;
import com.garleria.base.aar.base.manager.ActivityStackManager;
import com.garleria.base.aar.base.manager.UserManager;
import com.garleria.base.event.CollectedEvent;
import com.garleria.base.event.DownloadEvent;
import com.garleria.base.play.PlayManager;
import com.garleria.base.play.SimplePlayCallBack;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class PlayControlMoreView extends BaseControlView {

    @BindView(R.id.light_progress)
    public SeekBar lightProgress;
    @BindView(R.id.voice_progress)
    public SeekBar voiceProgress;
    @BindView(R.id.item_source)
    public MineTabItemView itemSource;
    @BindView(R.id.item_collected)
    public MineTabItemView itemCollected;
    @BindView(R.id.item_cache)
    public MineTabItemView itemCache;
    @BindView(R.id.item_screen)
    public MineTabItemView itemScreen;
    @BindView(R.id.ll_container)
    public LinearLayoutCompat llContainer;

    /**
     * Registered with PlayManager in the constructor, it copies a reported volume into
     * voiceProgress. That setProgress does not send the value back to PlayManager, because the
     * seek bar listener acts only on fromUser changes.
     */
    public SimplePlayCallBack onPlayCallBack = new SimplePlayCallBack() {
        @Override
        public void onVoiceChanged(int voice) {
            voiceProgress.setProgress(voice);
        }
    };

    /**
     * Set through setOnShowSourceClickListener; while it is null, tapping the source item does
     * nothing.
     */
    public OnClickListener onShowSourceClickListener;

    public PlayControlMoreView(@NonNull Context context) {
        this(context, null);
    }

    public PlayControlMoreView(@NonNull Context context, @Nullable AttributeSet attrs) {
        this(context, attrs, 0);
    }

    /**
     * Both registrations made here are paired with destroy, which has to run when the panel is
     * discarded or the view stays registered with the bus and the player manager.
     */
    public PlayControlMoreView(@NonNull Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        EventBus.getDefault().register(this);
        PlayManager.getInstance().setOnPlayCallBack(onPlayCallBack);
    }

    /**
     * Delivered on the main thread for each CollectedEvent.Success posted on the default bus; the
     * selected state and the label of the collect item both follow event.isCollected.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void collected(CollectedEvent.Success event) {
        itemCollected.setSelected(event.isCollected);
        itemCollected.setText(event.isCollected ? "取消收藏" : "收藏");
    }

    public void destroy() {
        PlayManager.getInstance().removePlayCallBack(onPlayCallBack);
        EventBus.getDefault().unregister(this);
    }

    @Override
    public void initViews() {
        View.inflate(getContext(), R.layout.layout_play_control_more, this);
        ButterKnife.bind(this);
        // The maximum comes from PlayManager so that each progress step equals one volume step
        // passed to setVoice.
        voiceProgress.setMax(PlayManager.getInstance().getMaxVoice());
        voiceProgress.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {
            @Override
            public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
                // Only user drags reach PlayManager; setProgress calls from onPlayCallBack or
                // setVisibility would otherwise send the same volume straight back.
                if (fromUser) {
                    PlayManager.getInstance().setVoice(progress);
                }
            }

            @Override
            public void onStartTrackingTouch(SeekBar seekBar) {

            }

            @Override
            public void onStopTrackingTouch(SeekBar seekBar) {

            }
        });


        // The range matches the 0–255 system brightness, and setWindowBrightness divides by 255,
        // so for example progress 128 gives a window brightness of about 0.5.
        lightProgress.setMax(255);
        lightProgress.setProgress(getScreenBrightness());
        lightProgress.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {
            @Override
            public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
                // Unlike the volume bar, every change is applied, including setProgress calls and
                // the plus and minus buttons that move the bar with incrementProgressBy.
                setWindowBrightness(progress);
            }

            @Override
            public void onStartTrackingTouch(SeekBar seekBar) {

            }

            @Override
            public void onStopTrackingTouch(SeekBar seekBar) {

            }
        });


        // Each child of llContainer is one scale option; the loop also marks the player's current
        // mode as selected before any option is tapped.
        for (int i = 0; i < llContainer.getChildCount(); i++) {
            notifyScaleChanged();
            llContainer.getChildAt(i).setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Options are matched here by id, but notifyScaleChanged selects by position,
                    // so tv_scale_1 to tv_scale_3 must be the first three children in that order.
                    int id = v.getId();
                    if (id == R.id.tv_scale_1) {
                        PlayManager.getInstance().setScaleMode(IPlayer.ScaleMode.SCALE_ASPECT_FIT);

                    } else if (id == R.id.tv_scale_2) {
                        PlayManager.getInstance().setScaleMode(IPlayer.ScaleMode.SCALE_ASPECT_FILL);

                    } else if (id == R.id.tv_scale_3) {
                        PlayManager.getInstance().setScaleMode(IPlayer.ScaleMode.SCALE_TO_FILL);

                    }
                    notifyScaleChanged();
                }
            });
        }
    }

    /**
     * Clears every child's selected state and selects the child whose index matches the player's
     * mode: 0 for aspect fit, 1 for aspect fill, 2 for fill. Any other mode leaves no child
     * selected.
     */
    private void notifyScaleChanged() {
        for (int i = 0; i < llContainer.getChildCount(); i++) {
            llContainer.getChildAt(i).setSelected(false);
            IPlayer.ScaleMode scaleMode = PlayManager.getInstance().getScaleMode();
            switch (scaleMode) {
                case SCALE_ASPECT_FIT:
                    if (i == 0) {
                        llContainer.getChildAt(i).setSelected(true);
                    }
                    break;
                case SCALE_ASPECT_FILL:
                    if (i == 1) {
                        llContainer.getChildAt(i).setSelected(true);
                    }
                    break;
                case SCALE_TO_FILL:
                    if (i == 2) {
                        llContainer.getChildAt(i).setSelected(true);
                    }
                    break;
            }
        }
    }

    @OnClick({R.id.item_collected, R.id.item_source, R.id.item_screen, R.id.item_cache, R.id.iv_voice_less, R.id.iv_voice_add, R.id.iv_light_less, R.id.iv_light_add})
    public void onClick(View view) {
        int id = view.getId();
        if (id == R.id.item_source) {
            if (onShowSourceClickListener != null) {
                onShowSourceClickListener.onClick(view);
            }
        } else if (id == R.id.item_collected) {
            // Collect and cache act only when isLoginIfNotToLoginActivity returns true.
            if (UserManager.get().isLoginIfNotToLoginActivity()) {
                // The result returns as CollectedEvent.Success and is handled by collected, which
                // updates this item.
                EventBus.getDefault().post(new CollectedEvent.Start());
            }
        } else if (id == R.id.item_cache) {
            if (UserManager.get().isLoginIfNotToLoginActivity()) {
                // The panel hides itself before DownloadEvent is posted.
                setVisibility(GONE);
                EventBus.getDefault().post(new DownloadEvent());
            }
        } else if (id == R.id.iv_voice_less) {
            // The volume buttons step one from the bar's position without moving the bar; it
            // changes only if PlayManager reports the new volume through onPlayCallBack.
            PlayManager.getInstance().setVoice(voiceProgress.getProgress() - 1);
        } else if (id == R.id.iv_voice_add) {
            PlayManager.getInstance().setVoice(voiceProgress.getProgress() + 1);
        } else if (id == R.id.iv_light_less) {
            // The brightness buttons move the bar by its key increment, and the bar's listener
            // then applies the value to the window.
            lightProgress.incrementProgressBy(-lightProgress.getKeyProgressIncrement());
        } else if (id == R.id.iv_light_add) {
            lightProgress.incrementProgressBy(lightProgress.getKeyProgressIncrement());
        } else if (id == R.id.item_screen) {
            PlayManager.getInstance().snapshot();
        }
    }

    /**
     * For local playback the three items become INVISIBLE rather than GONE, so they keep their
     * space in the layout.
     */
    public void setPlayLocal(boolean isLocal) {
        itemCache.setVisibility(isLocal ? INVISIBLE : VISIBLE);
        itemCollected.setVisibility(isLocal ? INVISIBLE : VISIBLE);
        itemSource.setVisibility(isLocal ? INVISIBLE : VISIBLE);
    }

    /**
     * Reads the system brightness through the top activity's content resolver; 125 is returned
     * when the setting is absent or the read throws.
     */
    private int getScreenBrightness() {
        int value = 125;
        try {
            value = Settings.System.getInt(ActivityStackManager.getInstance().getTopActivity().getContentResolver(), Settings.System.SCREEN_BRIGHTNESS, 125);
        } catch (Exception e) {
            e.printStackTrace();
        }
        return value;
    }

    /**
     * Changes only the top activity's window brightness, as a 0–1 fraction, not the system
     * setting; any exception is printed and ignored.
     */
    private void setWindowBrightness(int brightness) {
        try {
            Window window = ActivityStackManager.getInstance().getTopActivity().getWindow();
            WindowManager.LayoutParams lp = window.getAttributes();
            lp.screenBrightness = brightness / 255f;
            window.setAttributes(lp);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public void setVisibility(int visibility) {
        super.setVisibility(visibility);
        // Brightness is re-read only when the bar sits at 0, so a value the user chose is kept,
        // while volume is always reloaded from PlayManager. Setting lightProgress here also fires
        // its listener, which applies the read value to the window.
        if (visibility == VISIBLE) {
            if (lightProgress.getProgress() == 0) {
                lightProgress.setProgress(getScreenBrightness());
            }
            voiceProgress.setProgress(PlayManager.getInstance().getCurrentVoice());
        }
    }

    public void setOnShowSourceClickListener(OnClickListener listener) {
        onShowSourceClickListener = listener;
    }
}
