// Stand-in for the native request-signing and device-check library ("protect"; not served by any
// registry). The native library is not installed here, so every call fails as a missing native
// library does: the callers catch UnsatisfiedLinkError (or any Throwable) and go on unsigned, with
// no native version (-1) and no environment details.
package com.velreren;

import android.content.Context;

public final class Protect {
    private static final String NOT_INSTALLED = "protect native library not installed";

    private Protect() {
    }

    /** Signs content at the given level with the given time. */
    public static String getQdsf(Context context, int level, String content, long timeMillis) {
        throw new UnsatisfiedLinkError(NOT_INSTALLED);
    }

    /** Signs content with the given key id. */
    public static String getQdsf(Context context, long keyId, String content) {
        throw new UnsatisfiedLinkError(NOT_INSTALLED);
    }

    /** A value the native library keeps under key (e.g. "packageList"). */
    public static String getValueByKey(String key) {
        throw new UnsatisfiedLinkError(NOT_INSTALLED);
    }

    /** Hands the cloud configuration bytes of the device fingerprint to the native library. */
    public static String getDFInterface6(byte[] config) {
        throw new UnsatisfiedLinkError(NOT_INSTALLED);
    }

    /** The native library's device fingerprint version. */
    public static int getFPNativeVersion() {
        throw new UnsatisfiedLinkError(NOT_INSTALLED);
    }

    /** The device environment checks, as text (AES-encrypted when aes is true). */
    public static String getClearDetect(Context context, boolean aes) {
        throw new UnsatisfiedLinkError(NOT_INSTALLED);
    }

    /** Signs the passport request input. */
    public static String getQdsc(Context context, String input) {
        throw new UnsatisfiedLinkError(NOT_INSTALLED);
    }

    /** Signs a video url query for the given business. */
    public static String getQdvf(Context context, String query, String biz) {
        throw new UnsatisfiedLinkError(NOT_INSTALLED);
    }

    /** The app's security header content ("t=..&sign=.."). */
    public static String getContent(Context context, int appType, String channelKey, String clientVersion) {
        throw new UnsatisfiedLinkError(NOT_INSTALLED);
    }

    /** The security header content of a third-party partner build. */
    public static String getContent2(Context context, String partnerKey, String partnerSecret, String channelKey,
                                     String clientVersion) {
        throw new UnsatisfiedLinkError(NOT_INSTALLED);
    }
}
