/*
 * Static entry points for font size lookups, all backed by one lazily created FontSizeManager.
 * Key-based methods read the manager's size table for a given or detected type, and the Px
 * variants convert dp to pixels. Value-based methods pick one of the passed numbers by the
 * detected type. The other methods read font and UI settings from the system, report failures
 * through ExceptionUtils2 and then return a -1 value.
 */
package org.velreren.context.font;

import android.content.ContentResolver;
import android.content.Context;
import android.content.res.Configuration;
import android.content.res.Resources;
import android.provider.Settings;

import app.zaldaza.ExceptionUtils2;

import org.velreren.context.QyContext;

import app.display.DensityUtils;

public class FontUtils {

    /**
     * Created on first use by getManager; it is volatile so that double-checked locking publishes
     * a fully built manager.
     */
    public static volatile FontSizeManager manager;

    public static FontSizeProvider getManager() {
        if (manager == null) {
            synchronized(FontUtils.class) {
                if (manager == null) {
                    manager = new FontSizeManager();
                }
            }
        }

        return manager;
    }

    public static FontSizeType getFontType() {
        // The manager computes the type once and caches it, so repeated calls return the same
        // value cheaply.
        return ((FontSizeManager) getManager()).detectFontType();
    }

    public static String getCurrentUIModeType() {
        int type = -1;

        try {
            // Masking with 15 keeps the UI_MODE_TYPE bits of uiMode
            // (Configuration.UI_MODE_TYPE_MASK), and a failure leaves "-1".
            type = Resources.getSystem().getConfiguration().uiMode & 15;
        } catch (Throwable e) {
            ExceptionUtils2.reportThrowable(e);
        }

        return String.valueOf(type);
    }

    public static boolean isSuperLargeFont() {
        return getFontType() == FontUtils.FontSizeType.SUPERLARGE;
    }

    public static boolean isSuperLargeOrElderFont() {
        // Both calls read the same cached type.
        return getFontType() == FontUtils.FontSizeType.SUPERLARGE || getFontType() == FontUtils.FontSizeType.ELDER;
    }

    public static float getDpFontSizeByKey(String key) {
        // Passing null makes the manager use the detected type, and an unknown key gives 0.
        return ((FontSizeManager) getManager()).getSizeByKey(key, null);
    }

    public static float getDpFontSizeByKeyType(String key, FontUtils.FontSizeType type) {
        return ((FontSizeManager) getManager()).getSizeByKey(key, type);
    }

    // The size argument is ignored; the size always comes from the key.
    public static float getDpFontSizeByKey(String key, float size) {
        return getDpFontSizeByKey(key);
    }

    @Deprecated
    public static float getDpFontSizeByValue(float standard, float large, float extraLarge) {
        // The extra-large value also serves the super large type.
        return getDpFontSizeByValue(standard, large, extraLarge, extraLarge);
    }

    public static float getDpFontSizeByValue(float standard, float large, float extraLarge, float superLarge) {
        FontUtils.FontSizeType fontType = getFontType();
        float result;
        // ELDER and STANDARD both fall to the default branch and get the standard value; with (12,
        // 14, 16, 18) an ELDER device gets 12.
        switch (fontType) {
            case LARGE:
                result = large;
                break;
            case EXTRALARGE:
                result = extraLarge;
                break;
            case SUPERLARGE:
                result = superLarge;
                break;
            default:
                result = standard;
                break;
        }

        return result;
    }

    public static float getPxFontSizeByKey(String key) {
        FontSizeManager provider = (FontSizeManager) getManager();
        // Table values are in dp and are converted to pixels with the app context.
        return DensityUtils.dipToPx(QyContext.getAppContext(), provider.getSizeByKey(key, null));
    }

    public static float getPxFontSizeByKeyType(String key, FontUtils.FontSizeType type) {
        FontSizeManager provider = (FontSizeManager) getManager();
        return DensityUtils.dipToPx(QyContext.getAppContext(), provider.getSizeByKey(key, type));
    }

    @Deprecated
    public static float getPxFontSizeByValue(float standard, float large, float extraLarge) {
        return getPxFontSizeByValue(standard, large, extraLarge, extraLarge);
    }

