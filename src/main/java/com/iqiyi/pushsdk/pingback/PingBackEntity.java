package com.iqiyi.pushsdk.pingback;

/**
 * A push message pingback (PushPingbackSender): the message id, the push channel ("sdk") that
 * delivered it, its payload, and the pingback type (e.g. "5" for a click).
 */
public class PingBackEntity {
    private final String messageId;
    private final String sdk;
    public final String payload;
    private String pingbackType;

    public PingBackEntity(String messageId, String sdk, String payload) {
        this.messageId = messageId;
        this.sdk = sdk;
        this.payload = payload;
    }

    public String getMessageId() {
        return messageId;
    }

    public String getSdk() {
        return sdk;
    }

    public String getPingbackType() {
        return pingbackType;
    }

    public void setPingbackType(String pingbackType) {
        this.pingbackType = pingbackType;
    }
}
