/*
 * Classifies the device's connection either as a NetworkStatus value or as a numeric code string.
 * Both getNetworkStatus and getNetworkType look up the active connected network through
 * getActiveNetworkInfo, which falls back to scanning other networks via getAvailableNetworkInfo,
 * and both store what they found in lastNetworkInfo. getNetworkType caches its code for one minute
 * in public static fields, read first without a lock and then rechecked under the class lock
 * before recomputing. Mobile generations come from DeviceIdentity's radio type.
 */
package org.velreren.net.toolbox;

import android.annotation.SuppressLint;
import android.content.Context;
import android.net.ConnectivityManager;
import android.net.Network;
import android.net.NetworkCapabilities;
import android.net.NetworkInfo;
import android.os.Build;
import android.telephony.TelephonyManager;

import app.privacy.DeviceIdentity;

public final class NetworkUtils {
    private static final long CACHE_TIME = 60_000L;
    /**
     * Starts at 0 with cachedNetworkType null, so the first getNetworkType call recomputes.
     */
    public static long cacheTimestamp;
    public static String cachedNetworkType;
    public static NetworkInfo lastNetworkInfo;

    public static NetworkStatus getNetworkStatus(Context context) {
        if (context == null) {
            return null;
        }
        // Uses the application context, whereas getNetworkType passes its context on unchanged.
        NetworkInfo info = getActiveNetworkInfo(context.getApplicationContext());
        lastNetworkInfo = info;
        if (info == null ){
            return NetworkStatus.OFF;
        }
        // WIFI
        if (ConnectivityManager.TYPE_WIFI == info.getType()) {
            return NetworkStatus.WIFI;
        }
        // Every connection that is not Wi-Fi reaches this switch, Ethernet or Bluetooth included,
        // and is classed by the cellular radio type.
        final int subType = DeviceIdentity.getMobileNetworkType(context);
        switch (subType) {
            case TelephonyManager.NETWORK_TYPE_CDMA :
            case TelephonyManager.NETWORK_TYPE_EDGE :
            case TelephonyManager.NETWORK_TYPE_GPRS :
                return NetworkStatus.MOBILE_2G;

            case TelephonyManager.NETWORK_TYPE_UMTS :
            case TelephonyManager.NETWORK_TYPE_HSDPA :
                return NetworkStatus.MOBILE_3G;

            case TelephonyManager.NETWORK_TYPE_LTE:
                return NetworkStatus.MOBILE_4G;

            case 20: // NR
                return NetworkStatus.MOBILE_5G;

            // Unlisted radio types such as HSPA or 1xRTT are reported as MOBILE_3G, so OTHER is
            // never returned here.
            default:
                return NetworkStatus.MOBILE_3G;
        }
    }

    @SuppressLint("WrongConstant")
    public static String getNetworkType(Context context) {
        long now = System.currentTimeMillis();
        // Example: cached at t=1000, a call at t=50000 has delta 49000 < 60000 and reuses the
        // string; at t=61000 the delta is 60000 and it recomputes.
        long timeDelta = (now - cacheTimestamp);
        // 先不加锁，如果这次拿到了就返回
        String netType = cachedNetworkType;
        if (netType != null && timeDelta < CACHE_TIME) {
            return netType;
        }
        // Checked after the cache, so a fresh cached value is still returned for a null context;
        // the -999 result itself is never cached.
        if (context == null) {
            return "-999";// CONTEXT_IS_NULL
        }
        synchronized (NetworkUtils.class) {
            // 再次尝试获取，在锁内判断的扩大容错范围
            if (cachedNetworkType != null && (now - cacheTimestamp < CACHE_TIME)) {
                return cachedNetworkType;
            }
            // 重新计算
            NetworkInfo info = getActiveNetworkInfo(context);
            lastNetworkInfo = info;
            cachedNetworkType = getNetworkTypeCode(info, context);
            // Stamped with the time read on entry, so the minute counts from the call, not from
            // when computing finished.
            cacheTimestamp = now;
            return cachedNetworkType;
        }
    }

