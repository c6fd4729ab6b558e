/*
 * Builds an italic typeface at a given weight from the default typeface, and an empty BitmapParams
 * for media frame retrieval.
 */
package com.velreren.qyui.style.render;

import android.graphics.Typeface;
import android.media.MediaMetadataRetriever;

/**
 * 字体工具类
 */
public final class TypefaceUtils {

    public static Typeface createTypeface(int fontWeight) {
        return Typeface.create(Typeface.DEFAULT, fontWeight, true);
    }

    public static MediaMetadataRetriever.BitmapParams createBitmapParams() {
        return new MediaMetadataRetriever.BitmapParams();
    }
}
