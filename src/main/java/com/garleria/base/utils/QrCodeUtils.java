/*
 * Builds the share link from shareUrl plus the current INVITE_CODE and renders it, or any other
 * text, as a QR code bitmap.
 */
package com.garleria.base.utils;

import android.graphics.Bitmap;
import android.graphics.Color;

import com.google.zxing.BarcodeFormat;
import com.google.zxing.WriterException;
import com.google.zxing.common.BitMatrix;
import com.google.zxing.qrcode.QRCodeWriter;

public class QrCodeUtils {
    /**
     * Empty until set; until then getShareUrl ends with an empty pid value.
     */
    public static String INVITE_CODE = "";
    //分享网页
    public static String shareUrl = "https://share.example/";

    public static Bitmap getQrCode(){
        // The bitmap is 600 by 600 pixels.
        return createQRCode(getShareUrl(), 600);
    }

    public static String getShareUrl(){
        return shareUrl + "?pid=" + INVITE_CODE;
    }

    // QR code of text as a size x size black-on-white bitmap, null if it cannot be encoded.
    public static Bitmap createQRCode(String text, int size) {
        try {
            BitMatrix matrix = new QRCodeWriter().encode(text, BarcodeFormat.QR_CODE, size, size);
            int[] pixels = new int[size * size];
            for (int y = 0; y < size; y++) {
                for (int x = 0; x < size; x++) {
                    // Pixels are stored row by row: with size 600, the pixel at x=2, y=1 lands at
                    // index 1*600+2 = 602.
                    pixels[y * size + x] = matrix.get(x, y) ? Color.BLACK : Color.WHITE;
                }
            }
            return Bitmap.createBitmap(pixels, size, size, Bitmap.Config.ARGB_8888);
        } catch (WriterException e) {
            return null;
        }
    }
}
