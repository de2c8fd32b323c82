/*
 * Bottom, full-width sheet with three share channels. A tap dismisses it and passes the channel
 * view's displayed text to callBack, so callers tell channels apart by that label.
 */
package com.garleria.base.widget.dialog;

import android.app.Activity;
import android.app.Dialog;
import android.view.Gravity;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.TextView;

import com.garleria.base.R;
import com.garleria.base.manager.CallBack;

/**
 * Bottom sheet of share channels; a tap hands the channel's name to the callback.
 */
public class ChooseShareDialog extends Dialog {
    public CallBack<String> callBack;

    public ChooseShareDialog(Activity activity) {
        super(activity);
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        setContentView(R.layout.dialog_choose_share);
        getWindow().setGravity(Gravity.BOTTOM);
        getWindow().setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        // Each listener captures its own TextView, so the text passed is the one tapped.
        int[] ids = {R.id.tv_share_wechat, R.id.tv_share_moments, R.id.tv_share_qq};
        for (int id : ids) {
            TextView channel = findViewById(id);
            channel.setOnClickListener(v -> {
                // The sheet is dismissed first, then callBack runs.
                dismiss();
                callBack.onCallBack(channel.getText().toString());
            });
        }
        // Cancel dismisses without calling callBack.
        findViewById(R.id.tv_cancel).setOnClickListener(v -> dismiss());
    }

    public void setCallBack(CallBack callBack) {
        this.callBack = callBack;
    }
}
