/*
 * Shows an image drawn through mMatrix beneath a centred focus frame, 250 dp square unless set
 * otherwise. Setting a bitmap, a focus dimension or a new view size recomputes the frame and
 * resets the matrix so the image just covers it; drags and pinches then post-modify the same
 * matrix, and fitToFocus pulls it back so the frame never leaves the image. onDraw darkens
 * everything outside the frame. saveBitmapToFile maps the frame back through the inverted matrix
 * into bitmap pixels on the calling thread, then cuts, scales and compresses on a new thread and
 * reports through a main-looper handler.
 */
package com.garleria.base.aar.base.widget;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapShader;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.Rect;
import android.graphics.RectF;
import android.graphics.Shader;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.os.Handler;
import android.os.Looper;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.ScaleGestureDetector;

import androidx.appcompat.widget.AppCompatImageView;

import java.io.File;
import java.io.FileOutputStream;
import java.io.OutputStream;

/**
 * Image that the user drags and pinches under a fixed focus frame (rectangle or circle); the part
 * under the frame is saved to a file off the main thread.
 */
public class CropImageView extends AppCompatImageView {

    public enum Style {
        RECTANGLE, CIRCLE
    }

    public interface OnBitmapSaveCompleteListener {
        void onBitmapSaveSuccess(File file);

        void onBitmapSaveError(File file);
    }

    /**
     * Read by onDraw to choose the frame shape and by saveBitmapToFile to decide on round PNG
     * output.
     */
    public Style mStyle = Style.RECTANGLE;
    /**
     * Focus sizes in pixels; resetMatrix centres them in the view, so a value larger than the view
     * gives a frame reaching past its edges.
     */
    public int mFocusWidth;
    public int mFocusHeight;
    public final RectF mFocusRect = new RectF();
    /**
     * The one transform from drawable to view coordinates; every change to it is followed by
     * setImageMatrix, which only takes effect because the constructor sets ScaleType.MATRIX.
     */
    public final Matrix mMatrix = new Matrix();
    public final Paint mMaskPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    public final Paint mBorderPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    public final Path mMaskPath = new Path();
    public final ScaleGestureDetector mScaleDetector;
    /**
     * Last single-finger position; mAnchored marks it valid, so the first move after a pinch or a
     * lift only records a position instead of jumping by the distance from an old one.
     */
    public float mLastX, mLastY;
    public boolean mAnchored;
    public OnBitmapSaveCompleteListener mListener;
    /**
     * Bound to the main looper so listener callbacks from the save thread run on the main thread.
     */
    public final Handler mHandler = new Handler(Looper.getMainLooper());

    public CropImageView(Context context) {
        this(context, null);
    }

