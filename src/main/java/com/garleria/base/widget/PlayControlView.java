/*
 * Turns touches on the player surface into gestures. A horizontal drag previews a seek position
 * and seeks on release; a vertical drag sets window brightness on the left half and volume on the
 * right half. A 500 ms hold starts fast-forward or rewind by side, and quick taps become single or
 * double clicks. onTouchEvent records the press and arms the hold timer, picks a gesture once
 * movement reaches 10 px on either axis, and passes the running offset to touchMove; touchUp
 * applies or ends the gesture and resets status. Player calls go through the PlayDelegate that
 * setPlayDelegate supplies, and the light, voice and progress overlays are shown during a gesture
 * and hidden on release.
 */
package com.garleria.base.widget;

import android.content.Context;
import android.provider.Settings;
import android.util.AttributeSet;
import android.util.Log;
import android.view.MotionEvent;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.Nullable;
import androidx.appcompat.widget.LinearLayoutCompat;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.garleria.base.R;
import com.garleria.base.aar.base.manager.ActivityStackManager;
import com.garleria.base.aar.base.utils.DateUtil;
import com.garleria.base.play.PlayDelegate;

import io.reactivex.Observable;
import io.reactivex.ObservableSource;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;
import io.reactivex.functions.Consumer;
import io.reactivex.schedulers.Schedulers;

import java.util.concurrent.TimeUnit;

public class PlayControlView extends RelativeLayout {

    @BindView(R.id.ll_voice)
    public LinearLayoutCompat llVoice;
    @BindView(R.id.ll_light)
    public LinearLayoutCompat llLight;
    @BindView(R.id.pb_voice)
    public ProgressBar pbVoice;
    @BindView(R.id.pb_light)
    public ProgressBar pbLight;
    @BindView(R.id.ll_progress)
    public LinearLayoutCompat llProgress;
    @BindView(R.id.iv_img)
    public ImageView ivImg;
    @BindView(R.id.tv_progress)
    public TextView tvProgress;

    //空闲 seek to 亮度 音量 快进 快退 Click
    public final int STATUS_EMPTY = 0;
    /**
     * Values of status: ACTION_DOWN sets STATUS_EMPTY, the first qualifying move or the hold timer
     * replaces it, and touchUp or the click timer sets it back.
     */
    public final int STATUS_SEEK_TO = 1;
    public final int STATUS_LIGHT = 2;
    public final int STATUS_VOICE = 3;
    public final int STATUS_FORWARD = 4;
    public final int STATUS_BACKWARD = 5;
    public final int STATUS_CLICK = 6;
    public final int STATUS_DOUBLE_CLICK = 7;

    /**
     * Supplied by setPlayDelegate; seek, volume and hold gestures call into it, so it must be set
     * before they happen.
     */
    public PlayDelegate playDelegate;
    /**
     * The pending hold timer, followed by its repeating ticks; disposed when a move passes the
     * threshold and on release.
     */
    public Disposable longClickSubscribe;
    /**
     * The pending single-click timer; a second tap that finds it still running becomes a double
     * click.
     */
    public Disposable clickSubscribe;
    /**
     * Press position: move offsets are measured from it, and downX decides which half of the view
     * a vertical drag or a hold belongs to.
     */
    public float downX, downY;
    /**
     * Press time, compared with the release time to detect a tap.
     */
    public long currentTime;
    /**
     * -1 means the brightness is not read yet. It is the brightness a drag starts from; touchUp
     * keeps each drag's result for the next one.
     */
    public int currentBrightness = -1;
    /**
     * 0 makes the next vertical drag read the player's volume; touchUp resets it after each volume
     * drag, so every volume drag starts from the player's current value.
     */
    public int currentVoice = 0;
    public int status = STATUS_EMPTY;
    /**
     * Seek start position in ms; 0 makes the next seek move read it from the player, and touchUp
     * resets it after each seek.
     */
    public long currentDuration = 0;
    /**
     * -1 until the first long press. Each long press then stores the speed restored after
     * fast-forward.
     */
    public float currentPlaySpeed = -1;
    /**
     * Stored by setOnClickListener and called from the click timer instead of by View's own click
     * handling.
     */
    public OnClickListener onClickListener;
    public OnClickListener onDoubleClickListener;

