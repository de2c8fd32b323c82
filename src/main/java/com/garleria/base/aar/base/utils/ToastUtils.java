package com.garleria.base.aar.base.utils;

import android.os.Handler;
import android.os.Looper;
import android.widget.Toast;

/**
 * Short toasts from any thread: off the main thread the toast is posted to the main looper.
 */
public class ToastUtils {

    public static void show(CharSequence text) {
        if (Looper.myLooper() == Looper.getMainLooper()) {
            Toast.makeText(Utils.getContext(), text, Toast.LENGTH_SHORT).show();
        } else {
            new Handler(Looper.getMainLooper()).post(() -> Toast.makeText(Utils.getContext(), text, Toast.LENGTH_SHORT).show());
        }
    }
}
