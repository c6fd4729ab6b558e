package com.iqiyi.fastdns.vo;

/** The domains whose addresses changed, as the native lookup reports them to onDnsUpdate. */
public final class DomainsInfo {
}
