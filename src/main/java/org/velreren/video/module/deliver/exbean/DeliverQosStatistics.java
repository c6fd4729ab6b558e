package org.velreren.video.module.deliver.exbean;

import requestmeta.FieldMarker;
import requestmeta.RequestInfo;

/**
 * A quality pingback; its type t decides whether MessageDelivery sends it (see isDeliverMBD).
 * A set qosDragon is sent as a second, dragon pingback.
 */
@RequestInfo(name = "dragon_qos", requestUrl = "https://msg.example/qos", isEncode = true)
public class DeliverQosStatistics {
    private String t;

    @FieldMarker
    public DeliverQosDragonStatistics qosDragon;

    public String getT() {
        return t;
    }

    @Override
    public String toString() {
        return "DeliverQosStatistics{t=" + t + ", qosDragon=" + qosDragon + "}";
    }
}
