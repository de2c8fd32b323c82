/*
 * Keeps one process-wide ADManager that forwards each of five ad requests (feed, full-screen
 * video, interstitial, reward and splash) to whichever ADProxy was last registered. Callers get
 * the manager through getInstance, register a proxy, then call the show methods. Each show method
 * dereferences adProxy directly, so a show call made before registerADProxy throws a
 * NullPointerException.
 */
package com.garleria.base;

import android.app.Activity;
import android.view.ViewGroup;
import android.widget.ImageView;

public class ADManager {

    public ADProxy adProxy;

    /**
     * Holder class: AD_MANAGER is created when INSTANCE is first initialized, which the JVM does
     * once, on the first getInstance call.
     */
    public static class INSTANCE {
        public static ADManager AD_MANAGER = new ADManager();
    }

    public static ADManager getInstance() {
        return INSTANCE.AD_MANAGER;
    }

    public void registerADProxy(ADProxy adProxy) {
        // Replaces any earlier proxy, so later show calls go to the new one.
        this.adProxy = adProxy;
    }

    public void showFeedAd(Activity activity, ViewGroup viewGroup, ImageView default_placard) {
        adProxy.showFeedAd(activity, viewGroup, default_placard);
    }

    public void showFullScreenVideoAd(Activity activity, ADCallBack callBack) {
        adProxy.showFullScreenVideoAd(activity, callBack);
    }

    public void showInteractionAd(Activity activity) {
        adProxy.showInteractionAd(activity);
    }

    public void showRewardAd(Activity activity, ADCallBack callBack) {
        adProxy.showRewardAd(activity, callBack);
    }

    public void showSplashAD(Activity activity, ViewGroup viewGroup, ADCallBack callBack) {
        adProxy.showSplashAD(activity, viewGroup, callBack);
    }


    public static interface ADProxy {
        void showFeedAd(Activity activity, ViewGroup viewGroup, ImageView default_placard);

        void showFullScreenVideoAd(Activity activity, ADCallBack callBack);

        void showInteractionAd(Activity activity);

        void showRewardAd(Activity activity, ADCallBack callBack);

        void showSplashAD(Activity activity, ViewGroup viewGroup, ADCallBack callBack);
    }


    public static interface ADCallBack {
        void onAdDismiss();

        void onError();

        void onReward();
    }


}
