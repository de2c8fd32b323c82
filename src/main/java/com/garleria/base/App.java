package com.garleria.base;

import android.app.Application;

import com.garleria.base.aar.base.Constants;
import com.garleria.base.aar.base.manager.UserManager;
import com.garleria.base.aar.base.utils.Utils;
import com.garleria.base.ad.StandInADProxy;
import com.garleria.base.manager.UserProxy;

/**
 * Sets the app going: the context for Utils, the backend address from the base_url setting, the
 * signed-in user's proxy and the ad provider.
 */
public class App extends Application {

    @Override
    public void onCreate() {
        super.onCreate();
        Utils.init(this);
        Constants.BASE_URL = getString(R.string.base_url);
        UserManager.register(new UserProxy());
        UserManager.get().init();
        ADManager.getInstance().registerADProxy(new StandInADProxy());
    }
}