    public PlayControlView(Context context) {
        this(context, null);
    }

    public PlayControlView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public PlayControlView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);

        View.inflate(getContext(), R.layout.layout_play_control, this);
        ButterKnife.bind(this);
        // Matches the 0–255 range that setLight clamps to.
        pbLight.setMax(255);
    }

    public void setPlayDelegate(PlayDelegate playDelegate) {
        this.playDelegate = playDelegate;
        // The volume bar's range follows the delegate's maximum, which setVoice also clamps to.
        pbVoice.setMax(playDelegate.getMaxVoice());
    }

    /**
     * Runs when the hold fires and on every one-second tick after it. Forward sets speed 3 again;
     * rewind seeks 6000 ms back from the current position, so after 3 s of holding (calls at 0.5,
     * 1.5 and 2.5 s) it has stepped back three times.
     */
    private void notifyForwardOrBackward() {
        ivImg.setImageResource((status == STATUS_FORWARD ? R.drawable.icon_kuaijin : R.drawable.icon_kuaitui));
        tvProgress.setText(status == STATUS_FORWARD ? "快进x3" : "快退x3");
        llProgress.setVisibility(VISIBLE);
        if (status == STATUS_FORWARD) {
            Log.e("garleria", "快进中");
            playDelegate.setPlaySpeed(3);
        } else {
            playDelegate.seekTo(playDelegate.getCurrentDuration() - 6000);
            Log.e("garleria", "快退中");
        }

    }

    /**
     * After 500 ms, if the touch is still STATUS_EMPTY, x picks forward (right half, midpoint
     * included) or backward, the current speed is saved for touchUp, and notifyForwardOrBackward
     * runs; an interval then repeats that call each second on the main thread until the
     * subscription is disposed.
     */
    private void notifyLongClick(float x) {
        // An earlier timer is disposed, so only one hold sequence runs at a time.
        if (longClickSubscribe != null && !longClickSubscribe.isDisposed()) {
            longClickSubscribe.dispose();
        }
        longClickSubscribe = Observable.timer(500, TimeUnit.MILLISECONDS)
                .observeOn(AndroidSchedulers.mainThread())
                .map(new io.reactivex.functions.Function<Long, Long>() {
                    @Override
                    public Long apply(Long aLong) throws Exception {
                        Log.e("garleria", "notifyLongClick:" + status);
                        // status is still EMPTY here only if no move passed the threshold within
                        // 500 ms, since such a move disposes this subscription.
                        if (status == STATUS_EMPTY) {
                            if (x >= getWidth() / 2) {
                                status = STATUS_FORWARD;
                            } else {
                                status = STATUS_BACKWARD;
                            }
                            currentPlaySpeed = playDelegate.getPlaySpeed();
                            notifyForwardOrBackward();
                        }
                        return aLong;
                    }
                })
                .observeOn(Schedulers.newThread())
                .flatMap(new io.reactivex.functions.Function<Long, ObservableSource<Long>>() {
                    @Override
                    public ObservableSource<Long> apply(Long aLong) throws Exception {
                        // The first interval tick comes one second after the hold fires.
                        return Observable.interval(1000, TimeUnit.MILLISECONDS);
                    }
                })
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Consumer<Long>() {
                    @Override
                    public void accept(Long aLong) throws Exception {
                        notifyForwardOrBackward();
                    }
                });

    }

    ///////////////////////////////////////////////////////////////////////////
    // 触摸滑动改变
    ///////////////////////////////////////////////////////////////////////////
    @Override
    public boolean onTouchEvent(MotionEvent event) {
        switch (event.getAction()) {
            case MotionEvent.ACTION_DOWN:
                // Each press starts clean: status, press point and time are reset, and the hold
                // timer is armed.
                status = STATUS_EMPTY;
                downX = event.getX();
                downY = event.getY();
                Log.e("garleria", status + "_ACTION_DOWN：" + downX + "," + downY);
                notifyLongClick(downX);
                currentTime = System.currentTimeMillis();
                break;
            case MotionEvent.ACTION_MOVE:
                float moveX = event.getX(), moveY = event.getY();
                float transX = moveX - downX, transY = moveY - downY;
                Log.e("garleria", status + "_trans：" + transX + "," + transY);
                if (status == STATUS_EMPTY) { // 刚刚触发的滑动

                    // 判断移动的距离是否能允许,太小不允许
                    if (Math.abs(transX) < 10 && Math.abs(transY) < 10) {
                        return true;
                    }

                    // 横向和纵向都会阻止longClick
                    if (longClickSubscribe != null && !longClickSubscribe.isDisposed()) {
                        longClickSubscribe.dispose();
                    }

                    // 确定类型
                    if (Math.abs(transX) >= Math.abs(transY)) { // 横向
                        Log.e("garleria", "横向移动：" + transX);
                        status = STATUS_SEEK_TO;
                    } else { // 纵向
                        Log.e("garleria", "纵向移动：" + transY);
                        // The press point, not the current point, picks the side, and the middle
                        // pixel counts as left, giving brightness.
                        if (downX <= getWidth() / 2) { // 左侧

                            status = STATUS_LIGHT;
                            llLight.setVisibility(VISIBLE);
                        } else {
                            status = STATUS_VOICE;
                            llVoice.setVisibility(VISIBLE);
                        }
                    }

                }
                // Runs on each move the 10 px check does not cut off, always with the total offset
                // from the press point rather than the step since the last event.
                touchMove(transX, transY);
                break;
            case MotionEvent.ACTION_CANCEL:
                // A cancelled touch ends its gesture like a release, but is never a tap.
                currentTime = 0;
            case MotionEvent.ACTION_UP:
                touchUp();
                Log.e("garleria", "=================================");
                break;
        }
        return true;
    }

    private void touchUp() {
        if (longClickSubscribe != null && !longClickSubscribe.isDisposed()) {
            longClickSubscribe.dispose();
        }
        // A tap is a release with no gesture chosen and less than 200 ms after the press.
        if (status == STATUS_EMPTY && System.currentTimeMillis() - currentTime < 200) {
            status = STATUS_CLICK;
            // A pending click timer means this tap came within 200 ms of the previous tap's
            // release. The timer is dropped so no single click fires, and the double-click
            // listener runs instead.
            if (clickSubscribe != null && !clickSubscribe.isDisposed()) {
                clickSubscribe.dispose();
                status = STATUS_DOUBLE_CLICK;
                if (onDoubleClickListener != null) {
                    onDoubleClickListener.onClick(this);
                }
                status = STATUS_EMPTY;
            } else {
                // The single click fires only after 200 ms pass without another tap, so every
                // single click is delayed by that long.
                clickSubscribe = Observable.timer(200, TimeUnit.MILLISECONDS)
                        .observeOn(AndroidSchedulers.mainThread())
                        .subscribe(new Consumer<Long>() {
                            @Override
                            public void accept(Long aLong) throws Exception {
                                Log.e("garleria", "响应click");
                                if (onClickListener != null) {
                                    onClickListener.onClick(PlayControlView.this);
                                }
                                status = STATUS_EMPTY;
                            }
                        });
            }
        } else {
            // Ends a gesture: volume forgets its start so the next drag re-reads the player,
            // brightness keeps its last value, a seek is applied from the stored position, and
            // fast-forward restores the saved speed. Rewind restores nothing because it only
            // seeks.
            switch (status) {
                case STATUS_VOICE:
                    currentVoice = 0;
                    break;
                case STATUS_LIGHT:
                    currentBrightness = pbLight.getProgress();
                    break;
                case STATUS_SEEK_TO:
                    // The tag holds the clamped millisecond position that seekToPosition set on
                    // the last move.
                    playDelegate.seekTo((long) tvProgress.getTag());
                    currentDuration = 0;
                    break;
                case STATUS_FORWARD:
                    playDelegate.setPlaySpeed(currentPlaySpeed);
                    break;
            }
            llLight.setVisibility(GONE);
            llVoice.setVisibility(GONE);
            llProgress.setVisibility(GONE);
            status = STATUS_EMPTY;
        }
    }

    private void touchMove(float transX, float transY) {
        switch (status) {
            case STATUS_SEEK_TO:
                seekToPosition(transX);
                break;
            case STATUS_LIGHT:
                setLight(transY);
                break;
            case STATUS_VOICE:
                setVoice(transY);
                break;
        }
    }

    /**
     * Maps the horizontal offset to 5 px per second, added to the position read on the first move.
     * From 60000 ms, 100 px right previews 80000 ms, and 400 px left gives -20000, clamped to 0.
     * The value is only shown and stored in the tag; touchUp does the seek.
     */
    private void seekToPosition(float transX) { // 移动进度


        if (currentDuration == 0) {
            currentDuration = playDelegate.getCurrentDuration();
        }
        ivImg.setImageResource((transX >= 0 ? R.drawable.icon_kuaijin : R.drawable.icon_kuaitui));
        float progress = currentDuration + (transX * 1000 / 5);
        tvProgress.setText(DateUtil.getTimeForMill((long) (progress >= 0 ? progress : 0)));
        tvProgress.setTag((long) (progress >= 0 ? progress : 0));
        llProgress.setVisibility(VISIBLE);
    }

    private void setLight(float transY) {
        // Only the first brightness drag reads the system setting; later drags continue from the
        // value touchUp kept.
        if (currentBrightness == -1) {
            currentBrightness = getScreenBrightness();
        }
        // transY is the total offset from the press point, so it is added to the drag's starting
        // brightness. For example, holding 300 px above gives 3 more. The result is kept within 0–255.
        int light = (int) (currentBrightness + (-transY) / 100);
        light = Math.max(light, 0);
        light = Math.min(light, 255);
        Log.e("garleria", "亮度设置：" + light);
        setWindowBrightness(light);
        pbLight.setProgress(light);
    }

    /**
     * Uses the same arithmetic as setLight but clamps to 0–getMaxVoice: from volume 5, holding 300
     * px up gives 8 and 800 px down gives 0. If the player reports 0, currentVoice stays 0 and is
     * read again on each move.
     */
    private void setVoice(float transY) {
        int maxVoice = playDelegate.getMaxVoice();
        if (currentVoice == 0) {
            currentVoice = playDelegate.getCurrentVoice();
        }
        int voice = (int) (currentVoice + (-transY) / 100);
        voice = Math.max(voice, 0);
        voice = Math.min(voice, maxVoice);
        Log.e("garleria", "音量设置：" + voice);
        playDelegate.setVoice(voice);
        pbVoice.setProgress(voice);
    }
    ///////////////////////////////////////////////////////////////////////////
    // 亮度调节
    ///////////////////////////////////////////////////////////////////////////

    @Override
    public void setOnClickListener(@Nullable OnClickListener l) {
        // super is not called, so View never stores this listener; taps are detected in
        // onTouchEvent and the listener runs from the click timer.
        this.onClickListener = l;
    }

    public void setOnDoubleClickListener(@Nullable OnClickListener l) {
        this.onDoubleClickListener = l;
    }

    /**
     * Sets only the top activity's window brightness as a 0–1 fraction; 255 maps to 1.0. Unlike
     * the other panel, nothing catches failures here.
     */
    private void setWindowBrightness(int brightness) {
        Window window = ActivityStackManager.getInstance().getTopActivity().getWindow();
        WindowManager.LayoutParams lp = window.getAttributes();
        lp.screenBrightness = brightness / 255f;
        window.setAttributes(lp);
    }

    /**
     * 获取当前屏幕亮度值 0--255
     */
    private int getScreenBrightness() {
        // 125 is returned when the setting is absent.
        return Settings.System.getInt(ActivityStackManager.getInstance().getTopActivity().getContentResolver(), Settings.System.SCREEN_BRIGHTNESS, 125);
    }
}
