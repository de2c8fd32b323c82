/*
 * Wraps each API response in a status code, a message, a typed data payload and extra response
 * fields, each with accessors. HttpObserver reads isSuccess, getCode, getMsg and getData from it.
 */
package com.garleria.base.aar.base.http;

import java.io.Serializable;

public class Root<T> implements Serializable {
    public Root() {

    }

    /**
     * Builds a response with only a code and a message, leaving data null and success false.
     */
    public Root(int code, String msg) {
        this.code = code;
        this.msg = msg;
    }

    /**
     * Either signal is enough: a true success flag passes with any code, and code 200 passes with
     * success false. The failed flag is not consulted.
     */
    public boolean isSuccess() {
        return success || code == 200;
    }
    /**
     * 业务码 包含业务码的接口需增加下列字段
     * 根据此字段判断操作是否成功
     */
    public int code;
    public int biz_code;
    public int auto_order_cancel;
    /**
     * The typed payload; HttpObserver uses it directly as the list when it is a List.
     */
    public T data;
    public String msg;
    public int count;
    public String token;
    public String version;
    public String url;
    public String type;
    public int iscache;
    public int cachetime;
    public HeadersBean headers;
    public long server_time;


    public int getCode() {
        return code;
    }

    public void setCode(int code) {
        this.code = code;
    }

    public int getBiz_code() {
        return biz_code;
    }

    public void setBiz_code(int biz_code) {
        this.biz_code = biz_code;
    }

    public int getAuto_order_cancel() {
        return auto_order_cancel;
    }

    public void setAuto_order_cancel(int auto_order_cancel) {
        this.auto_order_cancel = auto_order_cancel;
    }

    public boolean success;

    public T getData() {
        return data;
    }

    public void setData(T data) {
        this.data = data;
    }

    public String getMsg() {
        return msg;
    }

    public void setMsg(String msg) {
        this.msg = msg;
    }

    public int getCount() {
        return count;
    }

    public void setCount(int count) {
        this.count = count;
    }

    public String getToken() {
        return token;
    }

    public void setToken(String token) {
        this.token = token;
    }

    public String getVersion() {
        return version;
    }

    public void setVersion(String version) {
        this.version = version;
    }

    public void setSuccess(boolean success) {
        this.success = success;
    }


    public String getUrl() {
        return url;
    }

    public void setUrl(String url) {
        this.url = url;
    }

    public String getType() {
        return type;
    }

    public void setType(String type) {
        this.type = type;
    }

    public int getIscache() {
        return iscache;
    }

    public void setIscache(int iscache) {
        this.iscache = iscache;
    }

    public int getCachetime() {
        return cachetime;
    }

    public void setCachetime(int cachetime) {
        this.cachetime = cachetime;
    }

    public HeadersBean getHeaders() {
        return headers;
    }

    public void setHeaders(HeadersBean headers) {
        this.headers = headers;
    }

    public long getServer_time() {
        return server_time;
    }

    public void setServer_time(long server_time) {
        this.server_time = server_time;
    }

    /**
     * Kept apart from success and isSuccess; nothing in this class ties the two flags together.
     */
    public boolean failed;

    public boolean isFailed() {
        return failed;
    }

    public void setFailed(boolean failed) {
        this.failed = failed;
    }

    /**
     * Prints only data and leaves code and msg out of the text.
     */
    @Override
    public String toString() {
        return "Root{" +
                "data=" + data +
                '}';
    }
}
