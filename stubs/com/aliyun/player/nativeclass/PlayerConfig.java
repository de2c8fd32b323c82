// Stands in for the Aliyun player SDK's PlayerConfig (not served): the request headers used to open a source.
package com.aliyun.player.nativeclass;

public class PlayerConfig {
    public String mReferrer;
    public String mUserAgent;
    private String[] customHeaders;

    public void setCustomHeaders(String[] customHeaders) {
        this.customHeaders = customHeaders;
    }

    public String[] getCustomHeaders() {
        return customHeaders;
    }
}
