package org.velreren.context;

import android.content.Context;

import com.velreren.Protect;

import debug.DebugLog;

/**
 * Calls the native protection library (com.velreren.Protect: request signatures qdsf / qdsc /
 * qdvf and the security header content). When the library cannot be loaded or fails, the call
 * yields "" (no signature), which the callers treat as a failed signing: the request goes out
 * unsigned and the server decides.
 */
public final class ProtectWrapper {
    private static final String TAG = "ProtectWrapper";

    private ProtectWrapper() {
    }

    /** Signature of signText at timestamp; "" when the native call fails. */
    public static String getQdSf(Context context, long flags, String signText, long timestamp) {
        try {
            return orEmpty(Protect.getQdsf(context, (int) flags, signText, timestamp));
        } catch (UnsatisfiedLinkError | RuntimeException e) {
            return failed("getQdSf", e);
        }
    }

    /** Signature of the passport request input; "" when the native call fails. */
    public static String getQdsc(Context context, String input) {
        try {
            return orEmpty(Protect.getQdsc(context, input));
        } catch (UnsatisfiedLinkError | RuntimeException e) {
            return failed("getQdsc", e);
        }
    }

    /** Signature of a video url query for the given business; "" when the native call fails. */
    public static String getQdvf(Context context, String query, String biz) {
        try {
            return orEmpty(Protect.getQdvf(context, query, biz));
        } catch (UnsatisfiedLinkError | RuntimeException e) {
            return failed("getQdvf", e);
        }
    }

    /** Security header content of the app; "" when the native call fails. */
    public static String getContent(Context context, int appType, String channelKey, String clientVersion) {
        try {
            return orEmpty(Protect.getContent(context, appType, channelKey, clientVersion));
        } catch (UnsatisfiedLinkError | RuntimeException e) {
            return failed("getContent", e);
        }
    }

    /** Security header content of a third-party partner build; "" when the native call fails. */
    public static String getContent2(Context context, String partnerKey, String partnerSecret, String channelKey,
                                     String clientVersion) {
        try {
            return orEmpty(Protect.getContent2(context, partnerKey, partnerSecret, channelKey, clientVersion));
        } catch (UnsatisfiedLinkError | RuntimeException e) {
            return failed("getContent2", e);
        }
    }

    private static String orEmpty(String value) {
        return value == null ? "" : value;
    }

    private static String failed(String call, Throwable e) {
        DebugLog.errorFormat(TAG, call, " failed: ", e);
        return "";
    }
}
