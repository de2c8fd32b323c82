package com.garleria.base.widget.dialog;

import android.app.Activity;
import android.app.Dialog;
import android.view.Gravity;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.SeekBar;
import android.widget.TextView;

import com.garleria.base.R;
import com.garleria.base.aar.base.utils.DateUtil;
import com.garleria.base.aar.base.utils.SPUtils;
import com.garleria.base.entity.VideoEntity;
import com.garleria.base.event.PianTouEvent;
import com.garleria.base.play.PlayManager;

import org.greenrobot.eventbus.EventBus;

/**
 * Intro/outro skip of a video, kept under its vod_id as "<intro end ms>,<stop position ms>"
 * (0 = no cut); when playback is still before the new intro end it seeks there.
 */
public class PianTouDialog extends Dialog {
    public SeekBar sbStart;
    public SeekBar sbEnd;
    public TextView tvStartTime;
    public TextView tvEndTime;

    public PianTouDialog(Activity activity, VideoEntity video, long totalDuration) {
        super(activity);
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        setContentView(R.layout.dialog_pian_tou);
        getWindow().setGravity(Gravity.BOTTOM);
        getWindow().setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        sbStart = findViewById(R.id.sb_start);
        sbEnd = findViewById(R.id.sb_end);
        tvStartTime = findViewById(R.id.tv_start_time);
        tvEndTime = findViewById(R.id.tv_end_time);
        String key = video.getVod_id() + "";
        int total = (int) (totalDuration / 1000);
        sbStart.setMax(total);
        sbEnd.setMax(total);
        if (SPUtils.getInstance().contains(key)) {
            String[] times = SPUtils.getInstance().getString(key).split(",");
            sbStart.setProgress((int) (Long.parseLong(times[0]) / 1000));
            long end = Long.parseLong(times[1]);
            sbEnd.setProgress(end > 0 ? (int) ((totalDuration - end) / 1000) : 0);
        }
        SeekBar.OnSeekBarChangeListener listener = new SeekBar.OnSeekBarChangeListener() {
            @Override
            public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
                showTimes();
            }

            @Override
            public void onStartTrackingTouch(SeekBar seekBar) {
            }

            @Override
            public void onStopTrackingTouch(SeekBar seekBar) {
            }
        };
        sbStart.setOnSeekBarChangeListener(listener);
        sbEnd.setOnSeekBarChangeListener(listener);
        showTimes();
        findViewById(R.id.tv_cancel).setOnClickListener(v -> dismiss());
        findViewById(R.id.tv_confirm).setOnClickListener(v -> {
            long start = sbStart.getProgress() * 1000L;
            long end = sbEnd.getProgress() == 0 ? 0 : totalDuration - sbEnd.getProgress() * 1000L;
            SPUtils.getInstance().put(key, start + "," + end);
            if (PlayManager.getInstance().getCurrentDuration() < start) {
                EventBus.getDefault().post(new PianTouEvent.SeTTime(start));
            }
            dismiss();
        });
    }

    private void showTimes() {
        tvStartTime.setText("片头 " + DateUtil.secondToTime(sbStart.getProgress()));
        tvEndTime.setText("片尾 " + DateUtil.secondToTime(sbEnd.getProgress()));
    }
}
