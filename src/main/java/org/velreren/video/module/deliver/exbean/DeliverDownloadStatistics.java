package org.velreren.video.module.deliver.exbean;

import requestmeta.RequestInfo;

/**
 * The download quality pingback of one video download (type, state, file size, server, error).
 * MessageDelivery sends each String field as a query parameter of the request url.
 */
@RequestInfo(name = "download_qos", requestUrl = "https://msg.example/qos", isEncode = true)
public class DeliverDownloadStatistics {
    public String t;
    public String dltype;
    public String stat;
    public String qpid;
    public String qpvid;
    public String ra;
    public String filesz;
    public String segidx;
    public String tm1;
    public String ht;
    public String cubev;
    public String dlerr;
    public String dlerrdesc;
    public String svrip;

    @Override
    public String toString() {
        return "DeliverDownloadStatistics{" + "t=" + t + ", " + "dltype=" + dltype + ", " + "stat=" + stat + ", " + "qpid=" + qpid + ", " + "qpvid=" + qpvid + ", " + "ra=" + ra + ", " + "filesz=" + filesz + ", " + "segidx=" + segidx + ", " + "tm1=" + tm1 + ", " + "ht=" + ht + ", " + "cubev=" + cubev + ", " + "dlerr=" + dlerr + ", " + "dlerrdesc=" + dlerrdesc + ", " + "svrip=" + svrip + "}";
    }
}
