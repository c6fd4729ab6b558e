/*
 * Reads named switches from the app's shared preferences. Each read uses the switch's key and
 * falls back to its built-in default when nothing is stored. CloudSwitch pairs each key with
 * either a boolean or a string default, chosen by which constructor the constant uses. Callers
 * must use the getter that matches that type: getStringSwitch on a boolean switch falls back to
 * null, and getBooleanSwitch on a string switch falls back to false.
 */
package org.velreren.basecard.common.config;

import androidx.annotation.Nullable;

import app.zaldaza.SharedPrefsHelper;

import app.card.context.CardContext;

public final class CardSwitch {

    public static int gifCornerEnable = Integer.MIN_VALUE;

    public static int secondCachedValue = Integer.MIN_VALUE;

    @Nullable
    public static String getStringSwitch(CloudSwitch cloudSwitch) {
        // A null switch yields null without touching preferences.
        if (cloudSwitch == null) {
            return null;
        }
        return SharedPrefsHelper.getString(CardContext.getAppContext(), cloudSwitch.getKey(), cloudSwitch.getDftStrValue());
    }

    public static boolean getBooleanSwitch(CloudSwitch cloudSwitch) {
        // A null switch reads as off.
        if (cloudSwitch == null) {
            return false;
        }
        return SharedPrefsHelper.getBoolean(CardContext.getAppContext(), cloudSwitch.getKey(), cloudSwitch.getDftBooleanValue());
    }


    public enum CloudSwitch {
        /**
         * The first argument is the preference key actually read, and it need not match the
         * constant name. Renaming a constant is harmless, but changing the key string reads a
         * different stored value, or the default if that key is absent.
         */
        CARD_TPL_CACHE_ENABLE("card_tpl_ignor_cache", true),
        CARD_RESOURCE_OPTMIZE_ENABLED("card_resource_optmize_enabled", false),
        CARD_STATISTICS_DATA_OPTIMIZE_ENABLE("card_sts_data_optimized_enabled", false),
        CARD_IGNORE_IMAGE_MARK_OPTIMIZE("card_ignore_image_mark_optimize", false),
        CARD_LAYOUT_USE_CURRENT_VERSION("card_layout_use_current_version", true),
        CARD_CSS_REPORT("card_css_report", "100"),
        CARD_LAYOUT_MISS_REPORT_COUNT("card_layout_miss_report_count", "1"),
        CARD_NATIVE_LAYOUT_OBTAIN("card_layout_native_obtain", true),
        CARD_NATIVE_LAYOUT_VALID("card_layout_native_valid", true),
        CARD_GET_BUILD_IN("card_get_layout_build_in", true),
        CARD_RENAME_BUILD_IN_THEME("card_rename_build_in_theme", false),
        CARD_GET_CSS_BUILD_IN("card_get_css_build_in", false),
        CARD_USE_DEFAULT_LAYOUT("card_default_layout", ""),
        CARD_BUILD_IN_LIST("card_layout_build_in_list", ""),
        CARD_CSS_MISS_REPORT_COUNT("card_css_miss_report_count", "50"),
        CARD_SVG_SUPPORT_LIST("card_svg_support_list", ""),
        CARD_XLOG_ENABLE("card_xlog_enable", true),
        CARD_QOS_PINGBACK_V2("card_qos_pingback_v2", true),
        CARD_CSS_CLOSE_INCREMENT_UPDATE("css_close_increment_update", true),
        CARD_CSS_VERSION_FALLBACK_FAILED("card_css_version_fallback_failed", true),
        CARD_INNER_LAYOUT_EMPTY("inner_layout_empty", true),
        CARD_MARK_SUPPORT_LIST("card_mark_support_list", "");

        private String mCloudKey;
        private boolean mDefaultValue;
        private String mStrDefaultValue;
        private boolean isBooleanValue = false;

        /**
         * The boolean constructor leaves the string default null.
         */
        CloudSwitch(String cloud, boolean defaultValue) {
            mCloudKey = cloud;
            mDefaultValue = defaultValue;
            isBooleanValue = true;
        }

        /**
         * The string constructor leaves the boolean default false. Numeric settings such as
         * CARD_CSS_REPORT ("100") are kept as strings, so the caller has to parse them.
         */
        CloudSwitch(String cloud, String defaultValue) {
            mCloudKey = cloud;
            mStrDefaultValue = defaultValue;
        }

        public boolean getDftBooleanValue() {
            return mDefaultValue;
        }

        public String getDftStrValue() {
            return mStrDefaultValue;
        }

        public String getKey() {
            return mCloudKey;
        }

    }


}
