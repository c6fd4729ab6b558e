/*
 * Identifies which of four known device makers built the running system and reads that maker's
 * system version string. Each brand check accepts either a non-empty maker-specific system
 * property or a matching Build.BRAND. getSystemProperty reads the properties through reflection on
 * the platform's hidden SystemProperties class.
 */
package com.velreren.baselib.utils.device;

import android.annotation.SuppressLint;
import android.os.Build;
import android.text.TextUtils;

import com.velreren.baselib.utils.StringUtils;

import app.zaldaza.ExceptionUtils2;

import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;

/**
 * <pre>
 * 获取厂商版本信息
 * </pre>
 */
public final class RomUtils {
    private RomUtils(){}

    /**
     * 获取厂商版本, 若未非已知厂商, 返回空
     */
    public static String getRomVersion() {
        // Brands are tested in a fixed order and the first match wins, returning that maker's
        // version property, which is empty when only the brand matched. An exception yields
        // unknown, and no match yields an empty string.
        try {
            if (isHuawei()) {
                if (isHuawei()) {
                    return getSystemProperty("ro.build.version.emui");
                }
            } else if (isXiaomi()) {
                if (isXiaomi()) {
                    return getSystemProperty("ro.miui.ui.version.name");
                }
            } else if (isOppo()) {
                return getSystemProperty("ro.build.version.opporom");
            } else if (isVivo()) {
                return getSystemProperty("ro.vivo.os.version");
            }
        } catch (Exception e) {
            e.printStackTrace();
            return "unknown";
        }
        return "";
    }


    public static boolean isHuawei() {
        // Matches when the maker's version property is set or the brand equals the expected name
        // ignoring case; the three checks below follow the same pattern.
        return !TextUtils.isEmpty(getSystemProperty("ro.build.version.emui")) || StringUtils.getEncodedString(Build.BRAND, "UTF-8").equalsIgnoreCase("huawei");
    }

    public static boolean isXiaomi() {
        return !TextUtils.isEmpty(getSystemProperty("ro.miui.ui.version.name")) || StringUtils.getEncodedString(Build.BRAND, "UTF-8").equalsIgnoreCase("xiaomi");
    }

    public static boolean isOppo() {
        return !TextUtils.isEmpty(getSystemProperty("ro.build.version.opporom")) || StringUtils.getEncodedString(Build.BRAND, "UTF-8").equalsIgnoreCase("oppo");
    }

    public static boolean isVivo() {
        return !TextUtils.isEmpty(getSystemProperty("ro.vivo.os.version")) || StringUtils.getEncodedString(Build.BRAND, "UTF-8").equalsIgnoreCase("vivo");
    }

    @SuppressLint("PrivateApi")
    public static String getSystemProperty(String propName) {
        String line;
        try {
            Class clazz = Class.forName("android.os.SystemProperties");
            Method method = clazz.getMethod("get", new Class[]{String.class, String.class});
            // An empty default is passed, so a missing property also comes back as an empty
            // string; passing the class as the receiver works because the method is static.
            line = (String) method.invoke(clazz, new Object[]{propName, ""});
            return line;
        } catch (NoSuchMethodException e) {
            // Each failure is reported and falls through to the empty string, so callers cannot
            // tell an unreadable property from an unset one.
            ExceptionUtils2.reportThrowable(e);
        } catch (IllegalAccessException e) {
            ExceptionUtils2.reportThrowable(e);
        } catch (InvocationTargetException e) {
            ExceptionUtils2.reportThrowable(e);
        } catch (ClassNotFoundException e) {
            ExceptionUtils2.reportThrowable(e);
        } catch (Exception e) {
            ExceptionUtils2.reportThrowable(e);
        }
        return "";
    }
}
