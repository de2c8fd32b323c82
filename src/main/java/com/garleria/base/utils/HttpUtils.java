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

import e.c.a.b_2;
import e.c.a.m.a_2;
import e.c.a.m.o.q;
import e.c.a.q.g_2;
import e.c.a.q.l.j_2;

import java.io.File;

import m.a.a.e_2;
import m.a.a.f_2;

import okhttp3.MediaType;
import okhttp3.MultipartBody;
import okhttp3.RequestBody;

public class HttpUtils {
    /**
     * On success, shows a toast and copies the loaded file into the gallery. On failure, shows a
     * toast only.
     */
    public static void saveImgToLocal(final Context context, String url){
        b_2.u(context)
                .f()
                .i1(url)
                .e1(new g_2<File>() {
                    @Override
                    public boolean onLoadFailed(@Nullable q e, Object model, j_2<File> target, boolean isFirstResource) {
                        Toast.makeText(context,"下载失败",Toast.LENGTH_SHORT).show();
                        return false;
                    }

                    @Override
                    public boolean onResourceReady(File resource, Object model, j_2<File> target,
                                                   a_2 dataSource, boolean isFirstResource) {
                        Toast.makeText(context,"下载成功",Toast.LENGTH_SHORT).show();
                        DisplayUtil.saveImageToGallery(context,resource.getAbsolutePath());
                        return false;
                    }
                })
                .l1();
    }
    public static void uploadImage(final BaseActivity baseActivity, String filePath, final HttpObserver<SimpleEntity> observer) {
        e_2.j(baseActivity).k(filePath)
                .i(1024)//最大压缩大小
                .h(new m.a.a.b_2() {//压缩条件  返回true就压缩
                    @Override
                    public boolean apply(String path) {
                        // Paths that are empty or end in ".gif" (any case) return false here.
                        return !TextUtils.isEmpty(path) && !path.toLowerCase().endsWith(".gif");
                    }
                }).l(new f_2() {
            @Override
            public void onStart() {

            }

            @Override
            public void onSuccess(File file) {
                Log.e("sample_dev", "file图片大小:" + Utils.getPrintSize(file.length()));
                // Sent as a multipart part named "file", with the file's own name. The given
                // observer receives the upload result.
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

            }
        }).j();
    }
}
