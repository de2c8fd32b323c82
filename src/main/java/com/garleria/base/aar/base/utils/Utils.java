/*
 * Holds the application context in a static field that init sets; getContext returns null until
 * then, and the video index methods and any class that reads getContext depend on that order. App
 * name and version come from the package manager, sizes are printed in steps of 1024, and episode
 * indexes are stored as strings in a preferences file of their own, keyed by movie id.
 */
package com.garleria.base.aar.base.utils;

import android.content.Context;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;

import java.text.DecimalFormat;

/**
 * The application context (set by the App class), app facts, and the per-movie last episode index.
 */
public class Utils {

    private static final String VIDEO_INDEX = "video_index";

    private static Context context;

    public static void init(Context context) {
        // Storing the application context means a passed activity is not kept alive by this static
        // field.
        Utils.context = context.getApplicationContext();
    }

    public static Context getContext() {
        return context;
    }

    public static String getAppName(Context context) {
        return context.getApplicationInfo().loadLabel(context.getPackageManager()).toString();
    }

    public static String getVersionName(Context context) {
        return packageInfo(context).versionName;
    }

    public static int getVersionCode(Context context) {
        return packageInfo(context).versionCode;
    }

    private static PackageInfo packageInfo(Context context) {
        try {
            return context.getPackageManager().getPackageInfo(context.getPackageName(), 0);
        } catch (PackageManager.NameNotFoundException e) {
            // The checked exception is rethrown unchecked, so callers of the version getters
            // handle no checked exception.
            throw new IllegalStateException(e);
        }
    }

    /**
     * Bytes as B, KB, MB or GB with two decimals, e.g. 1536 gives "1.50KB".
     */
    public static String getPrintSize(long size) {
        DecimalFormat format = new DecimalFormat("0.00");
        // 1023 gives "1023B", 1048576 gives "1.00MB" and 5368709120 gives "5.00GB"; anything from
        // 1024 GB up is still printed in GB.
        if (size < 1024) {
            return size + "B";
        } else if (size < 1024 * 1024) {
            return format.format(size / 1024d) + "KB";
        } else if (size < 1024 * 1024 * 1024) {
            return format.format(size / (1024d * 1024)) + "MB";
        }
        return format.format(size / (1024d * 1024 * 1024)) + "GB";
    }

    public static void saveVideoIndex(String vodId, String index) {
        context.getSharedPreferences(VIDEO_INDEX, Context.MODE_PRIVATE).edit().putString(vodId, index).apply();
    }

    /**
     * The episode index last saved for the movie, 0 when none was.
     */
    public static int getVideoIndex(String vodId) {
        // The index is stored as a string and parsed back here; the default "0" is what gives 0
        // for a movie with no saved index.
        return Integer.parseInt(context.getSharedPreferences(VIDEO_INDEX, Context.MODE_PRIVATE).getString(vodId, "0"));
    }
}
