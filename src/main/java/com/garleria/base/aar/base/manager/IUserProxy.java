/*
 * The session contract that UserManager hands out, implemented by the app. Login with a phone
 * number and code reports its result through LoginListener; the other methods read or update the
 * token, the user record and its id. isNoNeedAD answers asynchronously as an Observable.
 */
package com.garleria.base.aar.base.manager;

import io.reactivex.Observable;

/**
 * The signed-in user's session, as the app implements it; UserManager hands it out.
 */
public interface IUserProxy {

    void init();

    void login(String phone, String code, LoginListener listener);

    void loginOut();

    boolean isLogin();

    boolean isLoginIfNotToLoginActivity();

    BaseUserInfo getUserInfo();

    void refreshUserInfo();

    Observable<Boolean> isNoNeedAD();

    String getUserName();

    String getToken();

    void setToken(String token);

    int getUserId();

    void setUserInfo(BaseUserInfo userInfo);

    /**
     * Receives a login's result: onSuccess with no data, or onFail with a message.
     */
    interface LoginListener {
        void onSuccess();

        void onFail(String msg);
    }
}
