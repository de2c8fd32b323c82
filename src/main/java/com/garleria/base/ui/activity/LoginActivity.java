/*
 * Signs a user in with an account and a verification code. sendCode asks HttpService.sendmsg for a
 * code, using the email channel when the account contains '@' and phone otherwise. On success it
 * starts a 60-second countdown on the code button. login checks both fields and hands them to
 * UserManager.login, which closes the screen on success and toasts the message on failure. onClick
 * routes the four clickable views, two of which open the two registration screens.
 */
package com.garleria.base.ui.activity;

import android.graphics.Color;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import androidx.core.content.ContextCompat;

import com.garleria.base.R;
import com.garleria.base.aar.base.BaseActivity;
import com.garleria.base.aar.base.http.HttpTransformer;
import com.garleria.base.aar.base.http.RetrofitManager;
import com.garleria.base.aar.base.http.Root;
import com.garleria.base.aar.base.http.ToastObserver;
import com.garleria.base.aar.base.manager.IUserProxy;
import com.garleria.base.aar.base.manager.UserManager;
import com.garleria.base.aar.base.utils.ProgressTransformer;
import com.garleria.base.aar.base.utils.ToastUtils;
import com.garleria.base.http.HttpService;

import java.util.concurrent.TimeUnit;

import io.reactivex.Observable;

/**
 * Sign in with an account (phone or email) and the code sendmsg sends to it; links to both
 * registration screens.
 */
public class LoginActivity extends BaseActivity {
    /** sendmsg scene for signing in (3 is registering). */
    public static final int SCENE_LOGIN = 1;

    /**
     * Looked up in initViews; etPhone holds either a phone number or an email address.
     */
    public EditText etPhone;
    public EditText etCode;
    public TextView tvGetCode;

    @Override
    public int getResId() {
        return R.layout.activity_login;
    }

    @Override
    public void initViews() {
        setTitle("登录");
        etPhone = findViewById(R.id.et_phone);
        etCode = findViewById(R.id.et_code);
        tvGetCode = findViewById(R.id.tv_get_code);
        // All four views share the activity as their listener, so onClick tells them apart by id.
        tvGetCode.setOnClickListener(this);
        findViewById(R.id.tv_login).setOnClickListener(this);
        findViewById(R.id.tv_register).setOnClickListener(this);
        findViewById(R.id.tv_register2).setOnClickListener(this);
    }

    @Override
    public void loadData() {

    }

    @Override
    public void onClick(View v) {
        int id = v.getId();
        if (id == R.id.tv_get_code) {
            sendCode();
        } else if (id == R.id.tv_login) {
            login();
        } else if (id == R.id.tv_register) {
            startNext(RegisterActivity.class);
        } else if (id == R.id.tv_register2) {
            startNext(RegisterActivity2.class);
        }
    }

    private void sendCode() {
        // Trimmed, so a field of spaces fails the empty check and stray spaces never reach the
        // server.
        String account = etPhone.getText().toString().trim();
        if (TextUtils.isEmpty(account)) {
            ToastUtils.show("请输入手机号或邮箱");
            return;
        }
        RetrofitManager.getInstance().create(HttpService.class)
                .sendmsg(account, SCENE_LOGIN, account.contains("@") ? "email" : "phone")
                .compose(ProgressTransformer.applyProgressBar(this))
                .compose(new HttpTransformer<>(this))
                .subscribe(new ToastObserver<String>() {
                    @Override
                    public void onSuccess(Root<String> root) {
                        ToastUtils.show(root.getMsg());
                        // The countdown starts only after the server accepts the request, so a
                        // failed send leaves the button usable.
                        countDown();
                    }
                });
    }

    /** The code button stays disabled for 60 s after a code was sent. */
    private void countDown() {
        tvGetCode.setEnabled(false);
        tvGetCode.setTextColor(Color.parseColor("#999999"));
        // intervalRange(1, 60, 0, 1, SECONDS) emits 1 to 60, the first at once and then one per
        // second. The label therefore reads 59s down to 0s before onComplete restores the button.
        Observable.intervalRange(1, 60, 0, 1, TimeUnit.SECONDS)
                .compose(new HttpTransformer<>(this))
                .subscribe(tick -> tvGetCode.setText((60 - tick) + "s"), Throwable::printStackTrace, () -> {
                    tvGetCode.setEnabled(true);
                    // Restores the color, text and enabled state that countDown changed at its
                    // start.
                    tvGetCode.setTextColor(ContextCompat.getColor(this, R.color.main_color));
                    tvGetCode.setText("获取验证码");
                });
    }

    private void login() {
        // The fields are checked in order, so only the first missing one is reported.
        String account = etPhone.getText().toString().trim();
        if (TextUtils.isEmpty(account)) {
            ToastUtils.show("请输入手机号或邮箱");
            return;
        }
        String code = etCode.getText().toString().trim();
        if (TextUtils.isEmpty(code)) {
            ToastUtils.show("请输入验证码");
            return;
        }
        UserManager.get().login(account, code, new IUserProxy.LoginListener() {
            @Override
            public void onSuccess() {
                ToastUtils.show("登录成功");
                // On success the screen closes; on failure it stays open and shows the message.
                finish();
            }

            @Override
            public void onFail(String msg) {
                ToastUtils.show(msg);
            }
        });
    }
}
