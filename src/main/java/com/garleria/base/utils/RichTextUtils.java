/*
 * Supplies an image getter for Html text in a TextView. Each image is loaded with Glide and, when
 * it arrives, is scaled to the window width and shown by setting the text again.
 */
package com.garleria.base.utils;

import android.app.Activity;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.LevelListDrawable;
import android.text.Html;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.target.CustomTarget;
import com.bumptech.glide.request.transition.Transition;

public class RichTextUtils {
    public static void loadHtml(final Activity activity, final TextView textView, String text) {
    }

    public static Html.ImageGetter getImageGetter(final Activity activity, final TextView textView) {
        return new Html.ImageGetter() {
            @Override
            public Drawable getDrawable(String source) {
                // This drawable is returned at once while still empty; Glide fills level 1 later,
                // so the text first lays out without the image.
                final LevelListDrawable mDrawable = new LevelListDrawable();

                // The window width is read when the drawable is requested and is reused when the
                // image arrives.
                int windowsWidth = activity.getWindowManager().getDefaultDisplay().getWidth();


                Glide.with(activity)
                        .load(source)
                        .into(new CustomTarget<Drawable>() {
                            @Override
                            public void onResourceReady(@NonNull Drawable resource, @Nullable Transition<? super Drawable> transition) {
                                mDrawable.addLevel(1, 1, resource);
                                double imageHeight = resource.getIntrinsicHeight();
                                double imageWidth = resource.getIntrinsicWidth();
                                double ratio = imageHeight / imageWidth;
                                double scaledHeight = windowsWidth * ratio;
                                // Keeps the aspect ratio at full window width; for example, a
                                // 400x300 image on a 1080-wide window gets bounds of 1080x810.
                                mDrawable.setBounds(0, 0, windowsWidth, (int) scaledHeight);
                                mDrawable.setLevel(1);
                                textView.invalidate();
                                // Setting the same text again makes the TextView lay out the
                                // drawable with its new bounds.
                                textView.setText(textView.getText());
                            }

                            @Override
                            public void onLoadCleared(@Nullable Drawable placeholder) {

                            }
                        });
                return mDrawable;
            }
        };
    }
}
