/*
 * Declares Retrofit endpoints that return RxJava Observables of Root. The two multipart uploads
 * post to the same path, one with a single part and one with a list, and both pass the directory
 * as a query parameter; a form-encoded call submits log data.
 */
package com.garleria.base.aar.base.http;

import io.reactivex.Observable;

import java.util.List;

import retrofit2.http.Field;
import retrofit2.http.FormUrlEncoded;
import retrofit2.http.Multipart;
import retrofit2.http.POST;
import retrofit2.http.Part;
import retrofit2.http.Query;

import okhttp3.MultipartBody;

/**
 * 文件相关上传
 *
 */
public interface HttpCommonService {

    /**
     * @param directory 文件上传目录
     * @param filePart 上传的文件
     */
    @Multipart
    @POST("/system-server/file/uploadFileOSS")
    Observable<Root<List<String>>> uploadPic(@Query("directory") String directory, @Part MultipartBody.Part filePart);

    /**
     * @param directory 文件上传目录
     * @param files 文件列表
     */
    @Multipart
    @POST("/system-server/file/uploadFileOSS")
    Observable<Root<List<String>>> uploadFilesWithParts(@Query("directory") String directory,
                                                        @Part List<MultipartBody.Part> files);


    /**
     * Sends logData as a single form field, and the Root payload comes back as a String.
     */
    @POST("/bigdata-log-server/collectionLog")
    @FormUrlEncoded
    Observable<Root<String>> collectionLog(@Field(value = "logData") String logData);


}