    public CropImageView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setScaleType(ScaleType.MATRIX);
        // 250 dp in pixels, truncated by the cast, e.g. density 3 gives 750.
        mFocusWidth = mFocusHeight = (int) (250 * getResources().getDisplayMetrics().density);
        // Semi-transparent black for the area outside the frame.
        mMaskPaint.setColor(0x99000000);
        mBorderPaint.setStyle(Paint.Style.STROKE);
        mBorderPaint.setColor(Color.WHITE);
        mBorderPaint.setStrokeWidth(2 * getResources().getDisplayMetrics().density);
        mScaleDetector = new ScaleGestureDetector(context, new ScaleGestureDetector.SimpleOnScaleGestureListener() {
            @Override
            public boolean onScale(ScaleGestureDetector detector) {
                // Scaling about the gesture focus point keeps the spot between the fingers in
                // place; the factor is the ratio since the previous scale event, and fitToFocus
                // then undoes any shrink below the frame.
                mMatrix.postScale(detector.getScaleFactor(), detector.getScaleFactor(), detector.getFocusX(), detector.getFocusY());
                fitToFocus();
                return true;
            }
        });
    }

    public void setOnBitmapSaveCompleteListener(OnBitmapSaveCompleteListener listener) {
        mListener = listener;
    }

    public void setFocusStyle(Style style) {
        mStyle = style;
        // Only redraws; the matrix and frame size are left as they are.
        invalidate();
    }

    public void setFocusWidth(int width) {
        mFocusWidth = width;
        // resetMatrix discards any pan or zoom the user made.
        resetMatrix();
    }

    public void setFocusHeight(int height) {
        mFocusHeight = height;
        resetMatrix();
    }

    @Override
    public void setImageBitmap(Bitmap bm) {
        super.setImageBitmap(bm);
        // Each new bitmap starts at the cover fit around the frame.
        resetMatrix();
    }

    @Override
    protected void onSizeChanged(int w, int h, int oldw, int oldh) {
        super.onSizeChanged(w, h, oldw, oldh);
        // The view size is known only after layout; before that getWidth is 0 and resetMatrix sets
        // the frame alone.
        resetMatrix();
    }

    /**
     * Centres the focus frame and scales the image so it just covers the frame.
     */
    public void resetMatrix() {
        // E.g. a 1080x1920 view with a 750 px frame gives left 165, top 585, right 915, bottom
        // 1335.
        mFocusRect.set((getWidth() - mFocusWidth) / 2f, (getHeight() - mFocusHeight) / 2f,
                (getWidth() + mFocusWidth) / 2f, (getHeight() + mFocusHeight) / 2f);
        Drawable d = getDrawable();
        // Without an image, a laid-out view or a positive intrinsic width there is nothing to fit,
        // so only a redraw is asked for.
        if (d == null || getWidth() == 0 || d.getIntrinsicWidth() <= 0) {
            invalidate();
            return;
        }
        // The larger ratio makes both sides cover the frame: a 1500x1000 image under a 750 px
        // square gives ratios 0.5 and 0.75, so 0.75, and the image becomes 1125x750.
        float scale = Math.max(mFocusWidth / (float) d.getIntrinsicWidth(), mFocusHeight / (float) d.getIntrinsicHeight());
        mMatrix.setScale(scale, scale);
        // Centres the scaled image on the frame centre; with the numbers above and centre (540,
        // 960) that is dx -22.5 and dy 585.
        mMatrix.postTranslate(mFocusRect.centerX() - d.getIntrinsicWidth() * scale / 2, mFocusRect.centerY() - d.getIntrinsicHeight() * scale / 2);
        setImageMatrix(mMatrix);
    }

    /**
     * Keeps the image at least as large as the frame and the frame fully over the image.
     */
    public void fitToFocus() {
        Drawable d = getDrawable();
        if (d == null) {
            return;
        }
        // Drawable bounds mapped through the matrix give the image's current rectangle on screen.
        RectF r = new RectF(0, 0, d.getIntrinsicWidth(), d.getIntrinsicHeight());
        mMatrix.mapRect(r);
        // grow above 1 means the image is narrower or shorter than the frame; it is scaled about
        // the frame centre and the rectangle re-mapped, since the old one no longer matches the
        // matrix.
        float grow = Math.max(mFocusRect.width() / r.width(), mFocusRect.height() / r.height());
        if (grow > 1) {
            mMatrix.postScale(grow, grow, mFocusRect.centerX(), mFocusRect.centerY());
            r.set(0, 0, d.getIntrinsicWidth(), d.getIntrinsicHeight());
            mMatrix.mapRect(r);
        }
        // Pulls the nearer gap shut per axis: with the image's left edge at 200 and the frame's at
        // 165, dx is -35; once the image is at least frame-sized only one side per axis can show a
        // gap.
        float dx = r.left > mFocusRect.left ? mFocusRect.left - r.left : r.right < mFocusRect.right ? mFocusRect.right - r.right : 0;
        float dy = r.top > mFocusRect.top ? mFocusRect.top - r.top : r.bottom < mFocusRect.bottom ? mFocusRect.bottom - r.bottom : 0;
        mMatrix.postTranslate(dx, dy);
        setImageMatrix(mMatrix);
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        // Every event goes to the scale detector first so isInProgress reflects the current
        // gesture below.
        mScaleDetector.onTouchEvent(event);
        switch (event.getActionMasked()) {
            case MotionEvent.ACTION_MOVE:
                // Only single-pointer moves outside a pinch pan the image.
                if (event.getPointerCount() == 1 && !mScaleDetector.isInProgress()) {
                    if (mAnchored) {
                        mMatrix.postTranslate(event.getX() - mLastX, event.getY() - mLastY);
                        fitToFocus();
                    }
                    mLastX = event.getX();
                    mLastY = event.getY();
                    mAnchored = true;
                }
                break;
            case MotionEvent.ACTION_DOWN:
                mLastX = event.getX();
                mLastY = event.getY();
                mAnchored = true;
                break;
            // Up, cancel and extra pointer changes drop the anchor, so the next single-finger move
            // re-anchors instead of jumping.
            default:
                mAnchored = false;
                break;
        }
        // Returning true keeps the rest of the gesture coming to this view.
        return true;
    }

    @Override
    protected void onDraw(Canvas canvas) {
        // The image is drawn first so the mask and border lie over it.
        super.onDraw(canvas);
        mMaskPath.reset();
        // With EVEN_ODD the frame shape inside the full view rectangle becomes a hole, so only the
        // outside is darkened; the path is rebuilt each draw because the frame can change.
        mMaskPath.setFillType(Path.FillType.EVEN_ODD);
        mMaskPath.addRect(0, 0, getWidth(), getHeight(), Path.Direction.CW);
        if (mStyle == Style.CIRCLE) {
            mMaskPath.addOval(mFocusRect, Path.Direction.CW);
            canvas.drawPath(mMaskPath, mMaskPaint);
            canvas.drawOval(mFocusRect, mBorderPaint);
        } else {
            mMaskPath.addRect(mFocusRect, Path.Direction.CW);
            canvas.drawPath(mMaskPath, mMaskPaint);
            canvas.drawRect(mFocusRect, mBorderPaint);
        }
    }

    /**
     * Returns the same bitmap for 0 degrees or null, otherwise a new rotated bitmap; 90 and 270
     * swap width and height.
     */
    public Bitmap rotate(Bitmap bitmap, int degrees) {
        if (degrees == 0 || bitmap == null) {
            return bitmap;
        }
        Matrix matrix = new Matrix();
        matrix.setRotate(degrees);
        return Bitmap.createBitmap(bitmap, 0, 0, bitmap.getWidth(), bitmap.getHeight(), matrix, true);
    }

    /**
     * Crops the area, scales only when both output sizes are positive, and for round output draws
     * the crop as an oval onto a transparent ARGB_8888 bitmap, leaving the corners transparent.
     */
    private static Bitmap cut(Bitmap src, Rect area, int outputX, int outputY, boolean round) {
        Bitmap crop = Bitmap.createBitmap(src, area.left, area.top, area.width(), area.height());
        if (outputX > 0 && outputY > 0) {
            crop = Bitmap.createScaledBitmap(crop, outputX, outputY, true);
        }
        if (round) {
            Bitmap circle = Bitmap.createBitmap(crop.getWidth(), crop.getHeight(), Bitmap.Config.ARGB_8888);
            Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
            paint.setShader(new BitmapShader(crop, Shader.TileMode.CLAMP, Shader.TileMode.CLAMP));
            new Canvas(circle).drawOval(new RectF(0, 0, crop.getWidth(), crop.getHeight()), paint);
            crop = circle;
        }
        return crop;
    }

    /**
     * Cuts the image under the frame, scales it to outputX x outputY and writes it into folder
     * (a circle frame gives a round PNG unless isSaveRectangle); the listener hears on the main thread.
     */
    public void saveBitmapToFile(File folder, int outputX, int outputY, boolean isSaveRectangle) {
        // Round output needs both a circle frame and no rectangle request.
        boolean round = mStyle == Style.CIRCLE && !isSaveRectangle;
        // The name comes from the current milliseconds; the extension follows the format, PNG
        // keeping the transparent corners of round output.
        File file = new File(folder, "IMG_" + System.currentTimeMillis() + (round ? ".png" : ".jpg"));
        Drawable d = getDrawable();
        Bitmap src = null;
        Rect area = null;
        // Only a BitmapDrawable with a bitmap can be cut; otherwise area stays null and the
        // listener hears an error.
        if (d instanceof BitmapDrawable && ((BitmapDrawable) d).getBitmap() != null) {
            src = ((BitmapDrawable) d).getBitmap();
            Matrix inverse = new Matrix();
            // The inverse maps the frame from view coordinates back to drawable coordinates.
            mMatrix.invert(inverse);
            RectF r = new RectF(mFocusRect);
            inverse.mapRect(r);
            // Drawable size and bitmap pixels can differ; e.g. a 2000 px wide bitmap with
            // intrinsic width 1000 gives 2.
            float toBitmap = src.getWidth() / (float) d.getIntrinsicWidth();
            // Values are clamped to the bitmap, so a frame overhanging an edge yields a smaller
            // area, and an empty one makes area null.
            int left = Math.max(0, Math.round(r.left * toBitmap));
            int top = Math.max(0, Math.round(r.top * toBitmap));
            int width = Math.min(src.getWidth() - left, Math.round(r.width() * toBitmap));
            int height = Math.min(src.getHeight() - top, Math.round(r.height() * toBitmap));
            if (width > 0 && height > 0) {
                area = new Rect(left, top, left + width, top + height);
            }
        }
        // The view state is read on the calling thread; the worker thread only gets these final
        // copies.
        final Bitmap source = src;
        final Rect frame = area;
        new Thread(() -> {
            Bitmap result = frame == null ? null : cut(source, frame, outputX, outputY, round);
            boolean saved = false;
            if (result != null) {
                // Creates the target folder if needed before writing.
                folder.mkdirs();
                try (OutputStream out = new FileOutputStream(file)) {
                    // Quality 90 applies to JPEG; PNG is lossless and ignores it. saved reflects
                    // compress's own result.
                    saved = result.compress(round ? Bitmap.CompressFormat.PNG : Bitmap.CompressFormat.JPEG, 90, out);
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
            final boolean ok = saved;
            // The listener is read when the post runs on the main thread, so one set or cleared
            // after the call started is the one used.
            mHandler.post(() -> {
                if (mListener == null) {
                    return;
                }
                if (ok) {
                    mListener.onBitmapSaveSuccess(file);
                } else {
                    mListener.onBitmapSaveError(file);
                }
            });
        }).start();
    }
}
