package login.match;

import android.content.Context;
import android.graphics.Typeface;

import cupid.union.CupidUnionUtils;

/**
 * The number font of the passport pages: the app's digit font, fonts/IQYHT-Medium.ttf. A font that
 * cannot be read gives null, and the views keep their default font.
 */
public final class TypefaceHelper {
    public static Typeface getTypeface(Context context) {
        return CupidUnionUtils.loadTypeface(context, "IQYHT-Medium");
    }
}
