package com.iqiyi.webview.webcore.utils;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.text.TextUtils;
import android.util.Base64;

/**
 * Turns an image that a page passes as base64 text (e.g. a custom share item's "icon") into a bitmap.
 */
public final class BitmapUtil {

    private BitmapUtil() {
    }

    /**
     * Decodes base64 image data, with or without a "data:image/...;base64," prefix. Returns null
     * for empty text, text that is not base64, or bytes that are not an image.
     */
    public static Bitmap base64ToBitmap(String base64) {
        if (TextUtils.isEmpty(base64)) {
            return null;
        }
        int comma = base64.indexOf("base64,");
        String data = comma >= 0 ? base64.substring(comma + "base64,".length()) : base64;
        try {
            byte[] bytes = Base64.decode(data, Base64.DEFAULT);
            return BitmapFactory.decodeByteArray(bytes, 0, bytes.length);
        } catch (IllegalArgumentException e) {
            return null;
        }
    }
}
