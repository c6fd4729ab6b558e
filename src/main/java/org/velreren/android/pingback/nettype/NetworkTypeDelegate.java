package org.velreren.android.pingback.nettype;

import android.content.Context;

/** Tells the pingback SDK the current network ("ntwk" parameter) and whether one is up. */
public interface NetworkTypeDelegate {

    String getNetworkType(Context context);

    boolean isNetAvailable(Context context);

    @Deprecated
    String getWifiMac(Context context);
}
