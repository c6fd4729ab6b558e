package org.velreren.android.pingback.utils;

import java.util.List;

import org.velreren.android.pingback.Pingback;

/** Log helpers of the pingback SDK. */
public final class PingbackHelper {

    private PingbackHelper() {
    }

    /** The uuids of the pingbacks, comma separated ("" for none), for send / retry logs. */
    public static String getPingbackUuids(List<Pingback> pingbacks) {
        if (pingbacks == null || pingbacks.isEmpty()) {
            return "";
        }
        StringBuilder sb = new StringBuilder();
        for (Pingback pingback : pingbacks) {
            if (sb.length() > 0) {
                sb.append(',');
            }
            sb.append(pingback == null ? "null" : pingback.getUuidValue());
        }
        return sb.toString();
    }
}
