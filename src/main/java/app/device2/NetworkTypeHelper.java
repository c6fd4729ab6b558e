/*
 * Maps the active connection to a string code held in the static apnType, where "-100" means not
 * computed yet. getApnType computes the code lazily. On its first call it also registers
 * networkReceiver for connectivity broadcasts, so later changes recompute the code on the main
 * thread. Codes are "0" for none or unknown, "1" for Wi-Fi, "2" to "20" for mobile radio types,
 * "25" for Bluetooth and "26" for VPN.
 */
package app.device2;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Build;
import android.os.Looper;
import android.telephony.TelephonyManager;
import android.text.TextUtils;

import androidx.annotation.RestrictTo;
import androidx.compose.ui.graphics.r0_2;

import java.util.concurrent.atomic.AtomicBoolean;

import app.handler.MainHandler;
import app.log.util.AppState;
import app.log.util.SspLog;

/**
 * 获取APN网络类型
 *
 */
@RestrictTo(RestrictTo.Scope.LIBRARY)
public final class NetworkTypeHelper {
    /**
     * Sentinel meaning no computation yet; updateApnType always replaces it.
     */
    public static String apnType = "-100";

    /**
     * getAndSet lets only one caller attempt registration. The flag is set before the attempt, so
     * a failed registration is not retried.
     */
    public static final AtomicBoolean registered = new AtomicBoolean(false);

    public static String getApnType() {
        if (TextUtils.equals(apnType, "-100")) {
            updateApnType();
        }

        if (!registered.getAndSet(true)) {
            try {
                Context mContext = AppState.appContext;

                IntentFilter filter = new IntentFilter();
                filter.addAction(ConnectivityManager.CONNECTIVITY_ACTION);

                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
                    r0_2.c(mContext, networkReceiver, filter);
                } else {
                    mContext.registerReceiver(networkReceiver, filter);
                }
            } catch (Exception e) {
                SspLog.errorWithThrowable("ssp_sdk", "NetworkStatus registerNetworkCallback:", e);
            }
        }

        // After updateApnType has run this is never the sentinel.
        return apnType;
    }

    public static void updateApnType() {
        // "0" is kept when there is no connectivity service or no active network. If an exception
        // occurs, the value reached so far is still stored; for example, if the telephony query
        // throws, "14" is stored.
        String networkType = "0";
        Context context = AppState.appContext;
        try {
            ConnectivityManager connectivityManager = (ConnectivityManager) context
                    .getSystemService(Context.CONNECTIVITY_SERVICE);
            if (connectivityManager == null) {
                apnType = networkType;
                return;
            }

            NetworkInfo activeNetworkInfo = connectivityManager.getActiveNetworkInfo();
            if (activeNetworkInfo == null) {
                apnType = networkType;
                return;
            }

            int networkInfoType = activeNetworkInfo.getType();
            if (networkInfoType == ConnectivityManager.TYPE_WIFI) {
                networkType = "1";
                DeviceInfo.INSTANCE.networkIp = null;
            } else if (networkInfoType == ConnectivityManager.TYPE_MOBILE) {
                // mobile types not listed below, LTE included, are reported as "14"
                networkType = "14";
                TelephonyManager telephonyManager = (TelephonyManager) context
                        .getSystemService(Context.TELEPHONY_SERVICE);

                // A null telephony manager gives 0, which matches no case and so leaves "14".
                switch (telephonyManager != null ? telephonyManager.getNetworkType() : 0) {
                    case TelephonyManager.NETWORK_TYPE_GPRS:
                        networkType = "2";
                        break;
                    case TelephonyManager.NETWORK_TYPE_EDGE:
                        networkType = "3";
                        break;
                    case TelephonyManager.NETWORK_TYPE_CDMA:
                        networkType = "8";
                        break;
                    case TelephonyManager.NETWORK_TYPE_UMTS:
                        networkType = "4";
                        break;
                    case TelephonyManager.NETWORK_TYPE_EVDO_0:
                        networkType = "9";
                        break;
                    case TelephonyManager.NETWORK_TYPE_EVDO_A:
                        networkType = "10";
                        break;
                    case TelephonyManager.NETWORK_TYPE_1xRTT:
                        networkType = "11";
                        break;
                    case TelephonyManager.NETWORK_TYPE_HSDPA:
                        networkType = "5";
                        break;
                    case TelephonyManager.NETWORK_TYPE_HSUPA:
                        networkType = "6";
                        break;
                    case TelephonyManager.NETWORK_TYPE_HSPA:
                        networkType = "7";
                        break;
                    case TelephonyManager.NETWORK_TYPE_EVDO_B:
                        networkType = "13";
                        break;
                    case TelephonyManager.NETWORK_TYPE_EHRPD:
                        networkType = "15";
                        break;
                    case TelephonyManager.NETWORK_TYPE_HSPAP:
                        networkType = "12";
                        break;
                    case TelephonyManager.NETWORK_TYPE_IDEN:
                        networkType = "16";
                        break;
                    case TelephonyManager.NETWORK_TYPE_GSM:
                        networkType = "17";
                        break;
                    case TelephonyManager.NETWORK_TYPE_TD_SCDMA:
                        networkType = "18";
                        break;
                    case TelephonyManager.NETWORK_TYPE_IWLAN:
                    // IWLAN and NR share the code "20".
                    case TelephonyManager.NETWORK_TYPE_NR:
                        networkType = "20";
                        break;
                    default:
                        break;
                }
            } else if (networkInfoType == ConnectivityManager.TYPE_BLUETOOTH) {
                networkType = "25";
            } else if (networkInfoType == ConnectivityManager.TYPE_VPN) {
                networkType = "26";
            } else {
                networkType = "0";
            }

            SspLog.debugMessage("get network type success: " + networkType);
        } catch (Exception e) {
            SspLog.errorWithThrowable("ssp_sdk", "get APN Type error. ", e);
        }

        apnType = networkType;
    }

    public static final BroadcastReceiver networkReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(final Context context, final Intent intent) {
            // The update runs only on the main thread. Broadcasts received on other threads are
            // posted to the main handler as a ReceiverTask that carries this receiver, the context
            // and the intent.
            if (Looper.myLooper() == Looper.getMainLooper()) {
                // Only the connectivity action triggers a recompute; other intents are ignored.
                if (intent != null
                        && intent.getAction() != null
                        && TextUtils.equals(intent.getAction(), ConnectivityManager.CONNECTIVITY_ACTION)) {
                    SspLog.debugMessage("NetworkStateReceiver onReceive()");
                    updateApnType();
                }
            } else {
                MainHandler.getMainHandler().post(new MainHandler.ReceiverTask(this, context, intent));
            }
        }
    };
}
