// Stands in for the ad SDK behind ADManager.ADProxy (not served): no ad is ever filled, so nothing is shown and nothing is rewarded.
package com.garleria.base.ad;

import android.app.Activity;
import android.os.Handler;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.garleria.base.ADManager;

public class StandInADProxy implements ADManager.ADProxy {
    private final Handler main = new Handler(Looper.getMainLooper());

    @Override
    public void showFeedAd(Activity activity, ViewGroup viewGroup, ImageView default_placard) {
        viewGroup.setVisibility(View.GONE);
    }

    @Override
    public void showFullScreenVideoAd(Activity activity, ADManager.ADCallBack callBack) {
        main.post(callBack::onError);
    }

    @Override
    public void showInteractionAd(Activity activity) {
    }

    @Override
    public void showRewardAd(Activity activity, ADManager.ADCallBack callBack) {
        main.post(callBack::onError);
    }

    @Override
    public void showSplashAD(Activity activity, ViewGroup viewGroup, ADManager.ADCallBack callBack) {
        main.post(callBack::onError);
    }
}
