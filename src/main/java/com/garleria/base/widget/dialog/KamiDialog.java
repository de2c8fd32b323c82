package com.garleria.base.widget.dialog;

import android.app.Activity;
import android.app.Dialog;
import android.text.TextUtils;
import android.view.Window;
import android.widget.EditText;

import com.garleria.base.R;
import com.garleria.base.aar.base.BaseActivity;
import com.garleria.base.aar.base.http.HttpTransformer;
import com.garleria.base.aar.base.http.RetrofitManager;
import com.garleria.base.aar.base.http.Root;
import com.garleria.base.aar.base.http.ToastObserver;
import com.garleria.base.aar.base.manager.UserManager;
import com.garleria.base.aar.base.utils.ProgressTransformer;
import com.garleria.base.aar.base.utils.ToastUtils;
import com.garleria.base.http.HttpService;

/**
 * Redeems a card code (卡密): the code goes to the backend, whose answer is shown.
 */
public class KamiDialog extends Dialog {
    public final Activity activity;
    public EditText etKami;

    public KamiDialog(Activity activity) {
        super(activity);
        this.activity = activity;
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        setContentView(R.layout.dialog_kami);
        etKami = findViewById(R.id.et_kami);
        findViewById(R.id.tv_cancel).setOnClickListener(v -> dismiss());
        findViewById(R.id.tv_confirm).setOnClickListener(v -> submit());
    }

    private void submit() {
        String code = etKami.getText().toString().trim();
        if (TextUtils.isEmpty(code)) {
            ToastUtils.show("请输入卡密");
            return;
        }
        RetrofitManager.getInstance().create(HttpService.class)
                .kami(code)
                .compose(ProgressTransformer.applyProgressBar(activity))
                .compose(new HttpTransformer<>((BaseActivity) activity))
                .subscribe(new ToastObserver<String>() {
                    @Override
                    public void onSuccess(Root<String> root) {
                        ToastUtils.show(root.getMsg());
                        UserManager.get().refreshUserInfo();
                        dismiss();
                    }
                });
    }
}
