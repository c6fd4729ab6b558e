/*
 * Holds the values of one newer-format click pingback as plain strings, with no checks, defaults
 * or conversion. Twelve values are public fields that callers write directly, and twenty more sit
 * behind getters and setters; toString lists all thirty-two in declaration order. The constructor
 * sets nothing, so every field starts null. Unlike ClickPingbackStatistics, which puts "20" into
 * t, a caller must fill t itself.
 */
package org.velreren.video.module.deliver.exbean;

import requestmeta.RequestInfo;

/**
 * A click pingback of the newer format, with the recommendation (r_*) parameters.
 * MessageDelivery sends each String field as a query parameter of the request url.
 */
@RequestInfo(name = "click_new", requestUrl = "http://msg.example/v5/alt/act", isEncode = true)
public class ClickPingbackNewStatistics {
    /**
     * Stays null unless the caller assigns it, because no constructor here fills it.
     */
    public String t;
    public String rpage;
    public String block;
    public String rseat;
    public String aid;
    public String qpid;
    public String bstp;
    public String c1;
    public String dfp;
    public String f_sid;
    public String position;
    public String purl;
    /**
     * From here on the values are private, so a reflective read of public fields (Class.getFields)
     * sees only the twelve above. These twenty are reached only through the accessors below.
     */
    private String c_rtype;
    private String eid;
    private String isplay;
    private String mcnt;
    private String p2;
    private String r;
    private String r_aid;
    private String r_area;
    private String r_bkt;
    private String r_cid;
    private String r_eventid;
    private String r_ext;
    private String r_feedid;
    private String r_rank;
    private String r_source;
    private String r_tcid;
    private String r_tvid;
    private String r_type;
    private String r_usract;
    private String term;

    /**
     * Each accessor only stores or returns the string as given. Null, empty or untrimmed values
     * pass through unchanged, and nothing is encoded here.
     */
    public String getC_rtype() {
        return c_rtype;
    }

    public void setC_rtype(String c_rtype) {
        this.c_rtype = c_rtype;
    }

    public String getEid() {
        return eid;
    }

    public void setEid(String eid) {
        this.eid = eid;
    }

    public String getIsplay() {
        return isplay;
    }

    public void setIsplay(String isplay) {
        this.isplay = isplay;
    }

    public String getMcnt() {
        return mcnt;
    }

    public void setMcnt(String mcnt) {
        this.mcnt = mcnt;
    }

    public String getP2() {
        return p2;
    }

    public void setP2(String p2) {
        this.p2 = p2;
    }

    public String getR() {
        return r;
    }

    public void setR(String r) {
        this.r = r;
    }

    public String getR_aid() {
        return r_aid;
    }

    public void setR_aid(String r_aid) {
        this.r_aid = r_aid;
    }

    public String getR_area() {
        return r_area;
    }

    public void setR_area(String r_area) {
        this.r_area = r_area;
    }

    public String getR_bkt() {
        return r_bkt;
    }

    public void setR_bkt(String r_bkt) {
        this.r_bkt = r_bkt;
    }

    public String getR_cid() {
        return r_cid;
    }

    public void setR_cid(String r_cid) {
        this.r_cid = r_cid;
    }

    public String getR_eventid() {
        return r_eventid;
    }

    public void setR_eventid(String r_eventid) {
        this.r_eventid = r_eventid;
    }

    public String getR_ext() {
        return r_ext;
    }

    public void setR_ext(String r_ext) {
        this.r_ext = r_ext;
    }

    public String getR_feedid() {
        return r_feedid;
    }

    public void setR_feedid(String r_feedid) {
        this.r_feedid = r_feedid;
    }

    public String getR_rank() {
        return r_rank;
    }

    public void setR_rank(String r_rank) {
        this.r_rank = r_rank;
    }

    public String getR_source() {
        return r_source;
    }

    public void setR_source(String r_source) {
        this.r_source = r_source;
    }

    public String getR_tcid() {
        return r_tcid;
    }

    public void setR_tcid(String r_tcid) {
        this.r_tcid = r_tcid;
    }

    public String getR_tvid() {
        return r_tvid;
    }

    public void setR_tvid(String r_tvid) {
        this.r_tvid = r_tvid;
    }

    public String getR_type() {
        return r_type;
    }

    public void setR_type(String r_type) {
        this.r_type = r_type;
    }

    public String getR_usract() {
        return r_usract;
    }

    public void setR_usract(String r_usract) {
        this.r_usract = r_usract;
    }

    public String getTerm() {
        return term;
    }

    public void setTerm(String term) {
        this.term = term;
    }

    /**
     * Prints every field, public and private, as name=value in declaration order. A field never
     * set appears as the text null, so the output shows which values a pingback carries before it
     * is handed on.
     */
    @Override
    public String toString() {
        return "ClickPingbackNewStatistics{" + "t=" + t + ", " + "rpage=" + rpage + ", " + "block=" + block + ", " + "rseat=" + rseat + ", " + "aid=" + aid + ", " + "qpid=" + qpid + ", " + "bstp=" + bstp + ", " + "c1=" + c1 + ", " + "dfp=" + dfp + ", " + "f_sid=" + f_sid + ", " + "position=" + position + ", " + "purl=" + purl + ", " + "c_rtype=" + c_rtype + ", " + "eid=" + eid + ", " + "isplay=" + isplay + ", " + "mcnt=" + mcnt + ", " + "p2=" + p2 + ", " + "r=" + r + ", " + "r_aid=" + r_aid + ", " + "r_area=" + r_area + ", " + "r_bkt=" + r_bkt + ", " + "r_cid=" + r_cid + ", " + "r_eventid=" + r_eventid + ", " + "r_ext=" + r_ext + ", " + "r_feedid=" + r_feedid + ", " + "r_rank=" + r_rank + ", " + "r_source=" + r_source + ", " + "r_tcid=" + r_tcid + ", " + "r_tvid=" + r_tvid + ", " + "r_type=" + r_type + ", " + "r_usract=" + r_usract + ", " + "term=" + term + "}";
    }
}
