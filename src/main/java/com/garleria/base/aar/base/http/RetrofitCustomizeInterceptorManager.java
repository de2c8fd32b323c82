/*
 * Builds a separate Retrofit instance from an OkHttp builder that the caller supplies, so the
 * caller picks the interceptors. The instance uses RxJava2 call adapting, a Gson converter and the
 * shared BASE_URL, and create returns service proxies from it.
 */
package com.garleria.base.aar.base.http;

import com.google.gson.GsonBuilder;
import com.garleria.base.aar.base.Constants;

import retrofit2.Retrofit;
import retrofit2.adapter.rxjava2.RxJava2CallAdapterFactory;
import retrofit2.converter.gson.GsonConverterFactory;

import okhttp3.OkHttpClient;

public class RetrofitCustomizeInterceptorManager {

    public Retrofit mRetrofit;

    public RetrofitCustomizeInterceptorManager(OkHttpClient.Builder builder) {
        /*
         * enableComplexMapKeySerialization()直接map的key作为名值,而非object
         * */
        GsonBuilder gsonBuilder = new GsonBuilder()
                //如果不需要序列化null可以省去这个操作
                .serializeNulls()
                .enableComplexMapKeySerialization();

        // This Gson writes null fields and serializes complex map keys, unlike the default Gson
        // used by RetrofitManager.
        Retrofit.Builder retrofitBuilder = new Retrofit.Builder();
        // The client is built once here, so later changes to the builder do not reach this
        // instance.
        retrofitBuilder.client(builder.build());
        retrofitBuilder.addCallAdapterFactory(RxJava2CallAdapterFactory.create());
        retrofitBuilder.addConverterFactory(GsonConverterFactory.create(gsonBuilder.create()));
        retrofitBuilder.baseUrl(Constants.BASE_URL);
        mRetrofit = retrofitBuilder.build();
    }

    public <T> T create(Class<T> service) {
        return mRetrofit.create(service);
    }
}
