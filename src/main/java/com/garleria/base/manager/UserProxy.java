/*
 * UserProxy implements IUserProxy by caching the token and user info in fields. It saves them in
 * SPUtils under "token" and "UserInfo", and mirrors them into HttpManager headers and parameters.
 * A successful login passes the server's user info to setUserInfo, which saves it, takes the token
 * from it and posts LoginEvent.UserInfoChanged. loginOut undoes each of these steps. init restores
 * the saved state into HttpManager.
 */
package com.garleria.base.manager;

import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;

import androidx.annotation.NonNull;

import com.google.gson.Gson;
import com.garleria.base.aar.base.http.HttpManager;
import com.garleria.base.aar.base.http.HttpObserver;
import com.garleria.base.aar.base.http.RetrofitManager;
import com.garleria.base.aar.base.http.Root;
import com.garleria.base.aar.base.manager.ActivityStackManager;
import com.garleria.base.aar.base.manager.BaseUserInfo;
import com.garleria.base.aar.base.manager.IUserProxy;
import com.garleria.base.aar.base.manager.UserManager;
import com.garleria.base.aar.base.utils.SPUtils;
import com.garleria.base.aar.base.utils.Utils;
import com.garleria.base.entity.UserInfoEntity;
import com.garleria.base.event.LoginEvent;
import com.garleria.base.http.HttpService;
import com.garleria.base.ui.activity.LoginActivity;
import com.garleria.base.ui.activity.MainActivity;

import io.reactivex.Observable;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.functions.Function;
import io.reactivex.schedulers.Schedulers;

import org.greenrobot.eventbus.EventBus;

public class UserProxy implements IUserProxy {
    /**
     * An empty token makes getToken read the value again from SPUtils.
     */
    public String token;
    public UserInfoEntity userInfo;

    @Override
    public void init() {
        // These calls fill the cached fields from SPUtils. The check below reads the token field
        // directly, so getToken must run before it.
        getUserInfo();
        getToken();
        // Credentials are attached to requests only when a token was saved. getUserId reads
        // user_id from the cached user info.
        if (!TextUtils.isEmpty(token)) {
            HttpManager.getInstance().addHeader("token", token);
            HttpManager.getInstance().addParameter("token", token);
            HttpManager.getInstance().addParameter("user_id", String.valueOf(getUserId()));
        }
    }

    @Override
    public void login(String phone, String code, final LoginListener listener) {
        // The request runs on the IO scheduler and its result arrives on the main thread.
        // setUserInfo runs before listener.onSuccess, so the listener already sees the logged-in
        // state.
        RetrofitManager.getInstance().create(HttpService.class).login(phone, code)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new HttpObserver<UserInfoEntity>() {

                    @Override
                    public void onSuccess(Root<UserInfoEntity> root) {
                        setUserInfo(root.getData());
                        listener.onSuccess();
                    }

                    @Override
                    public void onError(int errorCode, String msg) {
                        listener.onFail(msg);
                    }
                });
    }

    @Override
    public void loginOut() {
        // The HTTP credentials are removed first. Then the saved values are overwritten with empty
        // strings rather than deleted.
        HttpManager.getInstance().removeHeader("token");
        HttpManager.getInstance().removeParameter("token");
        HttpManager.getInstance().removeParameter("user_id");
        SPUtils.getInstance().put("UserInfo", "");
        SPUtils.getInstance().put("token", "");
        // The token field is cleared to an empty string, so the next getToken reads SPUtils.
        // SPUtils now also holds an empty string, so isLogin returns false.
        token = "";
        userInfo = null;
        HistoryManager.clear();
        // Subscribers are notified before MainActivity is started with the "action" extra set to
        // "loginOut". The intent is built with the application context but launched from the top
        // activity of the stack.
        EventBus.getDefault().post(new LoginEvent.UserInfoChanged());
        final Context context = Utils.getContext();
        final Intent intent = new Intent(context, MainActivity.class);
        intent.putExtra("action", "loginOut");
        ActivityStackManager.getInstance().getTopActivity().startActivity(intent);
    }


    @Override
    public boolean isLogin() {
        return !TextUtils.isEmpty(getToken());
    }

    @Override
    public boolean isLoginIfNotToLoginActivity() {
        // When the user is logged out, LoginActivity is only started. The second isLogin call then
        // still returns false.
        if (!isLogin()) {
            final Context context = ActivityStackManager.getInstance().getTopActivity();
            context.startActivity(new Intent(context, LoginActivity.class));
        }
        return isLogin();
    }

    @Override
    public UserInfoEntity getUserInfo() {
        // The user info is loaded from SPUtils the first time it is needed. After that the cached
        // object is returned.
        if (userInfo == null) {
            String userInfoStr = SPUtils.getInstance().getString("UserInfo");
            userInfo = new Gson().fromJson(userInfoStr, UserInfoEntity.class);
        }
        return userInfo;
    }

    @Override
    public void refreshUserInfo() {
        // Nothing happens while logged out. No observeOn is set, so onSuccess, setUserInfo and its
        // EventBus post all run on an IO-scheduler thread.
        if (!isLogin()) {
            return;
        }
        RetrofitManager.getInstance().create(HttpService.class).getUserInfo()
                .subscribeOn(Schedulers.io())
                .subscribe(new HttpObserver<UserInfoEntity>() {

                    @Override
                    public void onSuccess(Root<UserInfoEntity> httpResultEntity) {
                        UserInfoEntity data = httpResultEntity.getData();
                        setUserInfo(data);
                    }

                });
    }

    @Override
    public Observable<Boolean> isNoNeedAD() {
        // A logged-out user gets false immediately, with no request. Otherwise the response's data
        // is emitted. No scheduler is set, so the subscriber decides the threading.
        if (!UserManager.get().isLogin()) {
            return Observable.just(false);
        }
        return RetrofitManager.getInstance().create(HttpService.class)
                .isvip()
                .map(new Function<Root<Boolean>, Boolean>() {
                    @Override
                    public Boolean apply(@NonNull Root<Boolean> booleanRoot) throws Exception {
                        return booleanRoot.getData();
                    }
                });
    }

    @Override
    public String getUserName() {
        return "getUserInfo().getUsername()";
    }

    @Override
    public String getToken() {
        // The token is read from SPUtils only while the field is empty, so a non-empty token stays
        // cached.
        if (TextUtils.isEmpty(token)) {
            token = SPUtils.getInstance().getString("token");
        }
        return token;
    }

    @Override
    public void setToken(String token) {
        this.token = token;
        HttpManager.getInstance().addHeader("token", token);
        HttpManager.getInstance().addParameter("token", token);
        SPUtils.getInstance().put("token", token);
    }

    @Override
    public int getUserId() {
        // Returns 0 when no token is present.
        if (isLogin()) {
            return getUserInfo().getUser_id();
        }
        return 0;
    }

    @Override
    public void setUserInfo(BaseUserInfo userInfo) {
        // The argument must be a UserInfoEntity, or the cast throws. The token is replaced only if
        // the entity carries a non-empty one; otherwise the existing token is kept. The token
        // parameter is then set from whatever token is now held.
        this.userInfo = (UserInfoEntity) userInfo;
        if (!TextUtils.isEmpty(this.userInfo.getUser_token())) {
            setToken(this.userInfo.getUser_token());
        }
        SPUtils.getInstance().put("UserInfo", new Gson().toJson(this.userInfo));
        HttpManager.getInstance().addParameter("token", token);
        HttpManager.getInstance().addParameter("user_id", String.valueOf(this.userInfo.getUser_id()));
        EventBus.getDefault().post(new LoginEvent.UserInfoChanged());
    }
}
