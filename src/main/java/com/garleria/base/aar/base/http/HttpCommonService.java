package com.garleria.base.aar.base.http;

import io.reactivex.Observable;

import java.util.List;

import l.z.b_2;
import l.z.d_2;
import l.z.j_2;
import l.z.m_2;
import l.z.o;
import l.z.r;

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
    @j_2
    @m_2("/system-server/file/uploadFileOSS")
    Observable<Root<List<String>>> uploadPic(@r("directory") String directory, @o MultipartBody.Part filePart);

    /**
     * @param directory 文件上传目录
     * @param files 文件列表
     */
    @j_2
    @m_2("/system-server/file/uploadFileOSS")
    Observable<Root<List<String>>> uploadFilesWithParts(@r("directory") String directory,
                                                        @o List<MultipartBody.Part> files);


    /**
     * The log text goes out under the key logData. Both upload methods above share one path and
     * differ only in how many file parts they send.
     */
    @m_2("/bigdata-log-server/collectionLog")
    @d_2
    Observable<Root<String>> collectionLog(@b_2(value = "logData") String logData);


}
