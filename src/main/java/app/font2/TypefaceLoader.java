/*
 * Loads a typeface from the app assets at fonts/<fontType>.ttf; any failure is logged and returns
 * null, so callers must handle a null result.
 */
package app.font2;

import android.content.Context;
import android.graphics.Typeface;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import debug.DebugLog;

import java.io.File;

public final class TypefaceLoader {

    @Nullable
    public static Typeface loadTypeface(@NonNull Context context, @NonNull String fontType) {
        Typeface typeFace = null;
        try {
            typeFace = Typeface.createFromAsset(context.getAssets(), "fonts" + File.separator + fontType + ".ttf");
        } catch (Exception e) {
            DebugLog.error("FontFamilyUtils", "getTypeFace fontFamily=" + fontType + ",error=" + e.getMessage());
        }
        return typeFace;
    }

}
