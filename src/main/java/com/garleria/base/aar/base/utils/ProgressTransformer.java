package com.garleria.base.aar.base.utils;

import android.app.Activity;

import io.reactivex.ObservableTransformer;
import io.reactivex.android.schedulers.AndroidSchedulers;

/**
 * Shows a progress dialog over the activity while the request runs. The stream may be subscribed
 * on a worker thread, so showing and dismissing are posted to the main thread.
 */
public class ProgressTransformer {

    public static <T> ObservableTransformer<T, T> applyProgressBar(Activity activity) {
        DialogUtils dialogUtils = new DialogUtils();
        return upstream -> upstream
                .doOnSubscribe(d -> AndroidSchedulers.mainThread().scheduleDirect(() -> dialogUtils.showProgress(activity, false)))
                .doFinally(() -> AndroidSchedulers.mainThread().scheduleDirect(dialogUtils::dismissProgress));
    }
}
