package com.iqiyi.sns.publisher.api.utils;

import java.util.HashMap;
import java.util.Map;
import java.util.UUID;

import org.velreren.android.pingback.biz.PingbackMaker;

/** Sends the publisher's act pingbacks. */
public final class PingbackUtils {

    private PingbackUtils() {
    }

    /** Sends an act pingback of type t with rpage, block, rseat and the extra parameters. */
    public static void sendPingback(String t, String rpage, String block, String rseat, Map<String, String> params) {
        PingbackMaker.act(t, rpage, block, rseat, params).send();
    }

    /** Sends the record's rpage, block and rseat with its parameters and the extra ones. */
    public static void sendPingbackWithInfo(String t, PingbackParams record, Map<String, String> extra) {
        Map<String, String> params = new HashMap<>();
        if (record != null) {
            params.putAll(record.params);
        }
        if (extra != null) {
            params.putAll(extra);
        }
        if (record == null) {
            sendPingback(t, null, null, null, params);
        } else {
            sendPingback(t, record.rpage, record.block, record.rseat, params);
        }
    }

    /** A new id that ties together the pingbacks of one publisher panel. */
    public static String generateRequestId() {
        return UUID.randomUUID().toString();
    }
}
