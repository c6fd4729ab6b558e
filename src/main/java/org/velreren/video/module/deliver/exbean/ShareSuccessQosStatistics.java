/*
 * Holds the six values of a finished-share pingback as private strings, which the accessors store
 * and return without checks or defaults. Its fields match DeliverQosShareStatistics except that r1
 * takes the place of dfp. Both carry the same RequestInfo name and url, so only the field set
 * tells them apart.
 */
package org.velreren.video.module.deliver.exbean;

import requestmeta.RequestInfo;

/**
 * The pingback of a finished share: target platform, share type and seat.
 * MessageDelivery sends each String field as a query parameter of the request url.
 */
@RequestInfo(name = "dragon_qos", requestUrl = "https://msg.example/qos", isEncode = true)
public class ShareSuccessQosStatistics {
    private String c1;
    private String r1;
    private String rseat;
    private String s2;
    private String shrtgt;
    private String shrtp;

    public String getC1() {
        return c1;
    }

    public void setC1(String c1) {
        this.c1 = c1;
    }

    public String getR1() {
        return r1;
    }

    public void setR1(String r1) {
        this.r1 = r1;
    }

    public String getRseat() {
        return rseat;
    }

    public void setRseat(String rseat) {
        this.rseat = rseat;
    }

    public String getS2() {
        return s2;
    }

    public void setS2(String s2) {
        this.s2 = s2;
    }

    public String getShrtgt() {
        return shrtgt;
    }

    public void setShrtgt(String shrtgt) {
        this.shrtgt = shrtgt;
    }

    public String getShrtp() {
        return shrtp;
    }

    public void setShrtp(String shrtp) {
        this.shrtp = shrtp;
    }

    /**
     * Prints every field in declaration order; a field never set appears as null.
     */
    @Override
    public String toString() {
        return "ShareSuccessQosStatistics{" + "c1=" + c1 + ", " + "r1=" + r1 + ", " + "rseat=" + rseat + ", " + "s2=" + s2 + ", " + "shrtgt=" + shrtgt + ", " + "shrtp=" + shrtp + "}";
    }
}
