/*
 * Answers a page's network query with one object: an integer SIM operator code from
 * getNetWorkOperator and a status string. The status is "disconnect", "WIFI", a mobile generation
 * label, or the system subtype name for unlisted mobile subtypes.
 */
package com.iqiyi.webview.plugins;

import android.app.Activity;
import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.telephony.TelephonyManager;

import com.iqiyi.webview.JSObject;
import com.iqiyi.webview.Plugin;
import com.iqiyi.webview.PluginCall;
import com.iqiyi.webview.annotation.PluginMethod;
import com.iqiyi.webview.annotation.WebViewPlugin;

import network2.NetworkTypeUtils;

@WebViewPlugin(name = "Network")
public class NetworkPlugin extends Plugin {

    @PluginMethod
    public void getStatus(PluginCall call) {
        JSObject jsObject = new JSObject();
        //运营商
        jsObject.put("provider", getNetWorkOperator());
        // Stays "disconnect" for a missing activity, no network, or a connected network that is
        // neither Wi-Fi nor mobile.
        String networkStatus = "disconnect";
        Activity activity = getActivity();
        if (activity != null) {
            // The helper may return null, which is treated the same as not connected.
            NetworkInfo info = NetworkTypeUtils.getNetworkInfo(activity, false);
            if (info != null && info.isConnected()) {
                int nwType = info.getType();
                int subType = info.getSubtype();
                String subTypeName = info.getSubtypeName();
                if (nwType == ConnectivityManager.TYPE_WIFI) {
                    networkStatus = "WIFI";
                } else if (nwType == ConnectivityManager.TYPE_MOBILE) {
                    // Mobile subtypes are grouped into 2G, 3G and 4G labels; subtype 20 is
                    // reported as "5G".
                    switch (subType) {
                        case TelephonyManager.NETWORK_TYPE_1xRTT:
                        case TelephonyManager.NETWORK_TYPE_CDMA:
                        case TelephonyManager.NETWORK_TYPE_EDGE:
                        case TelephonyManager.NETWORK_TYPE_GPRS:
                        case TelephonyManager.NETWORK_TYPE_IDEN:
                            networkStatus = "2G";
                            break;
                        case TelephonyManager.NETWORK_TYPE_LTE:
                            networkStatus = "4G";
                            break;
                        case TelephonyManager.NETWORK_TYPE_HSPA:
                        case TelephonyManager.NETWORK_TYPE_UMTS:
                        case TelephonyManager.NETWORK_TYPE_HSPAP:
                        case TelephonyManager.NETWORK_TYPE_HSDPA:
                        case TelephonyManager.NETWORK_TYPE_EVDO_0:
                        case TelephonyManager.NETWORK_TYPE_HSUPA:
                        case TelephonyManager.NETWORK_TYPE_EVDO_A:
                        case TelephonyManager.NETWORK_TYPE_EVDO_B:
                        case TelephonyManager.NETWORK_TYPE_EHRPD:
                            networkStatus = "3G";
                            break;
                        case 20: 
                            networkStatus = "5G";
                            break;
                        default:
                            // An unlisted subtype falls back to the name the system reports, so
                            // the field may hold strings other than the fixed labels.
                            networkStatus = subTypeName;
                            break;
                    }
                }
            } else {
                networkStatus = "disconnect";
            }
        } else {
            networkStatus = "disconnect";
        }

        jsObject.put("networkStatus", networkStatus);
        call.resolve(jsObject);
    }


    /**
     * 0:未知，1:移动，2:联通，3:电信
     */
    private int getNetWorkOperator() {
        Activity activity = getActivity();
        if (activity != null) {
            TelephonyManager tm = (TelephonyManager) activity.getSystemService(Context.TELEPHONY_SERVICE);
            String providerCode = tm.getSimOperator();
            // Calling equals on the literal avoids a NullPointerException when no operator code is
            // available.
            if("46000".equals(providerCode) || "46002".equals(providerCode) || "46007".equals(providerCode)) {
                return 1;
            }else if("46001".equals(providerCode)) {
                return 2;
            }else if("46003".equals(providerCode)) {
                return 3;
            }
        }
        return 0;
    }

}
