/*
 * Keeps at most one progress dialog per instance: showing first dismisses and drops any previous
 * dialog, then builds a new one on the activity with the given cancelable flag.
 */
package com.garleria.base.aar.base.utils;

import android.app.Activity;
import android.app.ProgressDialog;

/**
 * One progress dialog at a time, shown over an activity.
 */
public class DialogUtils {

    private ProgressDialog progressDialog;

    public void showProgress(Activity activity, boolean cancelable) {
        dismissProgress();
        progressDialog = new ProgressDialog(activity);
        progressDialog.setMessage("加载中...");
        progressDialog.setCancelable(cancelable);
        progressDialog.show();
    }

    public void dismissProgress() {
        if (progressDialog != null && progressDialog.isShowing()) {
            progressDialog.dismiss();
        }
        // Cleared even when the dialog is not showing, so a dialog already cancelled by the user
        // is dropped too.
        progressDialog = null;
    }
}
