/*
 * Holds the ad configuration and answers which ad ids to use and which ad kinds are switched on.
 * The config lives in the static CONFIG_ENTITY, which is filled on first use from the JSON stored
 * under adConfig. setADConfig replaces it and writes memory and storage together. Each id getter
 * falls back to a built-in default when no config exists, and each switch counts only the value 1
 * as on. The remaining methods request a VIP reset from the server, either directly or after a
 * reward ad.
 */
package com.garleria.base.utils;

import android.app.Activity;
import android.text.TextUtils;

import com.google.gson.Gson;
import com.garleria.base.ADManager;
import com.garleria.base.aar.base.BaseActivity;
import com.garleria.base.aar.base.http.HttpObserver;
import com.garleria.base.aar.base.http.HttpTransformer;
import com.garleria.base.aar.base.http.RetrofitManager;
import com.garleria.base.aar.base.http.Root;
import com.garleria.base.aar.base.manager.UserManager;
import com.garleria.base.aar.base.utils.DialogUtils;
import com.garleria.base.aar.base.utils.ProgressTransformer;
import com.garleria.base.aar.base.utils.SPUtils;
import com.garleria.base.aar.base.utils.ToastUtils;
import com.garleria.base.entity.ADConfigEntity;
import com.garleria.base.entity.UserInfoEntity;
import com.garleria.base.http.HttpService;

import io.reactivex.schedulers.Schedulers;

public class ADUtils {

    public static final String TAG = "ADUtils";

    /**
     * Shared in-memory cache, null until setADConfig runs or getCacheADConfig reads a stored
     * config.
     */
    public static ADConfigEntity CONFIG_ENTITY = null;
    /**
     * Splash ads need this flag as well as their switch; it starts false.
     */
    public static boolean isADINIT = false;

    public static String getAppId() {
        String appId = "YOUR_AD_APP_ID";
        if (getCacheADConfig() != null) {
            appId = getCacheADConfig().getAppid();
        }
        // Unlike the other id getters, this one also falls back to the default when the config's
        // app id is empty.
        if (TextUtils.isEmpty(appId)) {
            appId = "YOUR_AD_APP_ID";
        }

        return appId;
    }

    public static ADConfigEntity getCacheADConfig() {
        // Storage is read only while the cache is empty; if nothing is stored the cache stays
        // null, and the next call reads storage again.
        if (CONFIG_ENTITY == null) {
            String str = SPUtils.getInstance().getString("adConfig");
            if (!TextUtils.isEmpty(str)) {
                CONFIG_ENTITY = new Gson().fromJson(str, ADConfigEntity.class);
            }
        }

        return CONFIG_ENTITY;
    }

    public static String getExpressAdId() {
        String adId = "YOUR_EXPRESS_AD_POS_ID";
        // A config value is returned as it is, even when it is empty or null.
        if (getCacheADConfig() != null) {
            adId = getCacheADConfig().getFlow_pos_id();
        }
        return adId;
    }

    public static String getFullScreenAdId() {
        String adId = "YOUR_FULL_SCREEN_AD_POS_ID";
        if (getCacheADConfig() != null) {
            adId = getCacheADConfig().getFull_pos_id();
        }
        return adId;
    }

    public static String getInsertAdId() {
        String adId = "YOUR_INSERT_AD_POS_ID";
        if (getCacheADConfig() != null) {
            adId = getCacheADConfig().getInsert_pos_id();
        }
        return adId;
    }

    public static String getJiLiAdId() {
        String adId = "YOUR_REWARD_AD_POS_ID";
        if (getCacheADConfig() != null) {
            adId = getCacheADConfig().getExc_pos_id();
        }
        return adId;
    }

    public static String getSplashAdId() {
        String adId = "YOUR_SPLASH_AD_POS_ID";
        if (getCacheADConfig() != null) {
            adId = getCacheADConfig().getOpen_pos_id();
        }
        return adId;
    }

    public static boolean isShowExpressAd() {
        // Any value other than 1, or having no config at all, counts as off.
        return getCacheADConfig() != null && getCacheADConfig().getFlow_switch() == 1;
    }

    public static boolean isShowFullScreenAd() {
        return getCacheADConfig() != null && getCacheADConfig().getFull_switch() == 1;
    }

    public static boolean isShowInsertAd() {
        return getCacheADConfig() != null && getCacheADConfig().getInsert_switch() == 1;
    }

    public static boolean isShowJiLiAd() {
        return getCacheADConfig() != null && getCacheADConfig().getExc_switch() == 1;
    }

    public static boolean isShowSplashAd() {
        // Splash needs both the switch and isADINIT; for example, a switch of 1 with isADINIT
        // false gives false.
        return getCacheADConfig() != null && getCacheADConfig().getOpen_switch() == 1 && isADINIT;
    }

    public static void resetVip(BaseActivity baseActivity) {
        // The progress bar and HttpTransformer are tied to baseActivity; on success the user info
        // is reloaded so the new VIP state shows.
        RetrofitManager.getInstance()
                .create(HttpService.class)
                .resetVip()
                .compose(ProgressTransformer.applyProgressBar(baseActivity))
                .compose(new HttpTransformer<>(baseActivity))
                .subscribe(new HttpObserver<Long>() {
                    @Override
                    public void onSuccess(Root<Long> longRoot) {
                        UserManager.get().refreshUserInfo();
                    }
                });
    }


    public static void resetVip2() {
        // Sends the same request without a progress bar or activity, subscribes on the io
        // scheduler, and also reloads the user info on success.
        RetrofitManager.getInstance()
                .create(HttpService.class)
                .resetVip()
                .subscribeOn(Schedulers.io())
                .subscribe(new HttpObserver<Long>() {
                    @Override
                    public void onSuccess(Root<Long> longRoot) {
                        UserManager.get().refreshUserInfo();
                    }
                });

    }

    /**
     * 设置广告配置
     */
    public static void setADConfig(ADConfigEntity entity) {
        // A null entity leaves both the cache and storage unchanged.
        if (entity == null) {
            return;
        }
        ADUtils.CONFIG_ENTITY = entity;
        SPUtils.getInstance().put("adConfig", new Gson().toJson(entity));
    }

    public static void showJiliAd(Activity activity, DialogUtils dialogUtils){
        // Returns early when the user is not logged in, and also when isVip returns true.
        if (!UserManager.get().isLoginIfNotToLoginActivity()) {
            return;
        }
        if (((UserInfoEntity) UserManager.get().getUserInfo()).isVip()) {
            ToastUtils.show("不是vip");
            return;
        }
        dialogUtils.showProgress(activity, true);
        // All three callbacks dismiss the progress dialog. Only onReward goes on to resetVip,
        // which casts activity, so callers must pass a BaseActivity.
        ADManager.getInstance().showRewardAd(activity, new ADManager.ADCallBack() {
            @Override
            public void onAdDismiss() {
                dialogUtils.dismissProgress();
            }

            @Override
            public void onReward() {
                dialogUtils.dismissProgress();
                resetVip((BaseActivity) activity);
            }

            @Override
            public void onError() {
                dialogUtils.dismissProgress();
            }
        });
    }
}
