package com.iqiyi.fastdns.vo;

import java.util.ArrayList;

/**
 * The addresses a lookup found for one domain: the record type ("A", "AAAA", or "B"/"BBBB" for
 * the racing results), the time to live in seconds, the addresses as text, and for cached results
 * the racing uri and the measured addresses.
 */
public final class AddrInfo {
    private String domain;
    private String type;
    private int ttl;
    private String[] addrs;
    private boolean cached;
    private String racingUri;
    private ArrayList<IPAddr> ipAddrs;

    public String getDomain() {
        return domain;
    }

    public void setDomain(String domain) {
        this.domain = domain;
    }

    public String getType() {
        return type;
    }

    public void setType(String type) {
        this.type = type;
    }

    public void setTtl(int ttl) {
        this.ttl = ttl;
    }

    public void setAddrs(String[] addrs) {
        this.addrs = addrs;
    }

    /** True when the addresses came from the lookup cache. */
    public boolean isCached() {
        return cached;
    }

    public String getRacingUri() {
        return racingUri;
    }

    public ArrayList<IPAddr> getIPAddrs() {
        return ipAddrs;
    }

    @Override
    public String toString() {
        return "AddrInfo{domain=" + domain + ", type=" + type + ", ttl=" + ttl + ", addrs="
                + java.util.Arrays.toString(addrs) + ", cached=" + cached + "}";
    }
}
