/*
 * Opens ImagePickerActivity and keeps the caller's OnPicResult in a static field, where
 * getOnPicResult can fetch it later. The sized variant also passes the requested width and height
 * as intent extras.
 */
package com.garleria.base.manager;

import android.content.Context;
import android.content.Intent;

import com.garleria.base.ui.activity.ImagePickerActivity;

public class ImagePickManager {
    /**
     * One callback is shared by every pick request, so each getPic call replaces any callback that
     * was still waiting.
     */
    public static OnPicResult on_Pic_Result;

    public static OnPicResult getOnPicResult() {
        return on_Pic_Result;
    }

    public static void setOnPicResult(OnPicResult onPicResult) {
        on_Pic_Result = onPicResult;
    }

    public static void getPic(Context context, OnPicResult onPicResult) {
        context.startActivity(new Intent(context, ImagePickerActivity.class));
        ImagePickManager.on_Pic_Result = onPicResult;
    }

    public static void getPic(Context context, OnPicResult onPicResult, int width, int height) {
        Intent intent = new Intent(context, ImagePickerActivity.class);
        intent.putExtra("width", width);
        intent.putExtra("height", height);
        context.startActivity(intent);
        ImagePickManager.on_Pic_Result = onPicResult;
    }


    /**
     * Receives the picked image's path as a string.
     */
    public interface OnPicResult {
        void onPicResult(String path);
    }
}
