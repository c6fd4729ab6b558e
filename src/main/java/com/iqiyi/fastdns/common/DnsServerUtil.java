package com.iqiyi.fastdns.common;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.LinkProperties;
import android.net.Network;
import android.os.Build;

import java.net.InetAddress;
import java.util.List;

/** Reads the DNS servers of the active network, handed to the native lookup engine. */
public final class DnsServerUtil {
    private DnsServerUtil() {
    }

    /**
     * The host addresses of the active network's DNS servers; empty when there is no active
     * network, no permission to read it, or the system is older than Android 6.
     */
    public static String[] getDnsServers(Context context) {
        if (context == null || Build.VERSION.SDK_INT < Build.VERSION_CODES.M) {
            return new String[0];
        }
        try {
            ConnectivityManager cm = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
            Network network = cm == null ? null : cm.getActiveNetwork();
            LinkProperties properties = network == null ? null : cm.getLinkProperties(network);
            if (properties == null) {
                return new String[0];
            }
            List<InetAddress> servers = properties.getDnsServers();
            String[] result = new String[servers.size()];
            for (int i = 0; i < result.length; i++) {
                result[i] = servers.get(i).getHostAddress();
            }
            return result;
        } catch (SecurityException e) {
            return new String[0];
        }
    }
}
