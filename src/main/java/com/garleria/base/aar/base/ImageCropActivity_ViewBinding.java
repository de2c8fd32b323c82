/*
 * Binds mCropImageView from layout id cv_crop_image and clears it again on unbind; the
 * one-argument constructor searches the window's decor view.
 */
package com.garleria.base.aar.base;

import android.view.View;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;

import com.garleria.base.R;
import com.garleria.base.aar.base.widget.CropImageView;

import butterknife.internal.Utils;

/**
 * Binds the views of {@link ImageCropActivity}.
 */
public class ImageCropActivity_ViewBinding implements Unbinder {
    public ImageCropActivity target;


    @UiThread
    public ImageCropActivity_ViewBinding(ImageCropActivity target) {
        this(target, target.getWindow().getDecorView());
    }

    @UiThread
    public ImageCropActivity_ViewBinding(ImageCropActivity target, View source) {
        this.target = target;


        // Throws if the view is missing or is not a CropImageView, so the layout must contain one.
        target.mCropImageView = Utils.findRequiredViewAsType(source, R.id.cv_crop_image, "field 'mCropImageView'", CropImageView.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        ImageCropActivity target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        // The target is cleared first, so a second unbind throws instead of touching a released
        // activity.
        this.target = null;


        target.mCropImageView = null;
    }
}
