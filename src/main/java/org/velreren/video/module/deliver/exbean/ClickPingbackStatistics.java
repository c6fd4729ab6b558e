package org.velreren.video.module.deliver.exbean;

import requestmeta.RequestInfo;

/**
 * A click pingback (t 20 = click): the page, block and seat clicked.
 * MessageDelivery sends each String field as a query parameter of the request url.
 */
@RequestInfo(name = "click", requestUrl = "http://msg.example/act", isEncode = true)
public class ClickPingbackStatistics {
    public String t;
    public String rpage;
    public String block;
    public String rseat;
    public String aid;
    public String qpid;
    public String num;

    public ClickPingbackStatistics() {
        t = "20";
    }

    /** A click on the given seat. */
    public ClickPingbackStatistics(String rseat) {
        this();
        this.rseat = rseat;
    }

    /** A download-count click: the seat and the number counted on it. */
    public void setDownloadVideoNumberValue(String rseat, String num) {
        this.rseat = rseat;
        this.num = num;
    }

    @Override
    public String toString() {
        return "ClickPingbackStatistics{" + "t=" + t + ", " + "rpage=" + rpage + ", " + "block=" + block + ", " + "rseat=" + rseat + ", " + "aid=" + aid + ", " + "qpid=" + qpid + ", " + "num=" + num + "}";
    }
}
