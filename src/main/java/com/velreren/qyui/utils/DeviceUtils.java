/*
 * Static device and view helpers. Two ROM checks read Android system properties through
 * getSystemProperty, which reaches the hidden SystemProperties class by reflection and returns an
 * empty string on failure, then parse a version number from the value. Other helpers test an error
 * code against a fixed list, and update a view's background color only when that would change what
 * is shown.
 */
package com.velreren.qyui.utils;

import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.Drawable;
import android.text.TextUtils;
import android.view.View;

import java.lang.reflect.Method;

import org.velreren.video.router.QYRouterInitializer;
import app.zaldaza.ExceptionUtils2;

public final class DeviceUtils {

    public static boolean isNetworkErrorCode(int errorCode) {
        // Membership test against a fixed set; every other code, including 0 and negatives, gives
        // false.
        switch (errorCode) {
            case 401:
            case 430:
            case 725:
            case 405:
            case 406:
            case 408:
            case 409:
            case 411:
            case 412:
            case 413:
            case 414:
            case 421:
            case 422:
            case 423:
            case 424:
            case 491:
            case 492:
            case 493:
            case 501:
            case 502:
            case 503:
            case 504:
            case 505:
            case 506:
            case 507:
            case 508:
            case 509:
            case 510:
            case 511:
                return true;
            default:
                return false;
        }
    }

    /**
     * Get android system property value with specified key, if not exist, return
     * empty string.
     *
     * @param key target key
     * @return corresponding value
     */
    public static String getSystemProperty(String key) {
        String value = "";
        try {
            Class<?> c = Class.forName("android.os.SystemProperties");
            Method get = c.getMethod("get", String.class, String.class);
            // get is static, so the receiver passed to invoke is ignored; the empty second
            // argument is returned when the key is unset.
            value = (String) get.invoke(c, key, "");
        } catch (Exception e) {
            ExceptionUtils2.printStackTrace(e);
        }
        return value;
    }

    /**
     * Check whether current rom is flyme os 4 or above.
     *
     * @return true or false
     */
    public static boolean isFlymeOs4Plus() {
        String buildDisplay = "";
        // The property is kept only when its lowercase form contains a fixed ROM marker; otherwise
        // the method returns false.
        if (getSystemProperty("ro.build.display.id").toLowerCase().contains("flyme")) {
            buildDisplay = getSystemProperty("ro.build.display.id");
        }
        if (!buildDisplay.isEmpty()) {
            int result = 0;
            try {
                // Reads a single digit: at index 9 when the value contains "os", otherwise at
                // index 6. A '5' there gives true. A string that is too short, or a non-digit,
                // throws, leaves result at 0 and gives false.
                if (buildDisplay.toLowerCase().contains("os")) {
                    result = Integer.parseInt(buildDisplay.substring(9, 10));
                } else {
                    result = Integer.parseInt(buildDisplay.substring(6, 7));
                }
            } catch (Exception e) {
                ExceptionUtils2.printStackTrace(e);
            }
            return result >= 4;
        }
        return false;
    }

    /**
     * Check whether current rom is miui v6 or above.
     *
     * @return true or false
     */
    public static boolean isMiuiV6Plus() {
        String miuiVersion = "";
        if (!TextUtils.isEmpty(getSystemProperty("ro.miui.ui.version.name"))) {
            miuiVersion = getSystemProperty("ro.miui.ui.version.name");
        }
        int version = 0;
        if (!TextUtils.isEmpty(miuiVersion)) {
            try {
                // Drops the first character and parses the rest: "V12" gives 12 and true, "V5"
                // gives false, and a non-numeric rest leaves 0.
                version = Integer.parseInt(miuiVersion.substring(1));
            } catch (Exception e) {
                ExceptionUtils2.printStackTrace(e);
            }
        }
        return !TextUtils.isEmpty(miuiVersion) && version >= 6;
    }

    public static void setBackgroundColorIfDifferent(
        View target, int layoutBackgroundColor) {
        if (target == null) {
            return;
        }
        // Nothing to do when the view has no background and the wanted color is 0.
        if (null == target.getBackground()
            && 0 == layoutBackgroundColor) {
            return;
        }

        if (target.getParent() instanceof View) {
            Drawable parentBackground = ((View) target.getParent()).getBackground();
            // If the parent already paints the same solid color, the child's background is removed
            // so the parent shows through.
            if (parentBackground instanceof ColorDrawable
                && ((ColorDrawable) parentBackground).getColor() == layoutBackgroundColor) {
                target.setBackgroundDrawable(null);
                return;
            }
        }
        // Writes only when the current background is not already that exact color; a color of 0
        // clears the background instead of setting a transparent drawable.
        if (!(target.getBackground() instanceof ColorDrawable
            && ((ColorDrawable) target.getBackground()).getColor() == layoutBackgroundColor)) {
            if (layoutBackgroundColor == 0) {
                target.setBackgroundDrawable(null);
            } else {
                target.setBackgroundColor(layoutBackgroundColor);
            }
        }
    }

    public static QYRouterInitializer.Callback routerInitializer;

}
