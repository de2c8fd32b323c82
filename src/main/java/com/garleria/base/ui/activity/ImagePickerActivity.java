/*
 * Runs a pick-then-optional-crop flow. initViews reads the requested width and height from the
 * intent and launches the system ACTION_GET_CONTENT picker for images. onActivityResult copies the
 * picked content into the cache directory. It then either sends that path straight to
 * ImagePickManager's OnPicResult or, when both sizes are positive, starts ImageCropActivity and
 * delivers the path that comes back. A cancelled or data-less result finishes without calling the
 * callback.
 */
package com.garleria.base.ui.activity;

import android.content.Intent;
import android.net.Uri;
import android.webkit.MimeTypeMap;

import androidx.annotation.Nullable;

import com.garleria.base.R;
import com.garleria.base.aar.base.BaseActivity;
import com.garleria.base.aar.base.ImageCropActivity;
import com.garleria.base.aar.base.utils.DisplayUtil;
import com.garleria.base.aar.base.utils.ToastUtils;
import com.garleria.base.aar.base.utils.crop.CropParameterEntity;
import com.garleria.base.manager.ImagePickManager;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;

/**
 * Picks an image from the device's media (system picker), copies it into the cache, crops it when
 * ImagePickManager asked for a "width" and "height", and hands the path to its OnPicResult.
 */
public class ImagePickerActivity extends BaseActivity {
    /**
     * Request codes onActivityResult tells apart; any code other than REQUEST_CROP is treated as
     * the pick result.
     */
    public static final int REQUEST_PICK = 1;
    public static final int REQUEST_CROP = 2;

    /**
     * Crop output size from the intent; 0, the default when an extra is absent, skips cropping.
     */
    public int width;
    public int height;

    @Override
    public int getResId() {
        return R.layout.activity_image_picker;
    }

    @Override
    public void initViews() {
        setTitle("选择图片");
        width = getIntent().getIntExtra("width", 0);
        height = getIntent().getIntExtra("height", 0);
        Intent intent = new Intent(Intent.ACTION_GET_CONTENT);
        intent.setType("image/*");
        startActivityForResult(intent, REQUEST_PICK);
    }

    @Override
    public void loadData() {

    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, @Nullable Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // A cancelled pick or crop ends the activity without calling OnPicResult.
        if (resultCode != RESULT_OK || data == null) {
            finish();
            return;
        }
        if (requestCode == REQUEST_CROP) {
            // The crop result's path is read from the "data" extra and delivered as is.
            deliver(data.getStringExtra("data"));
            return;
        }
        String path = copyToCache(data.getData());
        if (path == null) {
            ToastUtils.show("图片读取失败");
            finish();
        } else if (width > 0 && height > 0) {
            CropParameterEntity entity = new CropParameterEntity();
            entity.setImagePath(path);
            entity.setOutPutX(width);
            entity.setOutPutY(height);
            // The crop frame is 250 dp wide, and its height keeps the requested aspect ratio. For
            // an 800x450 output with a 750 px frame, the height is 750*450/800 = 421, because
            // integer division truncates.
            int focus = DisplayUtil.dip2px(this, 250);
            entity.setFocusWidth(focus);
            entity.setFocusHeight(focus * height / width);
            Intent crop = new Intent(this, ImageCropActivity.class);
            crop.putExtra("data", entity);
            startActivityForResult(crop, REQUEST_CROP);
        } else {
            deliver(path);
        }
    }

    /**
     * Calls the registered callback with the path, then closes the activity.
     */
    private void deliver(String path) {
        ImagePickManager.getOnPicResult().onPicResult(path);
        finish();
    }

    private String copyToCache(Uri uri) {
        String ext = MimeTypeMap.getSingleton().getExtensionFromMimeType(getContentResolver().getType(uri));
        // The extension comes from the content's MIME type, with jpg when none is known; a
        // millisecond timestamp names each copy.
        File file = new File(getCacheDir(), "pick_" + System.currentTimeMillis() + "." + (ext == null ? "jpg" : ext));
        try (InputStream in = getContentResolver().openInputStream(uri); OutputStream out = new FileOutputStream(file)) {
            byte[] buffer = new byte[8192];
            int n;
            // Copies in 8 KB chunks until read reports the end of the stream.
            while ((n = in.read(buffer)) > 0) {
                out.write(buffer, 0, n);
            }
            return file.getAbsolutePath();
        } catch (IOException e) {
            e.printStackTrace();
            return null;
        }
    }
}
