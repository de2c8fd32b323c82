/*
 * Lets the user change barrage text size, opacity, speed and display area. Each control writes its
 * value to SPUtils at once and then, if a listener is set, reports it through
 * OnBarrageSettingChanged. initViews inflates the layout and restores every control from SPUtils
 * before it attaches the listeners, so restoring saved values neither writes them back nor fires
 * callbacks. The listener may be set before or after initViews, because each handler reads it at
 * call time.
 */
package com.garleria.base.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.SeekBar;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.LinearLayoutCompat;

import com.garleria.base.Constans;
import com.garleria.base.R;
import com.garleria.base.aar.base.utils.SPUtils;

/**
 * Barrage settings (size, alpha, speed, display area), kept in SPUtils where BarrageView reads them.
 */
public class PlayBarrageSettingView extends BaseControlView {

    public SeekBar sbSize;
    public SeekBar sbAlpha;
    public SeekBar sbSpeed;
    public LinearLayoutCompat llDisplay;
    /**
     * Optional receiver of changes; settings are saved whether or not it is set.
     */
    public OnBarrageSettingChanged onBarrageSettingChanged;

    public PlayBarrageSettingView(@NonNull Context context) {
        this(context, null);
    }

    public PlayBarrageSettingView(@NonNull Context context, @Nullable AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public PlayBarrageSettingView(@NonNull Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    @Override
    public void initViews() {
        View.inflate(getContext(), R.layout.layout_play_barrage_setting, this);
        sbSize = findViewById(R.id.sb_size);
        sbAlpha = findViewById(R.id.sb_alpha);
        sbSpeed = findViewById(R.id.sb_speed);
        llDisplay = findViewById(R.id.ll_display);
        // The size is stored without the 9 sp BarrageView adds when it reads it.
        sbSize.setProgress(SPUtils.getInstance().getInt(Constans.KEY_BARRAGE_SIZE, 9));
        // Opacity is stored as a float from 0 to 1 and shown as a percentage, e.g. a stored 0.5
        // gives progress 50 and the default 1 gives 100; the cast drops any fraction.
        sbAlpha.setProgress((int) (SPUtils.getInstance().getFloat(Constans.KEY_BARRAGE_ALPHA, 1) * 100));
        sbSpeed.setProgress(SPUtils.getInstance().getInt(Constans.KEY_BARRAGE_SPEED, 3));
        // Area 2 is selected when nothing is stored; a stored index with no matching child leaves
        // every child unselected.
        notifyDisplayChanged(SPUtils.getInstance().getInt(Constans.KEY_BARRAGE_DISPLAY, 2));

        // The handler runs for every progress change, including ones made in code, since fromUser
        // is not checked.
        sbSize.setOnSeekBarChangeListener(new OnProgressChanged() {
            @Override
            public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
                SPUtils.getInstance().put(Constans.KEY_BARRAGE_SIZE, progress);
                if (onBarrageSettingChanged != null) {
                    // Listeners get the text size with the 9 added, e.g. progress 6 reports 15.
                    onBarrageSettingChanged.onTextSizeChanged(progress + 9);
                }
            }
        });
        sbAlpha.setOnSeekBarChangeListener(new OnProgressChanged() {
            @Override
            public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
                // Progress is divided by 100, e.g. progress 37 is stored and reported as 0.37.
                SPUtils.getInstance().put(Constans.KEY_BARRAGE_ALPHA, progress / 100f);
                if (onBarrageSettingChanged != null) {
                    onBarrageSettingChanged.onAlphaChanged(progress / 100f);
                }
            }
        });
        sbSpeed.setOnSeekBarChangeListener(new OnProgressChanged() {
            @Override
            public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
                SPUtils.getInstance().put(Constans.KEY_BARRAGE_SPEED, progress);
                if (onBarrageSettingChanged != null) {
                    onBarrageSettingChanged.onSpeedChanged(progress);
                }
            }
        });
        // The children of ll_display are the areas 0..4 in BarrageView's order.
        for (int i = 0; i < llDisplay.getChildCount(); i++) {
            // Copied into a final local so each click listener keeps its own index.
            final int display = i;
            llDisplay.getChildAt(i).setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View v) {
                    // The order is save, then update the highlight, then notify, so a listener
                    // reading SPUtils already sees the new area.
                    SPUtils.getInstance().put(Constans.KEY_BARRAGE_DISPLAY, display);
                    notifyDisplayChanged(display);
                    if (onBarrageSettingChanged != null) {
                        onBarrageSettingChanged.onDisplayChanged(display);
                    }
                }
            });
        }
    }

    /**
     * Marks only the child at index display as selected and clears the rest; this is how the
     * chosen area is shown.
     */
    private void notifyDisplayChanged(int display) {
        for (int i = 0; i < llDisplay.getChildCount(); i++) {
            llDisplay.getChildAt(i).setSelected(i == display);
        }
    }

    public void setOnBarrageSettingChanged(OnBarrageSettingChanged onBarrageSettingChanged) {
        this.onBarrageSettingChanged = onBarrageSettingChanged;
    }

    public interface OnBarrageSettingChanged {
        void onAlphaChanged(float alpha);

        void onSpeedChanged(int speed);

        void onTextSizeChanged(int textSize);

        void onDisplayChanged(int display);
    }

    /**
     * Leaves onProgressChanged abstract so each bar supplies only that method; touch start and
     * stop are ignored.
     */
    private abstract static class OnProgressChanged implements SeekBar.OnSeekBarChangeListener {
        @Override
        public void onStartTrackingTouch(SeekBar seekBar) {
        }

        @Override
        public void onStopTrackingTouch(SeekBar seekBar) {
        }
    }
}
