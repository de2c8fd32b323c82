/*
 * Holds one process-wide Retrofit, created lazily through a holder class, whose OkHttp client has
 * 5-second connect, write and read timeouts and three interceptors. reCreate rebuilds the client
 * and Retrofit in place. Services made by create before that still use the old instance, so
 * callers must create them again to pick up the rebuilt one.
 */
package com.garleria.base.aar.base.http;

import com.garleria.base.aar.base.Constants;
import com.garleria.base.aar.base.http.Interceptor.ContentTypeInterceptor;
import com.garleria.base.aar.base.http.Interceptor.HttpCommonInterceptor;
import com.garleria.base.aar.base.http.Interceptor.SignInterceptor;

import java.util.concurrent.TimeUnit;

import retrofit2.Retrofit;
import retrofit2.adapter.rxjava2.RxJava2CallAdapterFactory;
import retrofit2.converter.gson.GsonConverterFactory;

import okhttp3.OkHttpClient;

public class RetrofitManager {
    //超时时间
    public static final int DEFAULT_TIME_OUT = 5;//超时时间 5s
    //读取超时
    public static final int DEFAULT_READ_TIME_OUT = 5;
    public Retrofit mRetrofit;

    private RetrofitManager() {
        createManager();
    }

    public static RetrofitManager getInstance() {
        return SingletonHolder.INSTANCE;
    }

    /**
     * The JVM initializes INSTANCE on first access to this class, which happens in getInstance, so
     * creation is lazy and happens once even across threads.
     */
    public static class SingletonHolder {
        public static final RetrofitManager INSTANCE = new RetrofitManager();
    }

    private void createManager() {
        OkHttpClient.Builder builder = new OkHttpClient.Builder();
        //设置超时时间
        builder.connectTimeout(DEFAULT_TIME_OUT, TimeUnit.SECONDS);
        builder.writeTimeout(DEFAULT_TIME_OUT, TimeUnit.SECONDS);
        builder.readTimeout(DEFAULT_READ_TIME_OUT, TimeUnit.SECONDS);

        // Interceptors run in the order added: common headers first, then content type, then
        // signing.
        builder.addInterceptor(new HttpCommonInterceptor.Builder().build());
        builder.addInterceptor(new ContentTypeInterceptor());
        builder.addInterceptor(new SignInterceptor());


        Retrofit.Builder retrofitBuilder = new Retrofit.Builder();
        retrofitBuilder.client(builder.build());
        retrofitBuilder.addCallAdapterFactory(RxJava2CallAdapterFactory.create());
        retrofitBuilder.addConverterFactory(GsonConverterFactory.create());
        retrofitBuilder.baseUrl(Constants.BASE_URL);
        mRetrofit = retrofitBuilder.build();
    }

    /**
     * 重新创建
     */
    public void reCreate(){
        createManager();
    }

    /**
     * 创建指定的服务接口对象
     *
     * @param service 传入指定的服务接口的class
     * @return
     */
    public <T> T create(Class<T> service) {
        return mRetrofit.create(service);
    }
}
