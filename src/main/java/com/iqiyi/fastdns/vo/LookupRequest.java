/*
 * Holds the parameters of one lookup: the domain, a business tag, a record type and racing
 * settings. Domain, business and type must be non-null when read, or their getters throw
 * FastDnsException code 9, which is how Lookup.push rejects incomplete requests.
 */
package com.iqiyi.fastdns.vo;

import com.iqiyi.fastdns.common.FastDnsException;

public final class LookupRequest {

    private String domain = null;
    private String business = null;
    private String racingUri = null;
    private int racingPort = 80;
    private String racingProto = "http";
    private boolean racingRandID = true;
    private String racingCheck = null;
    /**
     * Defaults to an A record, so requests that never call setType still pass the type check.
     */
    private String type = new String("A");

    public final String getBusiness() throws FastDnsException {
        if (this.business == null) {
            throw new FastDnsException(9, "business not set");
        }
        return this.business;
    }

    public final String getDomain() throws FastDnsException {
        if (this.domain == null) {
            throw new FastDnsException(9, "domain not set");
        }
        return this.domain;
    }

    public final String getRacingCheck() {
        return this.racingCheck;
    }

    public final int getRacingPort() {
        return this.racingPort;
    }

    public final String getRacingProto() {
        return this.racingProto;
    }

    public final String getRacingUri() {
        return this.racingUri;
    }

    public final String getType() throws FastDnsException {
        if (this.type == null) {
            throw new FastDnsException(9, "type not set");
        }
        return this.type;
    }

    public final void setBusiness(String business) {
        this.business = business;
    }

    public final void setDomain(String domain) {
        this.domain = domain;
    }

    public final void setRacingCheck(String racingCheck) {
        this.racingCheck = racingCheck;
    }

    public final void setRacingPort(int racingPort) {
        this.racingPort = racingPort;
    }

    public final void setRacingProto(String racingProto) {
        this.racingProto = racingProto;
    }

    public final void setRacingRandID(boolean racingRandID) {
        this.racingRandID = racingRandID;
    }

    public final void setRacingUri(String racingUri) {
        this.racingUri = racingUri;
    }

    /**
     * The check ignores case, but the argument is stored as given, so aaaa passes and is kept in
     * lowercase. Any other value, such as MX, throws code 10, and a null argument throws
     * NullPointerException.
     */
    public final void setType(String type) throws FastDnsException {
        String upperCase = type.toUpperCase();
        upperCase.getClass();
        if (!upperCase.equals("A") && !upperCase.equals("AAAA")) {
            throw new FastDnsException(10, "invalid domain type");
        }
        this.type = type;
    }
}
