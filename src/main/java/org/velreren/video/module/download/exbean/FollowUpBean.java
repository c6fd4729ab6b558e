package org.velreren.video.module.download.exbean;

import java.io.Serializable;

/** One redirect hop of a file download: the url, the server it resolved to, when, and its order. */
public class FollowUpBean implements Serializable {
    private static final long serialVersionUID = 1L;

    private String url;
    private String serverIP;
    private long timestamp;
    private int redirectOrder;

    public void setUrl(String url) {
        this.url = url;
    }

    public void setServerIP(String serverIP) {
        this.serverIP = serverIP;
    }

    public void setTimestamp(long timestamp) {
        this.timestamp = timestamp;
    }

    public void setRedirectOrder(int redirectOrder) {
        this.redirectOrder = redirectOrder;
    }

    @Override
    public String toString() {
        return "FollowUpBean{url=" + url + ", serverIP=" + serverIP + ", timestamp=" + timestamp
                + ", redirectOrder=" + redirectOrder + "}";
    }
}
