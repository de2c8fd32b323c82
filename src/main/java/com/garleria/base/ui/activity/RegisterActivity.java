/*
 * A registration screen that takes an email address or a phone number, chosen with a two-tab
 * indicator that sets isEmail and the account field's hint. Tapping "get code" checks the account
 * and requests a code. Only when that request succeeds does it disable the button and start a
 * 60-second countdown that re-enables the button at the end. Tapping register checks account,
 * code, password and the protocol checkbox in that order, then sends them with the type "email" or
 * "phone" and closes the screen on success.
 */
package com.garleria.base.ui.activity;

import android.graphics.Color;
import android.os.Build;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import androidx.annotation.RequiresApi;

import butterknife.BindView;
import butterknife.OnClick;

import com.garleria.base.R;
import com.garleria.base.aar.base.BaseActivity;
import com.garleria.base.aar.base.http.HttpObserver;
import com.garleria.base.aar.base.http.HttpTransformer;
import com.garleria.base.aar.base.http.RetrofitManager;
import com.garleria.base.aar.base.http.Root;
import com.garleria.base.aar.base.utils.DisplayUtil;
import com.garleria.base.aar.base.utils.ProgressTransformer;
import com.garleria.base.aar.base.utils.ToastUtils;
import com.garleria.base.http.HttpService;
import com.garleria.base.ui.adapter.TextIndicatorAdapter;
import com.garleria.base.widget.ProtocolView;
import com.shizhefei.view.indicator.ScrollIndicatorView;

import com.shizhefei.view.indicator.Indicator;
import com.shizhefei.view.indicator.slidebar.DrawableBar;
import com.shizhefei.view.indicator.slidebar.ScrollBar;
import com.shizhefei.view.indicator.transition.OnTransitionTextListener;

import io.reactivex.Observable;
import io.reactivex.Observer;
import io.reactivex.disposables.Disposable;

import java.util.concurrent.TimeUnit;

/**
 * The API M requirement matches the Context.getColor(int) calls in setTab.
 */
@RequiresApi(api = Build.VERSION_CODES.M)
public class RegisterActivity extends BaseActivity {
    @BindView(R.id.tab_register)
    public ScrollIndicatorView tabRegister;
    @BindView(R.id.et_phone)
    public EditText etPhone;
    @BindView(R.id.et_code)
    public EditText etCode;
    @BindView(R.id.et_pwd)
    public EditText etPwd;
    @BindView(R.id.ProtocolView)
    public ProtocolView protocolView;
    @BindView(R.id.tv_get_code)
    public TextView tvGetCode;
    /**
     * Seconds left on the countdown label; it is decremented once per tick and reset to 60 when
     * the countdown completes.
     */
    public int count = 60;
    /**
     * Starts as true, to match tab 0 ("邮箱"); the item-select listener in setTab keeps it in sync
     * with the selected tab.
     */
    public boolean isEmail = true;

    @Override
    public int getResId() {
        return R.layout.activity_register;
    }

    @Override
    public void initViews() {
        setActionBarBackgroundColor(Color.TRANSPARENT);
        setStatusBarBackgroundColor(Color.TRANSPARENT);

        //set tab;
        setTab();
    }

    @Override
    public void loadData() {

    }

