/*
 * Shows three switch rows, sets them from the logged-in user's stored flags, and sends all three
 * values to the server when the user toggles one. A manual toggle calls editinfo and, on success,
 * reloads the stored user info. The event-bus subscriber re-applies the switches whenever a
 * UserInfoChanged event arrives on the main thread, keeping the UI in step with the stored user.
 */
package com.garleria.base.ui.activity;

import android.widget.CompoundButton;

import butterknife.BindView;

import com.garleria.base.R;
import com.garleria.base.aar.base.BaseActivity;
import com.garleria.base.aar.base.http.HttpObserver;
import com.garleria.base.aar.base.http.HttpTransformer;
import com.garleria.base.aar.base.http.RetrofitManager;
import com.garleria.base.aar.base.http.Root;
import com.garleria.base.aar.base.manager.UserManager;
import com.garleria.base.aar.base.utils.ProgressTransformer;
import com.garleria.base.entity.UserInfoEntity;
import com.garleria.base.event.LoginEvent;
import com.garleria.base.http.HttpService;
import com.garleria.base.widget.HorizontalItemView;

import java.util.List;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class UserInfoSettingActivity extends BaseActivity implements CompoundButton.OnCheckedChangeListener {

    @BindView(R.id.open_watching)
    public HorizontalItemView openWatching;

    @BindView(R.id.open_collect)
    public HorizontalItemView openCollect;

    @BindView(R.id.open_film)
    public HorizontalItemView openFilm;

    @Override
    public int getResId() {
        return R.layout.activity_user_info_setting;
    }

    @Override
    public void loadData() {

    }

    @Override
    public boolean isRegisterEventBus() {
        return true;
    }

    @Override
    public void initViews() {
        setTitle("主页设置");

        // A logged-out user gets no listeners and no restored state, so toggling a switch then
        // sends no request.
        if (!UserManager.get().isLogin()) {
            return;
        }

        openFilm.getSwitchButton().setOnCheckedChangeListener(this);
        openWatching.getSwitchButton().setOnCheckedChangeListener(this);
        openCollect.getSwitchButton().setOnCheckedChangeListener(this);

        setUpChecked();
    }

    private void setUpChecked() {
        // The stored user info is cast to UserInfoEntity; a flag equal to 1 checks the switch and
        // any other value leaves it off, so mcollect 0 or 2 both show unchecked.
        UserInfoEntity userInfo = (UserInfoEntity) UserManager.get().getUserInfo();
        openWatching.getSwitchButton().setChecked(userInfo.getMfollow() == 1);
        openCollect.getSwitchButton().setChecked(userInfo.getMcollect() == 1);
        openFilm.getSwitchButton().setChecked(userInfo.getMpian() == 1);
    }

    @Override
    public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
        // 只适用手动点击
        if (!buttonView.isPressed()) {
            return;
        }

        // All three current states are sent together, not only the one that changed; editinfo
        // takes them in the order watching, film, collect.
        int open_watching = openWatching.getSwitchButton().isChecked() ? 1 : 0;
        int open_collect = openCollect.getSwitchButton().isChecked() ? 1 : 0;
        int open_film = openFilm.getSwitchButton().isChecked() ? 1 : 0;

        HttpService service = RetrofitManager.getInstance().create(HttpService.class);
        service.editinfo(open_watching, open_film, open_collect)
                .compose(ProgressTransformer.applyProgressBar(UserInfoSettingActivity.this))
                .compose(new HttpTransformer<>(this))
                .subscribe(new HttpObserver<List>(this) {
                    @Override
                    public void onSuccess(Root<List> data) {
                        // The reply's payload is ignored; success only triggers a reload of the
                        // stored user info.
                        UserManager.get().refreshUserInfo();
                    }
                });
    }


    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onLoginChanged(LoginEvent.UserInfoChanged event) {
        setUpChecked();
    }
}
