/*
 * Provides a playback-speed picker. Each child of llContainer is a text label that sets the player
 * speed when tapped and is marked selected when PlayManager reports a matching speed. The speed
 * callback is registered with PlayManager at the end of initViews and must be removed again
 * through destroy.
 */
package com.garleria.base.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.LinearLayoutCompat;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.garleria.base.R;
import com.garleria.base.play.PlayManager;
import com.garleria.base.play.SimplePlayCallBack;

/**
 * 播放倍速
 */
public class PlayMultipleView extends BaseControlView {

    @BindView(R.id.ll_container)
    public LinearLayoutCompat llContainer;

    public SimplePlayCallBack onPlayCallBack;

    public PlayMultipleView(@NonNull Context context) {
        this(context, null);
    }

    public PlayMultipleView(@NonNull Context context, @Nullable AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public PlayMultipleView(@NonNull Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    public void destroy() {
        PlayManager.getInstance().removePlayCallBack(onPlayCallBack);
    }

    @Override
    public void initViews() {
        View.inflate(getContext(), R.layout.layout_play_mutiple, this);
        ButterKnife.bind(this);
        this.onPlayCallBack = new SimplePlayCallBack(){
            @Override
            public void onPlaySpeedChanged(float playSpeed) {
                // A child is selected when its text contains String.valueOf(playSpeed). For 1.5f
                // that string is "1.5", which matches a label 1.5X, while 2.0f needs "2.0" in the
                // label. Every child must be a TextView, or the cast throws.
                for (int i = 0; i < llContainer.getChildCount(); i++) {
                    llContainer.getChildAt(i).setSelected(((TextView) llContainer.getChildAt(i)).getText().toString().contains(String.valueOf(playSpeed)));
                }
            }
        };
        for (int i = 0; i < llContainer.getChildCount(); i++) {
            llContainer.getChildAt(i).setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Strips X and parses the rest, so a label 0.75X sets speed 0.75f. The
                    // highlight then follows through onPlaySpeedChanged, not here.
                    PlayManager.getInstance().setPlaySpeed(Float.parseFloat(((TextView) v).getText().toString().replace("X", "")));
                }
            });
        }
        PlayManager.getInstance().setOnPlayCallBack(onPlayCallBack);
    }
}
