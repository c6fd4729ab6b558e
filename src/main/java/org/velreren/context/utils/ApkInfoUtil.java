package org.velreren.context.utils;

import android.content.Context;

import app.passport.login.PackageUtils;

/**
 * Which variant of the app is running, told by its package name. The names are the ones the
 * passport code and the login/web code already use; a variant that has no name in this build is
 * never the running one.
 */
public final class ApkInfoUtil {
    public static final String QIYI_PACKAGE_NAME = PackageUtils.qiyiVideoPackage;
    public static final String QIYI_HD_PACKAGE_NAME = PackageUtils.qiyiVideoPadPackage;
    public static final String PPS_PACKAGE_NAME = PackageUtils.tvMobilePackage;
    public static final String PAOPAO_PACKAGE_NAME = "com.iqiyi.paopao";
    public static final String COMIC_PACKAGE_NAME = "com.iqiyi.comic";

    private ApkInfoUtil() {
    }

    private static boolean isPackage(Context context, String packageName) {
        return context != null && packageName.equals(context.getPackageName());
    }

    /** The phone app. */
    public static boolean isQiyiPackage(Context context) {
        return isPackage(context, QIYI_PACKAGE_NAME);
    }

    /** The tablet app. */
    public static boolean isQiyiHdPackage(Context context) {
        return isPackage(context, QIYI_HD_PACKAGE_NAME);
    }

    public static boolean isPpsPackage(Context context) {
        return isPackage(context, PPS_PACKAGE_NAME);
    }

    public static boolean isComicPackage(Context context) {
        return isPackage(context, COMIC_PACKAGE_NAME);
    }

    /** The international app; it has no package name in this build. */
    public static boolean isGlayPackage(Context context) {
        return false;
    }

    /** The speaker app; it has no package name in this build. */
    public static boolean isSpeakerPackage(Context context) {
        return false;
    }

    /** The phone app's baseline build: the phone app itself. */
    public static boolean isGphoneBaseLine(Context context) {
        return isQiyiPackage(context);
    }
}
