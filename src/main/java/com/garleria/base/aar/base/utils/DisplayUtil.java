package com.garleria.base.aar.base.utils;

import android.app.Activity;
import android.content.Context;
import android.content.res.Resources;
import android.graphics.Bitmap;
import android.provider.MediaStore;
import android.util.DisplayMetrics;
import android.view.WindowManager;

import java.io.File;
import java.io.FileNotFoundException;

/**
 * Screen sizes and dp conversion, and saving images into the device gallery.
 */
public class DisplayUtil {

    public static int dip2px(Context context, float dpValue) {
        return (int) (dpValue * context.getResources().getDisplayMetrics().density + 0.5f);
    }

    public static int getScreenWidth(Context context) {
        return context.getResources().getDisplayMetrics().widthPixels;
    }

    /**
     * The full display height, system bars included.
     */
    public static int getScreenRealHeight(Context context) {
        DisplayMetrics metrics = new DisplayMetrics();
        ((WindowManager) context.getSystemService(Context.WINDOW_SERVICE)).getDefaultDisplay().getRealMetrics(metrics);
        return metrics.heightPixels;
    }

    /**
     * Status bar height.
     */
    public static int getBarHeight(Context context) {
        return systemDimen(context, "status_bar_height");
    }

    public static int getNavigationBarHeight(Context context) {
        return systemDimen(context, "navigation_bar_height");
    }

    private static int systemDimen(Context context, String name) {
        Resources resources = context.getResources();
        int id = resources.getIdentifier(name, "dimen", "android");
        return id > 0 ? resources.getDimensionPixelSize(id) : 0;
    }

    /**
     * Whether a navigation bar takes part of the screen: the usable height is below the real one.
     */
    public static boolean isShowNav(Activity activity) {
        DisplayMetrics metrics = new DisplayMetrics();
        activity.getWindowManager().getDefaultDisplay().getMetrics(metrics);
        return getScreenRealHeight(activity) - metrics.heightPixels > 0;
    }

    public static void saveImageToGallery(Context context, String filePath) {
        try {
            MediaStore.Images.Media.insertImage(context.getContentResolver(), filePath, new File(filePath).getName(), null);
        } catch (FileNotFoundException e) {
            ToastUtils.show("保存失败");
        }
    }

    /**
     * Saves the bitmap into the gallery and runs onSaved once it is stored.
     */
    public static void saveImageToGallery(Context context, Bitmap bitmap, Runnable onSaved) {
        String title = "IMG_" + System.currentTimeMillis();
        if (MediaStore.Images.Media.insertImage(context.getContentResolver(), bitmap, title, null) != null) {
            onSaved.run();
        }
    }
}
