/*
 * Keeps one fv value taken from ad URLs, cached in static fields and saved to shared preferences
 * together with the time it was stored. setLocalAdFv(Uri) extracts the value and hands it to
 * setLocalAdFv(String), which stores it with the current time. getLocalAdFv reloads the pair from
 * preferences when the cache is empty and drops it once three whole days have passed.
 */
package com.iqiyi.video.qyplayersdk.util;

import android.content.Context;
import android.net.Uri;
import android.text.TextUtils;

import app.zaldaza.SharedPrefsHelper;

import debug.LogRingBuffer;
import debug.DebugLog;

import org.velreren.context.QyContext;

import player.log.PlayerLog;

public final class AdCupidTrackingUtils {
    private static final String TAG = "AdCupidTrackingUtils";
    private static final int TIMEUNIT = 86400000;
    private static volatile String adFv;
    private static long timeStamp;
    public static final String AD_CUPID_FV = "AD_CUPID_FV";
    public static final String AD_CUPID_TIMESTAMP = "AD_CUPID_TIMESTAMP";

    private AdCupidTrackingUtils() {
    }

    private static String getFvFromAdUrl(Uri uri) {
        if (uri == null) {
            return null;
        }
        String str = null;
        try {
            str = uri.getQueryParameter("fv");
        } catch (Exception e) {
            LogRingBuffer logBuffer = PlayerLog.sdkLog;
            if (DebugLog.enabled) {
                PlayerLog.logError(TAG, e);
            }
        }
        if (str == null && (uri.toString().contains("&fv=") || uri.toString().contains("//fv="))) {
            String[] split = uri.toString().split("&fv=");
            if (split.length <= 1) {
                split = uri.toString().split("//fv=");
            }
            if (split.length > 1) {
                str = split[1].contains("&") ? split[1].split("&")[0] : split[1];
            } else {
                // Reached when the marker ends the string: split drops the trailing empty part, so
                // "" is returned, and setLocalAdFv(String) ignores it.
                str = "";
            }
        }
        return str;
    }

    public static String getLocalAdFv() {
        Context appContext = QyContext.getAppContext();
        // Preferences are read only while either cached field is unset.
        if (TextUtils.isEmpty(adFv) || timeStamp == 0) {
            adFv = SharedPrefsHelper.getString(appContext, AD_CUPID_FV, null);
            timeStamp = SharedPrefsHelper.getLong(appContext, AD_CUPID_TIMESTAMP, 0L);
        }
        if (!TextUtils.isEmpty(adFv) && timeStamp != 0) {
            // Integer division truncates toward zero: 2.9 days gives 2 and the value is kept, 3.0
            // days gives 3 and it is cleared, and a timestamp less than a day in the future gives
            // 0.
            long currentTimeMillis = (System.currentTimeMillis() - timeStamp) / 86400000;
            LogRingBuffer logBuffer = PlayerLog.sdkLog;
            if (DebugLog.enabled) {
                PlayerLog.logDebug(TAG, "days: ", Long.valueOf(currentTimeMillis));
            }
            // the stored fv expires after three days, or when the clock has gone back
            if (currentTimeMillis >= 3 || currentTimeMillis < 0) {
                SharedPrefsHelper.putBoolean(appContext, AD_CUPID_FV, false);
                SharedPrefsHelper.putBoolean(appContext, AD_CUPID_TIMESTAMP, false);
                adFv = null;
                timeStamp = 0L;
            }
            if (DebugLog.enabled) {
                PlayerLog.logDebug(TAG, "getLocalAdFv: ", adFv);
            }
        }
        return adFv;
    }

    public static String setLocalAdFv(Uri uri) {
        String fvFromAdUrl = getFvFromAdUrl(uri);
        setLocalAdFv(fvFromAdUrl);
        LogRingBuffer logBuffer = PlayerLog.sdkLog;
        if (DebugLog.enabled) {
            PlayerLog.logDebug(TAG, "currentFv: ", fvFromAdUrl);
        }
        return fvFromAdUrl;
    }

    public static void setLocalAdFv(String str) {
        // Empty input keeps the old fv and timestamp, so a URL without fv does not restart the
        // expiry.
        if (TextUtils.isEmpty(str)) {
            return;
        }
        adFv = str;
        timeStamp = System.currentTimeMillis();
        SharedPrefsHelper.putString(QyContext.getAppContext(), AD_CUPID_FV, adFv, false);
        SharedPrefsHelper.putLong(QyContext.getAppContext(), AD_CUPID_TIMESTAMP, timeStamp, false);
        LogRingBuffer logBuffer = PlayerLog.sdkLog;
        if (DebugLog.enabled) {
            PlayerLog.logDebug(TAG, "fv: ", adFv, "   timestamp:", Long.valueOf(timeStamp));
        }
    }
}