    public static float getPxFontSizeByValue(float standard, float large, float extraLarge, float superLarge) {
        FontUtils.FontSizeType fontType = getFontType();
        float result;
        // Picks the value the same way as getDpFontSizeByValue and returns it without any density
        // conversion.
        switch (fontType) {
            case LARGE:
                result = large;
                break;
            case EXTRALARGE:
                result = extraLarge;
                break;
            case SUPERLARGE:
                result = superLarge;
                break;
            default:
                result = standard;
                break;
        }

        return result;
    }

    public static float getResourcesFontScale(Context context) {
        // -1 marks both a null context and a failed read.
        if (context == null) {
            return -1.0F;
        } else {
            float result = -1.0F;

            try {
                Resources res = context.getResources();
                Configuration config = res.getConfiguration();
                result = config.fontScale;
            } catch (Exception e) {
                ExceptionUtils2.reportException(e);
            }

            return result;
        }
    }

    public static String getSettingsSystemFontScale(Context context) {
        String result = "-1";

        try {
            ContentResolver resolver = context.getContentResolver();
            // Settings.System.getString returns null when the setting is absent, so callers can
            // get null as well as "-1", and "-1" only marks an exception such as a null context.
            result = Settings.System.getString(resolver, "font_scale");
        } catch (Exception e) {
            ExceptionUtils2.reportException(e);
        }

        return result;
    }

    public static String getSettingsSystemFontScaleBig(Context context) {
        String result = "-1";

        try {
            ContentResolver resolver = context.getContentResolver();
            result = Settings.System.getString(resolver, "font_scale_big");
        } catch (Exception e) {
            ExceptionUtils2.reportException(e);
        }

        return result;
    }

    // Only makes sure the manager exists; the context is not used.
    public static void initFontContext(FontContext context) {
        getManager();
    }

    /**
     * These values are the exact keys of FontSizeManager's table, including the upper-case
     * "BASE_FONT_SIZE_1-2".
     */
    public static final String BASE_FONT_SIZE_1 = "base_font_size_1";
    public static final String BASE_FONT_SIZE_1_1 = "base_font_size_1-1";
    public static final String BASE_FONT_SIZE_1_2 = "BASE_FONT_SIZE_1-2";
    public static final String BASE_FONT_SIZE_2 = "base_font_size_2";
    public static final String BASE_FONT_SIZE_2_1 = "base_font_size_2-1";
    public static final String BASE_FONT_SIZE_2_2 = "base_font_size_2-2";
    public static final String BASE_FONT_SIZE_3 = "base_font_size_3";
    public static final String BASE_FONT_SIZE_3_1 = "base_font_size_3-1";
    public static final String BASE_FONT_SIZE_3_2 = "base_font_size_3-2";
    public static final String BASE_FONT_SIZE_4 = "base_font_size_4";
    public static final String BASE_FONT_SIZE_4_1 = "base_font_size_4-1";
    public static final String BASE_FONT_SIZE_4_2 = "base_font_size_4-2";
    public static final String BASE_FONT_SIZE_4_3 = "base_font_size_4-3";
    public static final String BASE_FONT_SIZE_5 = "base_font_size_5";
    public static final String BASE_FONT_SIZE_6 = "base_font_size_6";
    public static final String BASE_FONT_SIZE_6_1 = "base_font_size_6-1";
    public static final String BASE_FONT_SIZE_6_2 = "base_font_size_6-2";
    public static final String BASE_FONT_SIZE_7_2 = "base_font_size_7-2";
    public static final String BASE_FONT_SIZE_8 = "base_font_size_8";
    public static final String QY_CUSTOM_FONT_SIZE_H2_SCALE02 = "qy_custom_font_size_h2_scale02";
    public static final String QY_CUSTOM_FONT_SIZE_BODY1_SCALE02 = "qy_custom_font_size_body1_scale02";
    public static final String QY_CUSTOM_FONT_SIZE_BODY2_SCALE02 = "qy_custom_font_size_body2_scale02";
    public static final String QY_CUSTOM_FONT_SIZE_H1_SCALE02 = "qy_custom_font_size_h1_scale02";

    /**
     * A stored setting of 0 to 4 in detectFontType maps to these constants in declaration order.
     */
    public static enum FontSizeType {
        STANDARD,
        LARGE,
        EXTRALARGE,
        ELDER,
        SUPERLARGE;

        private FontSizeType() {
        }
    }
}
