/*
 * Overlays a lock button on the player. The selected state of ivLock is the lock state: onClick
 * flips it and tells onLockCallBack. While locked, the view takes every touch, and the icon hides
 * itself three seconds after the last touch or toggle. setVisibility keeps the container shown
 * while locked.
 */
package com.garleria.base.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.LinearLayoutCompat;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.garleria.base.R;
import com.garleria.base.manager.CallBack;

import io.reactivex.Observable;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;
import io.reactivex.functions.Consumer;

import java.util.concurrent.TimeUnit;

/**
 * 播放锁
 */
public class PlayLockView extends LinearLayoutCompat {

    @BindView(R.id.iv_lock)
    public ImageView ivLock;

    public Disposable subscribe;
    public CallBack<Boolean> onLockCallBack;

    public PlayLockView(@NonNull Context context) {
        this(context, null);
    }

    public PlayLockView(@NonNull Context context, @Nullable AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public PlayLockView(@NonNull Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initViews();
    }

    public void initViews() {
        View.inflate(getContext(), R.layout.layout_play_lock, this);
        ButterKnife.bind(this);
        //让下面的不可点击
        setClickable(true);
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        // Returning false when unlocked leaves the gesture to the views beneath. When locked,
        // every touch is consumed and restarts the icon's three-second timer.
        if (ivLock.isSelected()) {
            notifyLock();
        }
        return ivLock.isSelected();
    }

    @OnClick(R.id.iv_lock)
    public void onClick(View view) {
        if (view.getId() == R.id.iv_lock) {
            ivLock.setSelected(!ivLock.isSelected());
            if (onLockCallBack != null) onLockCallBack.onCallBack(ivLock.isSelected());
            notifyLock();
        }
    }


    /**
     * 播放几秒之后自动隐藏自己
     */
    private void notifyLock() {
        // Disposing the pending timer leaves only the newest one running, so two touches 1000 ms
        // apart hide the icon 3000 ms after the second.
        if (subscribe != null && !subscribe.isDisposed()) {
            subscribe.dispose();
        }
        ivLock.setVisibility(VISIBLE);
        subscribe = Observable.timer(3000, TimeUnit.MILLISECONDS).
                observeOn(AndroidSchedulers.mainThread()).
                subscribe(new Consumer<Long>() {
                    @Override
                    public void accept(Long aLong) throws Exception {
                        if (ivLock.isSelected()) {
                            ivLock.setVisibility(GONE);
                        }
                    }
                });
    }

    public void setOnLockCallBack(CallBack<Boolean> onLockCallBack) {
        this.onLockCallBack = onLockCallBack;
    }

    public boolean isLocked() {
        return ivLock.isSelected();
    }

    @Override
    public void setVisibility(int visibility) {
        // While locked, only the icon follows the requested visibility and the container is never
        // hidden. Hiding the controls then still leaves this view catching touches.
        if (!ivLock.isSelected()) {
            super.setVisibility(visibility);
        }
        ivLock.setVisibility(visibility);
    }
}
