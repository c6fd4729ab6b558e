/*
 * Holds a table of named font sizes, each with one value per display size type, and returns the
 * value for the device's detected font setting. detectFontType works out the type once and caches
 * it in fontType. It takes ELDER when oj_2.f() is true, otherwise a stored user choice, otherwise
 * the system font scale compared against thresholds. getSizeByKey looks a key up in sizeTable and
 * reads the field for that type. FontUtils reaches this class through its one shared instance.
 */
package org.velreren.context.font;

import android.os.Build;

import androidx.annotation.RestrictTo;

import app.zaldaza.SharedPrefsHelper;
import app.font2.BoxMetrics;

import com.google.android.gms.internal.mlkit_vision_face_bundled.oj_2;
import com.velreren.baselib.utils.NumberUtils;
import com.velreren.baselib.utils.StringUtils;
import com.velreren.baselib.utils.device.RomUtils;

import debug.DebugLog;

import java.util.HashMap;

import org.velreren.context.QyContext;

import logging.ErrorReporter;

@RestrictTo(RestrictTo.Scope.LIBRARY)
public final class FontSizeManager implements FontSizeProvider {
    /**
     * Lookups are exact and case-sensitive, so "BASE_FONT_SIZE_1-2" matches only in the upper case
     * it is stored with.
     */
    public final HashMap<String, BoxMetrics> sizeTable = new HashMap();
    /**
     * Cached result of detectFontType; once set it is returned unchanged, so later changes to the
     * system scale or to stored preferences have no effect on this instance.
     */
    public FontUtils.FontSizeType fontType = null;

    public FontSizeManager() {
        this.sizeTable.put("base_font_size_1", new BoxMetrics(12.0F, 12.0F, 12.0F, 12.0F, 12.0F, 0));
        this.sizeTable.put("base_font_size_1-1", new BoxMetrics(12.0F, 14.0F, 14.0F, 18.0F, 14.0F, 0));
        this.sizeTable.put("BASE_FONT_SIZE_1-2", new BoxMetrics(12.0F, 14.0F, 16.0F, 18.0F, 18.0F, 0));
        this.sizeTable.put("base_font_size_2", new BoxMetrics(13.0F, 13.0F, 13.0F, 19.0F, 13.0F, 0));
        this.sizeTable.put("base_font_size_2-1", new BoxMetrics(13.0F, 15.0F, 15.0F, 15.0F, 17.0F, 0));
        this.sizeTable.put("base_font_size_2-2", new BoxMetrics(13.0F, 15.0F, 17.0F, 19.0F, 19.0F, 0));
        this.sizeTable.put("base_font_size_3", new BoxMetrics(15.0F, 15.0F, 15.0F, 21.0F, 15.0F, 0));
        this.sizeTable.put("base_font_size_3-1", new BoxMetrics(15.0F, 17.0F, 17.0F, 21.0F, 17.0F, 0));
        this.sizeTable.put("base_font_size_3-2", new BoxMetrics(15.0F, 17.0F, 19.0F, 21.0F, 21.0F, 0));
        this.sizeTable.put("base_font_size_4", new BoxMetrics(17.0F, 17.0F, 17.0F, 25.0F, 17.0F, 0));
        this.sizeTable.put("base_font_size_4-1", new BoxMetrics(17.0F, 19.0F, 19.0F, 19.0F, 19.0F, 0));
        this.sizeTable.put("base_font_size_4-2", new BoxMetrics(17.0F, 19.0F, 21.0F, 30.0F, 23.0F, 0));
        this.sizeTable.put("base_font_size_4-3", new BoxMetrics(17.0F, 17.0F, 17.0F, 25.0F, 17.0F, 0));
        this.sizeTable.put("base_font_size_5", new BoxMetrics(11.0F, 11.0F, 11.0F, 15.0F, 11.0F, 0));
        this.sizeTable.put("base_font_size_6", new BoxMetrics(19.0F, 19.0F, 19.0F, 19.0F, 19.0F, 0));
        this.sizeTable.put("base_font_size_6-1", new BoxMetrics(19.0F, 21.0F, 21.0F, 21.0F, 21.0F, 0));
        this.sizeTable.put("base_font_size_6-2", new BoxMetrics(19.0F, 21.0F, 23.0F, 27.0F, 25.0F, 0));
        this.sizeTable.put("base_font_size_7-2", new BoxMetrics(21.0F, 23.0F, 25.0F, 31.0F, 27.0F, 0));
        this.sizeTable.put("base_font_size_8", new BoxMetrics(22.0F, 22.0F, 22.0F, 22.0F, 22.0F, 0));
        this.sizeTable.put("qy_custom_font_size_h2_scale02", new BoxMetrics(17.0F, 19.0F, 21.0F, 30.0F, 23.0F, 0));
        this.sizeTable.put("qy_custom_font_size_body1_scale02", new BoxMetrics(13.0F, 15.0F, 17.0F, 19.0F, 19.0F, 0));
        this.sizeTable.put("qy_custom_font_size_body2_scale02", new BoxMetrics(15.0F, 17.0F, 19.0F, 21.0F, 21.0F, 0));
        this.sizeTable.put("qy_custom_font_size_h1_scale02", new BoxMetrics(15.0F, 17.0F, 19.0F, 21.0F, 21.0F, 0));
    }

