package com.garleria.base.aar.base.http;

import com.garleria.base.aar.base.Constants;
import com.garleria.base.aar.base.http.Interceptor.ContentTypeInterceptor;
import com.garleria.base.aar.base.http.Interceptor.HttpCommonInterceptor;
import com.garleria.base.aar.base.http.Interceptor.SignInterceptor;

import java.util.concurrent.TimeUnit;

import l.s;
import l.x.a.h_2;
import l.y.a.a_2;

import okhttp3.OkHttpClient;

/**
 * Process-wide holder of the Retrofit instance. The nested holder class creates it on the first
 * getInstance call, and class initialisation makes that creation happen once.
 */
public class RetrofitManager {
    //超时时间
    public static final int DEFAULT_TIME_OUT = 5;//超时时间 5s
    //读取超时
    public static final int DEFAULT_READ_TIME_OUT = 5;
    public s mRetrofit;

    private RetrofitManager() {
        createManager();
    }

    public static RetrofitManager getInstance() {
        return SingletonHolder.INSTANCE;
    }

    public static class SingletonHolder {
        public static final RetrofitManager INSTANCE = new RetrofitManager();
    }

    private void createManager() {
        OkHttpClient.Builder builder = new OkHttpClient.Builder();
        //设置超时时间
        builder.connectTimeout(DEFAULT_TIME_OUT, TimeUnit.SECONDS);
        // Connect, write and read are each limited to 5 seconds.
        builder.writeTimeout(DEFAULT_TIME_OUT, TimeUnit.SECONDS);
        builder.readTimeout(DEFAULT_READ_TIME_OUT, TimeUnit.SECONDS);

        // Interceptors run in the order added: common, then content type, then signing. Signing
        // therefore sees the request after the earlier two have changed it.
        builder.addInterceptor(new HttpCommonInterceptor.Builder().build());
        builder.addInterceptor(new ContentTypeInterceptor());
        builder.addInterceptor(new SignInterceptor());


        s.b_2 sb = new s.b_2();
        sb.g(builder.build());
        sb.a(h_2.d());
        sb.b(a_2.f());
        sb.c(Constants.BASE_URL);
        mRetrofit = sb.e();
    }

    /**
     * 重新创建
     */
    public void reCreate(){
        // Replaces mRetrofit. Only create calls made after this point use the rebuilt instance.
        createManager();
    }

    /**
     * 创建指定的服务接口对象
     *
     * @param service 传入指定的服务接口的class
     * @return
     */
    public <T> T create(Class<T> service) {
        return mRetrofit.b(service);
    }
}
