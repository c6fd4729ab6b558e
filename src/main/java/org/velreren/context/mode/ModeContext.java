package org.velreren.context.mode;

import android.content.Context;

import java.util.Locale;

import com.velreren.baselib.utils.device.LocaleUtils;

import org.velreren.context.QyContext;
import org.velreren.context.utils.PlatformUtil;

/**
 * The app's area and language mode, taken from the device locale: the area is Taiwan ("tw") when
 * the locale's country is TW, otherwise mainland ("cn"); the text is traditional Chinese for the
 * Hant script or the TW, HK and MO regions, otherwise simplified.
 */
public final class ModeContext {
    public static final int AREA_MODE_CN = 0;
    public static final int AREA_MODE_TW = 1;

    private ModeContext() {
    }

    private static Locale locale() {
        Context context = QyContext.getAppContext();
        Locale locale = context != null ? LocaleUtils.getLocale(context) : null;
        return locale != null ? locale : Locale.getDefault();
    }

    public static boolean isTaiwanMode() {
        return "TW".equalsIgnoreCase(locale().getCountry());
    }

    /** The PPS short-video product: the app runs on the PPS platform. */
    public static boolean isPPSShortVideoMode() {
        return PlatformUtil.isPpsPlatform();
    }

    public static boolean isTraditional() {
        Locale locale = locale();
        if (!"zh".equalsIgnoreCase(locale.getLanguage())) {
            return false;
        }
        String country = locale.getCountry();
        return "Hant".equalsIgnoreCase(locale.getScript()) || "TW".equalsIgnoreCase(country)
                || "HK".equalsIgnoreCase(country) || "MO".equalsIgnoreCase(country);
    }

    public static boolean isSimplified() {
        return !isTraditional();
    }

    /** "tw" or "cn", as sent in the app_lm parameter. */
    public static String getAreaModeString() {
        return isTaiwanMode() ? "tw" : "cn";
    }

    public static int getAreaModeCode() {
        return isTaiwanMode() ? AREA_MODE_TW : AREA_MODE_CN;
    }

    /** "zh_TW" for traditional text, else "zh_CN", as sent in the lang parameter. */
    public static String getSysLangString() {
        return isTraditional() ? "zh_TW" : "zh_CN";
    }

    /** Area and script for pingbacks, e.g. "cn_s" or "tw_t". */
    public static String getPingbackMode() {
        return getAreaModeString() + (isTraditional() ? "_t" : "_s");
    }
}
