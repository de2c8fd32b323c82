package com.garleria.base.utils;

import android.app.Activity;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.LevelListDrawable;
import android.text.Html;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import e.c.a.b_2;
import e.c.a.q.l.c_2;
import e.c.a.q.m.d_2;

public class RichTextUtils {
    public static void loadHtml(final Activity activity, final TextView textView, String text) {
    }

    /**
     * Returns the drawable at once and fills it in when the image arrives. The image is scaled to
     * the window width and keeps its aspect ratio.
     */
    public static Html.ImageGetter getImageGetter(final Activity activity, final TextView textView) {
        return new Html.ImageGetter() {
            @Override
            public Drawable getDrawable(String source) {
                final LevelListDrawable mDrawable = new LevelListDrawable();

                int windowsWidth = activity.getWindowManager().getDefaultDisplay().getWidth();


                b_2.t(activity)
                        .l(source)
                        .Z0(new c_2<Drawable>() {
                            @Override
                            public void onResourceReady(@NonNull Drawable resource, @Nullable d_2<? super Drawable> transition) {
                                mDrawable.addLevel(1, 1, resource);
                                double test = resource.getIntrinsicHeight();
                                double test1 = resource.getIntrinsicWidth();
                                double test2 = test / test1;
                                // E.g. an 800x400 image on a 1080-wide window gives a height of
                                // 1080 * 0.5 = 540.
                                double setH = windowsWidth * test2;
                                mDrawable.setBounds(0, 0, windowsWidth, (int) setH);
                                mDrawable.setLevel(1);
                                textView.invalidate();
                                // The text is set again so the new bounds of the loaded image are
                                // picked up.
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
