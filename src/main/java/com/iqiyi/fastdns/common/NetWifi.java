package com.iqiyi.fastdns.common;

/** The wifi network a lookup thread is bound to (LookupThread.setNetWifi / getNetWifi). */
public final class NetWifi {
}
