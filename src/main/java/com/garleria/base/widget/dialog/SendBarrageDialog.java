package com.garleria.base.widget.dialog;

import android.app.Activity;
import android.app.Dialog;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.EditText;

import com.garleria.base.R;
import com.garleria.base.aar.base.utils.ToastUtils;
import com.garleria.base.entity.BarrageColorEntity;
import com.garleria.base.event.BarrageEvent;

import org.greenrobot.eventbus.EventBus;

import java.util.List;

/**
 * Input line for a barrage; the text goes to the play screen as BarrageEvent.Send.
 */
public class SendBarrageDialog extends Dialog {

    public SendBarrageDialog(Activity activity, List<BarrageColorEntity> colors) {
        super(activity);
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        setContentView(R.layout.dialog_send_barrage);
        getWindow().setGravity(Gravity.BOTTOM);
        getWindow().setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_VISIBLE);
        EditText etContent = findViewById(R.id.et_content);
        findViewById(R.id.tv_send).setOnClickListener(v -> {
            String content = etContent.getText().toString().trim();
            if (TextUtils.isEmpty(content)) {
                ToastUtils.show("请输入弹幕内容");
                return;
            }
            EventBus.getDefault().post(new BarrageEvent.Send(content));
            dismiss();
        });
    }
}