    /**
     * Both bound ids go to this one method; any other id falls through the switch and does
     * nothing.
     */
    @OnClick({R.id.tv_get_code, R.id.tv_register})
    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.tv_get_code:
                sendCode();
                break;
            case R.id.tv_register:
                register();
                break;
        }
    }


    /**
     * Shows "60s" at once, then each one-second tick lowers count by one, so the 60 ticks show
     * "59s" down to "0s". onComplete then restores the label, its colour and the enabled state.
     */
    private void countDown() {
        tvGetCode.setText(String.valueOf(count) + "s");
        // take(60) ends the stream after 60 emissions, which is what makes onComplete fire after
        // about 60 seconds.
        Observable.interval(1000, TimeUnit.MILLISECONDS)
                .take(60)
                .compose(new HttpTransformer<Long>(this))
                .subscribe(new Observer<Long>() {
                    @Override
                    public void onSubscribe(Disposable d) {

                    }

                    @Override
                    public void onNext(Long tick) {
                        count--;
                        tvGetCode.setText(count + "s");
                    }

                    @Override
                    public void onError(Throwable e) {

                    }

                    @Override
                    public void onComplete() {
                        count = 60;
                        tvGetCode.setTextColor(Color.parseColor("#ffff6a6c"));
                        tvGetCode.setEnabled(true);
                        tvGetCode.setText("获取验证码");
                    }
                });
    }


    /**
     * Each check shows a toast and returns on the first failure, so no request is sent until all
     * four checks pass.
     */
    private void register() {
        String account = etPhone.getText().toString();
        if (TextUtils.isEmpty(account)) {
            if (isEmail) {
                ToastUtils.show("邮箱地址不能为空");
            } else {
                ToastUtils.show("手机号不能为空");
            }
            return;
        }

        String valicode = etCode.getText().toString();
        if (TextUtils.isEmpty(valicode)) {
            ToastUtils.show("验证码不能为空");
            return;
        }

        String pwd = etPwd.getText().toString();
        if (TextUtils.isEmpty(pwd)) {
            ToastUtils.show("密码不能为空");
            return;
        }

        if (!protocolView.getCheckBox().isChecked()) {
            ToastUtils.show("请认真阅读并勾选底部协议");
            return;
        }

        // The same isEmail flag picks both the empty-account message above and the type sent to
        // the server.
        String type = isEmail ? "email" : "phone";

        // Arguments go in the order account, code, type, password; only onSuccess is overridden
        // here, so any other outcome is left to HttpObserver.
        RetrofitManager.getInstance().create(HttpService.class).register(account, valicode, type, pwd)
                .compose(ProgressTransformer.applyProgressBar(this))
                .compose(new HttpTransformer<Root<String>>(this))
                .subscribe(new HttpObserver<String>(this) {
                    @Override
                    public void onSuccess(Root<String> value) {
                        ToastUtils.show("注册成功");
                        finish();
                    }
                });
    }


    /**
     * 发送验证码，成功后开始计时
     */
    private void sendCode() {
        // Only the account is checked here; the code and password fields are not needed to request
        // a code.
        String account = etPhone.getText().toString();
        if (TextUtils.isEmpty(account)) {
            if (isEmail) {
                ToastUtils.show("邮箱地址不能为空");
            } else {
                ToastUtils.show("手机号不能为空");
            }
            return;
        }
        String type = isEmail ? "email" : "phone";

        RetrofitManager.getInstance().create(HttpService.class).sendmsg(account, 3, type)
                .compose(ProgressTransformer.applyProgressBar(this))
                .compose(new HttpTransformer<Root<String>>(this))
                .subscribe(new HttpObserver<String>(this) {
                    @Override
                    public void onSuccess(Root<String> value) {
                        // The button is disabled only after the server accepts the request, and it
                        // stays disabled until countDown's onComplete enables it again.
                        tvGetCode.setEnabled(false);
                        tvGetCode.setTextColor(Color.parseColor("#999999"));
                        countDown();
                    }
                });
    }


    private void setTab() {

        // Tab index 0 is email and index 1 is phone; onItemSelected below depends on this order.
        tabRegister.setAdapter(new TextIndicatorAdapter(new String[]{"邮箱", "手机号"}));

        // The selected and unselected colours come from the same resource, and the sizes below are
        // both 16, so the titles look the same; only the scroll bar shows which tab is selected.
        int selectColor = getColor(R.color.tColor_movie_title);
        int unSelectColor = getColor(R.color.tColor_movie_title);

        final float selectSize = 16;
        final float unSelectSize = 16;
        tabRegister.setOnTransitionListener(new OnTransitionTextListener().setColor(selectColor, unSelectColor).setSize(selectSize, unSelectSize));
        // The bar ignores the tab's size and is always 20 dp wide and 4 dp high, drawn at the
        // bottom.
        tabRegister.setScrollBar(new DrawableBar(this, R.drawable.shape_main_big_btn, ScrollBar.Gravity.BOTTOM) {
            @Override
            public int getHeight(int tabHeight) {
                return DisplayUtil.dip2px(RegisterActivity.this, 4);
            }

            @Override
            public int getWidth(int tabWidth) {
                Log.e("devtag", "tabWidth:" + tabWidth);
                return DisplayUtil.dip2px(RegisterActivity.this, 20);
            }
        });

        //选中监听
        tabRegister.setOnItemSelectListener(new Indicator.OnItemSelectedListener() {
            @Override
            public void onItemSelected(View selectItemView, int select, int pre) {
                // Index 0 gives the email hint and isEmail true; any other index gives the phone
                // hint and false.
                etPhone.setHint(select == 0 ? "请输入邮箱" : "请输入手机号");
                isEmail = select == 0 ? true : false;
            }
        });
    }
}
