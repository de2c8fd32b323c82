/*
 * Two network helpers built on Glide and Luban. saveImgToLocal downloads an image as a file and
 * shows a toast on failure or success; on success it also copies the file to the gallery.
 * uploadImage first compresses the chosen image, then posts the result as a multipart part named
 * file. It hands the server response, or a compression error, to the caller's observer.
 */
package com.garleria.base.utils;

import android.content.Context;
import android.text.TextUtils;
import android.util.Log;
import android.widget.Toast;

import androidx.annotation.Nullable;

import com.garleria.base.aar.base.BaseActivity;
import com.garleria.base.aar.base.http.HttpObserver;
import com.garleria.base.aar.base.http.HttpTransformer;
import com.garleria.base.aar.base.http.RetrofitManager;
import com.garleria.base.aar.base.utils.DisplayUtil;
import com.garleria.base.aar.base.utils.ProgressTransformer;
import com.garleria.base.aar.base.utils.Utils;
import com.garleria.base.entity.SimpleEntity;
import com.garleria.base.http.HttpService;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.DataSource;
import com.bumptech.glide.load.engine.GlideException;
import com.bumptech.glide.request.RequestListener;
import com.bumptech.glide.request.target.Target;

import java.io.File;

import top.zibin.luban.Luban;
import top.zibin.luban.OnCompressListener;

import okhttp3.MediaType;
import okhttp3.MultipartBody;
import okhttp3.RequestBody;

public class HttpUtils {
    public static void saveImgToLocal(final Context context, String url){
        // asFile with submit fetches the image as a file without a view target, so the listener is
        // the only place the outcome is seen here.
        Glide.with(context)
                .asFile()
                .load(url)
                .listener(new RequestListener<File>() {
                    @Override
                    public boolean onLoadFailed(@Nullable GlideException e, Object model, Target<File> target, boolean isFirstResource) {
                        Toast.makeText(context,"下载失败",Toast.LENGTH_SHORT).show();
                        // Returning false leaves Glide's normal result handling in place.
                        return false;
                    }

                    @Override
                    public boolean onResourceReady(File resource, Object model, Target<File> target,
                                                   DataSource dataSource, boolean isFirstResource) {
                        Toast.makeText(context,"下载成功",Toast.LENGTH_SHORT).show();
                        // The success toast is shown before the copy to the gallery is made.
                        DisplayUtil.saveImageToGallery(context,resource.getAbsolutePath());
                        return false;
                    }
                })
                .submit();
    }
    public static void uploadImage(final BaseActivity baseActivity, String filePath, final HttpObserver<SimpleEntity> observer) {
        Luban.with(baseActivity).load(filePath)
                .ignoreBy(1024)//最大压缩大小
                .filter(new top.zibin.luban.CompressionPredicate() {//压缩条件  返回true就压缩
                    @Override
                    public boolean apply(String path) {
                        // Empty paths and GIFs, matched case-insensitively, are not compressed.
                        return !TextUtils.isEmpty(path) && !path.toLowerCase().endsWith(".gif");
                    }
                }).setCompressListener(new OnCompressListener() {
            @Override
            public void onStart() {

            }

            @Override
            public void onSuccess(File file) {
                Log.e("sample_dev", "file图片大小:" + Utils.getPrintSize(file.length()));
                // The file is sent under the form field file, with its own file name.
                RequestBody requestFile = RequestBody.create(MediaType.parse("multipart/form-data"), file);
                MultipartBody.Part body = MultipartBody.Part.createFormData("file", file.getName(), requestFile);
                RetrofitManager.getInstance()
                        .create(HttpService.class)
                        .uploadPic(body).compose(ProgressTransformer.applyProgressBar(baseActivity))
                        .compose(new HttpTransformer<>(baseActivity))
                        .subscribe(observer);

            }

            @Override
            public void onError(Throwable e) {
                // A compression failure is reported through the same observer as a request error,
                // so callers handle both in onError.
                observer.onError(e);
            }
        }).launch();
    }
}
