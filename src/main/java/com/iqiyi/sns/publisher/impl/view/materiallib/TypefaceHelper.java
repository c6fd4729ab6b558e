/*
 * Static helpers that build a weighted, non-italic variant of the default typeface and wrap a
 * Typeface in a TypefaceSpan.
 */
package com.iqiyi.sns.publisher.impl.view.materiallib;

import android.graphics.Typeface;
import android.text.style.TypefaceSpan;

public final class TypefaceHelper {
    public static Typeface createTypeface(int i) {
        // i is the weight, so 700 gives bold; false keeps the face upright.
        Typeface create = Typeface.create(Typeface.DEFAULT, i, false);
        return create;
    }

    public static TypefaceSpan createTypefaceSpan(Typeface typeface) {
        return new TypefaceSpan(typeface);
    }
}
