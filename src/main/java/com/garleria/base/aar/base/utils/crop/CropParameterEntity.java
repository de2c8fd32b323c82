/*
 * Plain serializable holder passed as an extra, so every field must stay serializable, which the
 * Style enum is. The style starts as RECTANGLE and the int sizes stay 0 until set, and no setter
 * checks its value.
 */
package com.garleria.base.aar.base.utils.crop;

import android.content.Context;

import com.garleria.base.aar.base.widget.CropImageView;

import java.io.File;
import java.io.Serializable;

/**
 * What ImageCropActivity crops (extra "data"): the image, the focus frame and the output size.
 */
public class CropParameterEntity implements Serializable {

    private String imagePath;
    private int outPutX;
    private int outPutY;
    /**
     * Default frame shape when the caller never sets one.
     */
    private CropImageView.Style style = CropImageView.Style.RECTANGLE;
    private int focusWidth;
    private int focusHeight;

    public String getImagePath() {
        return imagePath;
    }

    public void setImagePath(String imagePath) {
        this.imagePath = imagePath;
    }

    public int getOutPutX() {
        return outPutX;
    }

    public void setOutPutX(int outPutX) {
        this.outPutX = outPutX;
    }

    public int getOutPutY() {
        return outPutY;
    }

    public void setOutPutY(int outPutY) {
        this.outPutY = outPutY;
    }

    public CropImageView.Style getStyle() {
        return style;
    }

    public void setStyle(CropImageView.Style style) {
        this.style = style;
    }

    public int getFocusWidth() {
        return focusWidth;
    }

    public void setFocusWidth(int focusWidth) {
        this.focusWidth = focusWidth;
    }

    public int getFocusHeight() {
        return focusHeight;
    }

    public void setFocusHeight(int focusHeight) {
        this.focusHeight = focusHeight;
    }

    /**
     * Where cropped images are written: "crop" in the app's cache directory.
     */
    public File getCropCacheFolder(Context context) {
        // Only builds the path; nothing here creates the directory, and because it sits under the
        // cache directory the system may clear it.
        return new File(context.getCacheDir(), "crop");
    }
}
