/*
 * A registration screen that takes an account and a password entered twice, plus an invite code. A
 * single click handler checks the fields in order, stopping at the first empty account, empty
 * password or mismatched confirmation with a toast. It then posts the account, password and invite
 * code, showing a progress bar, and closes the screen when the server reports success.
 */
package com.garleria.base.ui.activity;

import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.garleria.base.R;
import com.garleria.base.aar.base.BaseActivity;
import com.garleria.base.aar.base.http.HttpObserver;
import com.garleria.base.aar.base.http.HttpTransformer;
import com.garleria.base.aar.base.http.RetrofitManager;
import com.garleria.base.aar.base.http.Root;
import com.garleria.base.aar.base.utils.ProgressTransformer;
import com.garleria.base.aar.base.utils.SPUtils;
import com.garleria.base.aar.base.utils.ToastUtils;
import com.garleria.base.aar.base.utils.Utils;
import com.garleria.base.http.HttpService;

/**
 * Account and password registration; the invite code sent is the one typed in et_invite_code.
 */
public class RegisterActivity2 extends BaseActivity {
    public static final String TAG = "RegisterActivity2";
    @BindView(R.id.et_phone)
    public EditText etPhone;
    @BindView(R.id.et_pwd)
    public EditText et_pwd;
    @BindView(R.id.et_pwd_verify)
    public EditText et_pwd_verify;
    @BindView(R.id.et_invite_code)
    public EditText et_invite_code;
    @BindView(R.id.tv_title)
    public TextView tvTitle;

    @Override
    public int getResId() {
        return R.layout.activity_register2;
    }

    @Override
    public void initViews() {
        hideActionBar();
        // A newline splits the greeting, and the app name is appended to the second line.
        tvTitle.setText("您好\n欢迎来到" + Utils.getAppName(this));
    }

    @Override
    public void loadData() {

    }

    @OnClick(R.id.tv_register)
    @Override
    public void onClick(View v) {
        // Read on every click, before the id is checked; an empty field sends an empty code.
        String inviteCode = et_invite_code.getText().toString();
        switch (v.getId()) {
            case R.id.tv_register:
                String phone = etPhone.getText().toString();
                if (TextUtils.isEmpty(phone)) {
                    ToastUtils.show("请输入账号");
                    return;
                }

                String pwd = et_pwd.getText().toString();
                if (TextUtils.isEmpty(pwd)) {
                    ToastUtils.show("请输入密码");
                    return;
                }

                String pwd_verify = et_pwd_verify.getText().toString();
                // TextUtils.equals also handles null; since pwd is already known to be non-empty,
                // an empty confirmation always fails here.
                if (!TextUtils.equals(pwd_verify,pwd)) {
                    ToastUtils.show("两次密码输入不一致");
                    return;
                }

                // The invite code is passed last, after the account and password, whether or not
                // the user filled it in.
                RetrofitManager.getInstance().create(HttpService.class).
                        nregister(phone,pwd,inviteCode)
                        .compose(ProgressTransformer.applyProgressBar(this))
                        .compose(new HttpTransformer<Root<String>>(this))
                        .subscribe(new HttpObserver<String>(this) {
                            @Override
                            public void onSuccess(Root<String> value) {
                                // Only success is handled here; any other outcome is left to
                                // HttpObserver, and the screen stays open.
                                ToastUtils.show("注册成功");
                                finish();
                            }
                        });
                break;
        }
    }
}
