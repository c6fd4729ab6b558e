/*
 * Loads a font from the app assets by name and keeps it in a static map created on the first
 * successful load, so later calls reuse it.
 */
package org.velreren.basecard.common.utils;

import android.content.Context;
import android.graphics.Typeface;

import androidx.annotation.Nullable;

import java.io.File;
import java.util.HashMap;

/**
 * 缓存字体
 */
public final class TypefaceCache {
    public static HashMap<String, Typeface> typefaceCache;

    @Nullable
    public static Typeface loadTypeface(Context context, String fontName) {
        try {
            Typeface current = (typefaceCache != null) ? typefaceCache.get(fontName) : null;
            if (current == null && context != null) {
                // For example, fontName "title" reads fonts/title.ttf from the assets.
                String typefaceFile = "fonts" + File.separator + fontName + ".ttf";
                current = Typeface.createFromAsset(context.getAssets(), typefaceFile);
                if (current != null) {
                    if (typefaceCache == null) {
                        typefaceCache = new HashMap<>();
                    }
                    typefaceCache.put(fontName, current);
                }
            }
            return current;
        } catch (RuntimeException e) {
            return null;
        }
    }
}