    public final FontUtils.FontSizeType detectFontType() {
        if (this.fontType != null) {
            return this.fontType;
        } else {
            // When oj_2.f() returns true, ELDER is chosen before any stored setting is read.
            if (oj_2.f()) {
                this.fontType = FontUtils.FontSizeType.ELDER;
            } else {
                // A stored value of 0 to 4 picks the type directly in the switch below, and -1,
                // the default when nothing is stored, starts detection from the system font scale.
                int getBrandFontScale = SharedPrefsHelper.getIntFrom(QyContext.getAppContext(), "PHONE_SETTING_TYPE_BY_USER", -1, "font");
                // With a null app context the value stays -1, and the switch falls to STANDARD.
                if (getBrandFontScale == -1 && QyContext.getAppContext() != null) {
                    float currentFontScale = QyContext.getAppContext().getResources().getConfiguration().fontScale;
                    // The defaults 1.25, 1.5 and 1.7 hold unless stored values or a device-brand
                    // string replace them.
                    float lowData = SharedPrefsHelper.getFloat(QyContext.getAppContext(), "font_scale_l", 1.25F);
                    float middleData = SharedPrefsHelper.getFloat(QyContext.getAppContext(), "font_scale_m", 1.5F);
                    float highData = SharedPrefsHelper.getFloat(QyContext.getAppContext(), "font_scale_h", 1.7F);
                    String brandfont = "";
                    // Only the string stored for the matching device brand is read; other devices
                    // keep the thresholds above.
                    if (RomUtils.isXiaomi()) {
                        brandfont = SharedPrefsHelper.getString(QyContext.getAppContext(), "xiaomi_font_scale", "");
                    } else if (RomUtils.isOppo()) {
                        brandfont = SharedPrefsHelper.getString(QyContext.getAppContext(), "oppo_font_scale", "");
                    } else if (RomUtils.isVivo()) {
                        brandfont = SharedPrefsHelper.getString(QyContext.getAppContext(), "vivo_font_scale", "");
                    } else if (StringUtils.encode(Build.BRAND, "UTF-8").equalsIgnoreCase("huawei")) {
                        brandfont = SharedPrefsHelper.getString(QyContext.getAppContext(), "huawei_font_scale", "");
                    } else if (StringUtils.encode(Build.BRAND, "UTF-8").equalsIgnoreCase("honor")) {
                        brandfont = SharedPrefsHelper.getString(QyContext.getAppContext(), "honor_font_scale", "");
                    }

                    // Brand thresholds are stored as "low,middle,high".
                    if (!StringUtils.isEmpty(brandfont)) {
                        // With fewer than three parts the thresholds stay as they are, and extra
                        // parts are ignored. A part that fails to parse keeps the previous value,
                        // which is passed as the fallback. For example "1.1,1.3,1.6" sets low 1.1,
                        // middle 1.3 and high 1.6.
                        String[] scales = brandfont.split(",");
                        if (scales != null && scales.length >= 3) {
                            lowData = NumberUtils.toFloat(scales[0], lowData);
                            middleData = NumberUtils.toFloat(scales[1], middleData);
                            highData = NumberUtils.toFloat(scales[2], highData);
                        }
                    }

                    if (lowData <= 0.0F) {
                        lowData = 1.25F;
                    }

                    // Fall back to the default thresholds unless they are strictly increasing.
                    if (!(highData > middleData && middleData > lowData)) {
                        lowData = 1.25F;
                        middleData = 1.5F;
                        highData = 1.7F;
                    }

                    // highData only takes part in the ordering check; classification uses low and
                    // middle. With the defaults, a scale of 1.0 gives 0, 1.3 gives 1, and exactly
                    // 1.5 gives 2 because the middle bound is exclusive. This path never yields 3
                    // or 4.
                    if (currentFontScale <= lowData) {
                        getBrandFontScale = 0;
                    } else if (currentFontScale < middleData) {
                        getBrandFontScale = 1;
                    } else {
                        getBrandFontScale = 2;
                    }

                    DebugLog.infoFormat("FontSizeManager", new Object[]{"highData:", highData, " middleData:", middleData, " lowData:", lowData, " getBrandFontScale:", getBrandFontScale});
                }

                // -1, 0 and any unlisted value fall to STANDARD.
                switch (getBrandFontScale) {
                    case 1:
                        this.fontType = FontUtils.FontSizeType.LARGE;
                        break;
                    case 2:
                        this.fontType = FontUtils.FontSizeType.EXTRALARGE;
                        break;
                    case 3:
                        this.fontType = FontUtils.FontSizeType.ELDER;
                        break;
                    case 4:
                        this.fontType = FontUtils.FontSizeType.SUPERLARGE;
                        break;
                    default:
                        this.fontType = FontUtils.FontSizeType.STANDARD;
                }

                ErrorReporter.error("MYMAIN","FontSizeManager",new Exception("fontContext null"));
            }

            return this.fontType != null ? this.fontType : FontUtils.FontSizeType.STANDARD;
        }
    }

    /**
     * Returns 0 for a key missing from the table, and FontSizeTextView treats a result of 0 or
     * less as no size. A null type means the detected type is used.
     */
    public final float getSizeByKey(String key, FontUtils.FontSizeType type) {
        BoxMetrics tempBox = (BoxMetrics)this.sizeTable.get(key);
        if (tempBox != null) {
            if (type == null) {
                type = this.detectFontType();
            }

            // STANDARD reads left, LARGE reads top, EXTRALARGE reads right, SUPERLARGE reads
            // bottom and ELDER reads radius.
            switch (type) {
                case LARGE:
                    return tempBox.top;
                case EXTRALARGE:
                    return tempBox.right;
                case SUPERLARGE:
                    return tempBox.bottom;
                case ELDER:
                    return tempBox.radius;
                default:
                    return tempBox.left;
            }
        } else {
            return 0.0F;
        }
    }
}
