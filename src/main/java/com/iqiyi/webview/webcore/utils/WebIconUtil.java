package com.iqiyi.webview.webcore.utils;

import android.content.Context;
import android.text.TextUtils;

/**
 * Finds the app's own drawable for an icon name that a page passes (a menu's "vector_icon").
 */
public final class WebIconUtil {

    private WebIconUtil() {
    }

    /** The drawable resource id named {@code name} in the app's package, or 0 when there is none. */
    public static int getVectorResIdWithName(Context context, String name) {
        if (context == null || TextUtils.isEmpty(name)) {
            return 0;
        }
        return context.getResources().getIdentifier(name, "drawable", context.getPackageName());
    }
}
