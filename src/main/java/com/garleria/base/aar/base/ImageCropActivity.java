/*
 * Crops one image. initViews reads a CropParameterEntity from the "data" extra, decodes the file
 * scaled to near screen size, rotates it by the degree BitmapUtil reports and shows it in the
 * CropImageView. The right-hand "完成" text saves the crop through the view, which calls back
 * onBitmapSaveSuccess or onBitmapSaveError. Success returns the file path in the "data" extra with
 * RESULT_OK, while the back button returns RESULT_CANCELED.
 */
package com.garleria.base.aar.base;

import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Bundle;
import android.util.DisplayMetrics;
import android.view.View;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.garleria.base.R;
import com.garleria.base.aar.base.utils.ToastUtils;
import com.garleria.base.aar.base.utils.crop.BitmapUtil;
import com.garleria.base.aar.base.utils.crop.CropParameterEntity;
import com.garleria.base.aar.base.widget.CropImageView;

import java.io.File;

public class ImageCropActivity extends BaseActivity implements View.OnClickListener, CropImageView.OnBitmapSaveCompleteListener {


    @BindView(R.id.cv_crop_image)
    public CropImageView mCropImageView;


    public CropParameterEntity cropParameterEntity;

    public int mOutputX, mOutputY;
    public boolean mIsSaveRectangle;
    public Bitmap mBitmap;


    /**
     * Picks the sample size from the longer side only. A 4000x3000 photo on a 1080x1920 screen has
     * height 3000 > 1920 and width as the longer side, so the result is 4000 / 1080 = 3. An image
     * within both limits keeps 1.
     */
    public int calculateInSampleSize(BitmapFactory.Options options, int reqWidth, int reqHeight) {
        int height = options.outHeight;
        int width = options.outWidth;
        int inSampleSize = 1;
        if (height > reqHeight || width > reqWidth) {
            if (width > height) {
                inSampleSize = width / reqWidth;
            } else {
                inSampleSize = height / reqHeight;
            }
        }
        return inSampleSize;
    }


    @Override
    public void clickBack(View v) {
        setResult(RESULT_CANCELED);
        finish();
    }


    @Override
    public void clickRightText(View v) {
        // Saves into the cache folder the entity provides, at the requested output size; the
        // result arrives through the save listener, not here.
        mCropImageView.saveBitmapToFile(cropParameterEntity.getCropCacheFolder(this), mOutputX, mOutputY, mIsSaveRectangle);
    }

    @Override
    public int getResId() {
        return R.layout.activity_image_crop;
    }

    @Override
    public void initViews() {
        setTitle("图片裁剪");
        setRightText("完成");

        Intent intent = getIntent();
        if (intent == null) {
            ToastUtils.show("参数错误~");
            return;
        }
        cropParameterEntity = (CropParameterEntity) getIntent().getSerializableExtra("data");
        mCropImageView.setOnBitmapSaveCompleteListener(this);
        mOutputX = cropParameterEntity.getOutPutX();
        mOutputY = cropParameterEntity.getOutPutY();
        mCropImageView.setFocusStyle(cropParameterEntity.getStyle());
        mCropImageView.setFocusWidth(cropParameterEntity.getFocusWidth());
        mCropImageView.setFocusHeight(cropParameterEntity.getFocusHeight());

        //获取屏幕的宽高

        BitmapFactory.Options options = new BitmapFactory.Options();
        // The first decode reads only the bounds into options, so the sample size can be computed
        // without allocating the full bitmap. The second decode, with bounds-only turned off,
        // loads the scaled pixels.
        options.inJustDecodeBounds = true;
        BitmapFactory.decodeFile(cropParameterEntity.getImagePath(), options);
        DisplayMetrics metrics = getResources().getDisplayMetrics();
        int reqWidth = metrics.widthPixels;
        int reqHeight = metrics.heightPixels;
        options.inSampleSize = calculateInSampleSize(options, reqWidth, reqHeight);
        options.inJustDecodeBounds = false;
        mBitmap = BitmapFactory.decodeFile(cropParameterEntity.getImagePath(), options);
        int degree = BitmapUtil.getBitmapDegree(cropParameterEntity.getImagePath());
        // Rotation is applied to the scaled bitmap, not to the full-size file.
        mCropImageView.setImageBitmap(mCropImageView.rotate(mBitmap, degree));
    }

    @Override
    public void loadData() {

    }


    @Override
    public void onBitmapSaveSuccess(File file) {
        Intent intent = new Intent();
        intent.putExtra("data", file.getAbsolutePath());
        setResult(RESULT_OK, intent);
        finish();
    }

    @Override
    public void onBitmapSaveError(File file) {
        ToastUtils.show("裁剪错误~");
    }


    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        ButterKnife.bind(this);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Detaches the listener from the view, then recycles the decoded bitmap unless it is
        // already recycled, and nulls the field.
        mCropImageView.setOnBitmapSaveCompleteListener(null);
        if (mBitmap != null && !mBitmap.isRecycled()) {
            mBitmap.recycle();
            mBitmap = null;
        }
    }


}
