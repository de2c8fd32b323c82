package com.garleria.base.utils;

import android.graphics.Bitmap;

import e.g.a.r.a_2;

public class QrCodeUtils {
    public static String INVITE_CODE = "";
    //分享网页
    public static String shareUrl = "https://share.example/";

    /**
     * Encodes the share URL from getShareUrl.
     */
    public static Bitmap getQrCode(){
        return a_2.b(getShareUrl(), 600);
    }

    /**
     * The invite code is appended as the pid query value, as it is, with no encoding.
     */
    public static String getShareUrl(){
        return shareUrl + "?pid=" + INVITE_CODE;
    }
}
