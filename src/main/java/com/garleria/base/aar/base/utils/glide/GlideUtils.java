/*
 * Each method builds RequestOptions that use the placeholder for both the loading and the error
 * image, adds its own shape transform, and passes them to one shared load call bound to the given
 * context.
 */
package com.garleria.base.aar.base.utils.glide;

import android.content.Context;
import android.widget.ImageView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.resource.bitmap.CenterCrop;
import com.bumptech.glide.load.resource.bitmap.RoundedCorners;
import com.bumptech.glide.request.RequestOptions;
import com.garleria.base.aar.base.utils.DisplayUtil;

/**
 * Loads network images into ImageViews with Glide; a placeholder of 0 means none.
 */
public class GlideUtils {

    public static void showImageView(Context context, int placeholder, String url, ImageView imageView) {
        load(context, url, imageView, new RequestOptions().placeholder(placeholder).error(placeholder));
    }

    /**
     * Centre-cropped with corners rounded by radiusDp.
     */
    public static void showImageViewToRound(Context context, int placeholder, String url, ImageView imageView, int radiusDp) {
        // CenterCrop runs before RoundedCorners so the corners are cut on the final cropped size;
        // the radius goes from dp to px, e.g. 8 dp at density 2 gives 16 px.
        load(context, url, imageView, new RequestOptions().placeholder(placeholder).error(placeholder)
                .transform(new CenterCrop(), new RoundedCorners(DisplayUtil.dip2px(context, radiusDp))));
    }

    public static void showImageViewToCircle(Context context, int placeholder, String url, ImageView imageView) {
        load(context, url, imageView, new RequestOptions().placeholder(placeholder).error(placeholder).circleCrop());
    }

    private static void load(Context context, String url, ImageView imageView, RequestOptions options) {
        // Glide.with ties the request to the context's lifecycle, so the load follows that
        // context.
        Glide.with(context).load(url).apply(options).into(imageView);
    }
}
