// Stands in for the Aliyun player SDK's ErrorCode (not served): why the stand-in player could not open a source.
package com.aliyun.player.bean;

public enum ErrorCode {
    ERROR_NETWORK_CONNECT,
    ERROR_NETWORK_HTTP,
    ERROR_FILE_OPEN
}
