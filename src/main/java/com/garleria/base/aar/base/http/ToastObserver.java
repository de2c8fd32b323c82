/*
 * Reports a failed request through the usual HttpObserver handling, then shows its message as a
 * toast.
 */
package com.garleria.base.aar.base.http;

import com.garleria.base.aar.base.status.IStatusViewContainer;
import com.garleria.base.aar.base.utils.ToastUtils;

/**
 * HttpObserver that also shows the error message as a toast.
 */
public class ToastObserver<T> extends HttpObserver<T> {

    public ToastObserver() {
    }

    public ToastObserver(IStatusViewContainer iStatusController) {
        super(iStatusController);
    }

    @Override
    public void onError(int errorCode, String msg) {
        // The base handling runs first; the toast then shows the same message.
        super.onError(errorCode, msg);
        ToastUtils.show(msg);
    }
}
