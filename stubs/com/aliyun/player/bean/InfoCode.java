// Stands in for the Aliyun player SDK's InfoCode (not served): the kinds of info the stand-in player reports.
package com.aliyun.player.bean;

public enum InfoCode {
    CurrentPosition
}