    /**
     * Returns the active network only if connected, otherwise the first suitable other network; a
     * null context, missing service or any exception gives null.
     */
    public static NetworkInfo getActiveNetworkInfo(Context context) {
        if (context != null) {
            try {
                final ConnectivityManager connectivityManager = (ConnectivityManager) context.getSystemService(
                        Context.CONNECTIVITY_SERVICE);
                if (connectivityManager != null) {
                    NetworkInfo activeNetworkInfo = connectivityManager.getActiveNetworkInfo();
                    if (activeNetworkInfo != null && activeNetworkInfo.isConnected()) {
                        return activeNetworkInfo;
                    }
                    // fall back to any other connected network
                    return getAvailableNetworkInfo(connectivityManager);
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        return null;
    }

    @SuppressLint("MissingPermission")
    public static NetworkInfo getAvailableNetworkInfo(ConnectivityManager connectivityManager) {
        try {
            // Below API 23 every connected entry qualifies; from 23 on, networks are filtered by
            // their capabilities.
            if (Build.VERSION.SDK_INT < 23) {
                NetworkInfo[] infoArr = connectivityManager.getAllNetworkInfo();
                if (infoArr != null && infoArr.length > 0) {
                    for (NetworkInfo info : infoArr) {
                        if (info != null && info.isConnected()) {
                            return info;
                        }
                    }
                }
            } else if (Build.VERSION.SDK_INT >= 23) {
                Network[] networks = connectivityManager.getAllNetworks();
                if (networks != null && networks.length > 0) {
                    for (Network network : networks) {
                        NetworkCapabilities networkCapabilities = connectivityManager.getNetworkCapabilities(network);
                        // From API 23 this fallback never yields a VPN, so code 26 can then come
                        // only from the active network.
                        if (networkCapabilities != null && networkCapabilities.hasTransport(NetworkCapabilities.TRANSPORT_VPN)) {
                            // ignore VPN Network
                            continue;
                        }
                        NetworkInfo ni;
                        if ((ni = connectivityManager.getNetworkInfo(network)) != null && ni.isConnected()) {
                            // A network with null capabilities or without the internet capability
                            // is passed over even if connected.
                            if (networkCapabilities != null && networkCapabilities.hasCapability(NetworkCapabilities.NET_CAPABILITY_INTERNET)) {
                                return ni;
                            }
                        }
                    }
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return null;
    }

    /**
     * Example: a TYPE_MOBILE connection whose radio type is HSPAP returns 17; a null info returns
     * -1 unless the context is null, which returns -999 first.
     */
    public static String getNetworkTypeCode(NetworkInfo info, Context context) {
        if (context == null) {
            return "-999";// CONTEXT_IS_NULL
        }
        if (info == null) {
            return "-1";// NETWORK_IS_OFF
        }
        int type = info.getType();
        // wifi
        if (type == ConnectivityManager.TYPE_WIFI) {
            return "1";
        }
        // mobile network
        if (type == ConnectivityManager.TYPE_MOBILE) {
            // Radio types are grouped differently from getNetworkStatus: 1xRTT gives 16 (2G) here
            // but MOBILE_3G there by default.
            int netType = DeviceIdentity.getMobileNetworkType(context);
            switch (netType) {
                case TelephonyManager.NETWORK_TYPE_CDMA:
                case TelephonyManager.NETWORK_TYPE_EDGE:
                case TelephonyManager.NETWORK_TYPE_GPRS:
                case TelephonyManager.NETWORK_TYPE_1xRTT:
                case TelephonyManager.NETWORK_TYPE_IDEN:
                    return "16";// "2G";
                case TelephonyManager.NETWORK_TYPE_UMTS:
                case TelephonyManager.NETWORK_TYPE_HSDPA:
                case TelephonyManager.NETWORK_TYPE_HSPA:
                case TelephonyManager.NETWORK_TYPE_HSUPA:
                case TelephonyManager.NETWORK_TYPE_EVDO_0:
                case TelephonyManager.NETWORK_TYPE_EVDO_A:
                case TelephonyManager.NETWORK_TYPE_EVDO_B:
                case TelephonyManager.NETWORK_TYPE_EHRPD:
                case TelephonyManager.NETWORK_TYPE_HSPAP:
                    return "17";// "3G";
                case TelephonyManager.NETWORK_TYPE_LTE:
                    return "18";// "4G";
                case 20: // NR
                    return "19";// "5G";
                default:
                    return "13";// "UN_CLASSIFIED_NETWORK";
            }
        }
        // bluetooth
        if (type == ConnectivityManager.TYPE_BLUETOOTH) {
            return "25";
        }
        // VPN
        if (type == ConnectivityManager.TYPE_VPN) {
            return "26";// "VPN";
        }
        // other type
        return "-1000";// OTHER_NETWORK";
    }

    /**
     * Values of getNetworkStatus, which returns null rather than any of these for a null context.
     */
    public enum NetworkStatus {
        OFF, MOBILE_2G, MOBILE_3G, MOBILE_4G, MOBILE_5G, WIFI,OTHER
    }
}
