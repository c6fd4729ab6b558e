/*
 * Static helpers that answer network questions for a Context by passing each call on to
 * NetworkTypeUtils; only isMobileNetwork(NetworkStatus) and isOffNetWork add logic of their own.
 */
package org.teldetix.video.util;

import android.content.Context;
import android.net.NetworkInfo;

import com.velreren.baselib.net.NetworkStatus;

import network2.NetworkTypeUtils;

public class NetworkUtils {
    private NetworkUtils() {
    }

    public static NetworkInfo getAvailableNetWorkInfo(Context context) {
        return NetworkTypeUtils.getNetworkInfo(context, false);
    }

    public static String getIPAddress(boolean isIPv4) {
        return NetworkTypeUtils.getLocalIpAddress(isIPv4);
    }

    public static String getNetWorkType(Context context) {
        return NetworkTypeUtils.getNetworkTypeCode(context);
    }

    public static NetworkStatus getNetworkStatus(Context context) {
        return NetworkTypeUtils.getNetworkStatus(context);
    }

    public static boolean isMobileNetWork(Context context) {
        return NetworkTypeUtils.isMobileNetwork(context);
    }

    public static boolean isMobileNetwork(NetworkStatus status) {
        // Any status other than WIFI or OFF counts as mobile, so a null status or any other enum
        // constant returns true.
        return (status == NetworkStatus.WIFI || status == NetworkStatus.OFF) ? false : true;
    }

    public static boolean isNetAvailable(Context context) {
        return NetworkTypeUtils.isNetworkConnected(context);
    }

    public static boolean isOffNetWork(Context context) {
        // Negates the same connectivity check that isNetAvailable returns.
        return !NetworkTypeUtils.isNetworkConnected(context);
    }

    public static boolean isWifiNetWork(Context context) {
        return NetworkTypeUtils.isWifiNetwork(context);
    }
}
