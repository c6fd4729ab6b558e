/*
 * Reports network state for pingbacks as string codes. getActiveNetworkInfo lazily caches a
 * ConnectivityManager, prefers the active connected network, and otherwise scans every non-VPN
 * network for a connected one; getNetworkType and isNetAvailable build on it. getNetworkType maps
 * Wi-Fi, mobile sub-types, Bluetooth and VPN to fixed codes, and uses negative codes for a missing
 * context, no connection or an unknown type.
 */
package pingback2;

import android.annotation.SuppressLint;
import android.content.Context;
import android.net.ConnectivityManager;
import android.net.Network;
import android.net.NetworkCapabilities;
import android.net.NetworkInfo;

import androidx.annotation.Nullable;

import app.license.LicenseChecker;
import app.privacy.DeviceIdentity;
import pingback.log.PingbackLog;
import jalrevik.PingbackLogHolder;

import org.velreren.android.pingback.nettype.NetworkTypeDelegate;

@SuppressLint({"MissingPermission"})
public final class PingbackNetworkTypeDelegate implements NetworkTypeDelegate {
    // Shared by all instances and threads; volatile so that the double-checked initialisation in
    // getActiveNetworkInfo publishes a fully set reference.
    public static volatile ConnectivityManager connectivityManager;

    @Override // org.velreren.android.pingback.nettype.NetworkTypeDelegate
    public final String getNetworkType(Context context) {
        // Sentinels: "-999" for no context, "-1" for no connected network, and "-1000" for any
        // type not matched below.
        if (context == null) {
            return "-999";
        }
        NetworkInfo activeNetworkInfo = getActiveNetworkInfo(context);
        if (activeNetworkInfo == null) {
            return "-1";
        }
        int type = activeNetworkInfo.getType();
        // 1 is ConnectivityManager.TYPE_WIFI.
        if (type == 1) {
            return "1";
        }
        // 0 is TYPE_MOBILE; the sub-type code from DeviceIdentity is translated through a fixed
        // table, and codes the table lacks, such as 19 or 0, give "-1".
        if (type == 0) {
            switch (DeviceIdentity.getMobileNetworkType(context)) {
                case 1:
                    return "2";
                case 2:
                    return "3";
                case 3:
                    return "4";
                case 4:
                    return "8";
                case 5:
                    return "9";
                case 6:
                    return "10";
                case 7:
                    return "11";
                case 8:
                    return "5";
                case 9:
                    return "6";
                case 10:
                    return "7";
                case 11:
                    return "16";
                case 12:
                    return "13";
                case 13:
                    return "14";
                case 14:
                    return "15";
                case 15:
                    return "12";
                case 16:
                    return "17";
                case 17:
                    return "18";
                case 18:
                    return "19";
                case 20:
                    return "20";
                default:
                    return "-1";
            }
        }
        // 7 is TYPE_BLUETOOTH and 17 is TYPE_VPN.
        if (type == 7) {
            return "25";
        }
        if (type == 17) {
            return "26";
        }
        return "-1000";
    }

    @Nullable
    public static NetworkInfo getActiveNetworkInfo(Context context) {
        NetworkInfo networkInfo = null;
        if (context == null) {
            return null;
        }
        try {
            // Double-checked locking creates the manager once from the application context, so a
            // short-lived context passed in is not retained.
            if (connectivityManager == null) {
                synchronized (PingbackNetworkTypeDelegate.class) {
                    if (connectivityManager == null) {
                        connectivityManager = (ConnectivityManager) context.getApplicationContext().getSystemService("connectivity");
                    }
                }
            }
            ConnectivityManager manager = connectivityManager;
            NetworkInfo activeNetworkInfo = manager.getActiveNetworkInfo();
            // A connected active network wins outright; a missing or disconnected one falls
            // through to the scan.
            if (activeNetworkInfo != null && activeNetworkInfo.isConnected()) {
                return activeNetworkInfo;
            }
            Network[] allNetworks = manager.getAllNetworks();
            if (allNetworks != null && allNetworks.length > 0) {
                for (Network network : allNetworks) {
                    NetworkCapabilities networkCapabilities = manager.getNetworkCapabilities(network);
                    // Skip VPN networks
                    if (networkCapabilities == null || !networkCapabilities.hasTransport(4)) {
                        try {
                            // Per-network lookups that throw NullPointerException are ignored, so
                            // the scan continues with the next network.
                            NetworkInfo info = manager.getNetworkInfo(network);
                            if (info != null && info.isConnected()) {
                                return info;
                            }
                        } catch (NullPointerException ignored) {
                        }
                    }
                }
            }
            // Null here means no connected non-VPN network was found.
            return networkInfo;
        } catch (SecurityException e) {
            PingbackLog.errorThrowable("PingbackNetworkUtils", e);
            return null;
        }
    }

    @Override // org.velreren.android.pingback.nettype.NetworkTypeDelegate
    public final boolean isNetAvailable(Context context) {
        // Also false for a null context or after a SecurityException.
        return getActiveNetworkInfo(context) != null;
    }

    @Override // org.velreren.android.pingback.nettype.NetworkTypeDelegate
    @Deprecated
    public final String getWifiMac(Context context) {
        if (context != null) {
            if (PingbackLogHolder.logSink != null && !LicenseChecker.isLicensed()) {
                return "";
            }
            NetworkInfo activeNetworkInfo = getActiveNetworkInfo(context);
            if (activeNetworkInfo != null) {
                activeNetworkInfo.getType();
            }
        }
        return "";
    }
}
