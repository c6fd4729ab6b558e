/*
 * Collects the four racing values through setters only, with no getters here; each setter stores
 * exactly what it is given.
 */
package com.iqiyi.fastdns.vo;

import java.util.ArrayList;

/** The racing results of one domain, as LookupThread hands them on. */
public final class RacingInfo {
    private String sdkVersion;
    private String racingUri;
    private String domain;
    private ArrayList<IPAddr> ipAddrs;

    public void setSdkVersion(String sdkVersion) {
        this.sdkVersion = sdkVersion;
    }

    public void setRacingUri(String racingUri) {
        this.racingUri = racingUri;
    }

    public void setDomain(String domain) {
        this.domain = domain;
    }

    /**
     * Keeps the caller's list itself, so any later change the caller makes to that list also shows
     * here.
     */
    public void setIpAddrs(ArrayList<IPAddr> ipAddrs) {
        this.ipAddrs = ipAddrs;
    }
}
