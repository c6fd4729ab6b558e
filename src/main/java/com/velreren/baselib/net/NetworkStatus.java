package com.velreren.baselib.net;

/** The kind of network the device is on; OFF when it has none. */
public enum NetworkStatus {
    OFF, MOBILE_2G, MOBILE_3G, MOBILE_4G, MOBILE_5G, WIFI, OTHER
}
