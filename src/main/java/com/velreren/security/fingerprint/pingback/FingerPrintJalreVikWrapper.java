package com.velreren.security.fingerprint.pingback;

import com.velreren.security.fingerprint.wrapper.log.FpDebugLog;

import org.velreren.android.pingback.biz.PingbackMaker;

import java.util.HashMap;

/**
 * Sends the fingerprint SDK's error pingbacks as qos pingbacks: the kind of error and its details.
 */
public final class FingerPrintJalreVikWrapper {

    private FingerPrintJalreVikWrapper() {
    }

    /** The dfp server answered, but with a failing code or without a dfp. */
    public static void sendWithServerLogicError(String errorCode) {
        send("server_logic", errorCode, "");
    }

    /** Sent when the received dfp has been stored. */
    public static void sendDimenError() {
        send("dimen", "", "");
    }

    /** The dfp request failed at the http level. */
    public static void sendWithHttpError(int statusCode, String error) {
        send("http", String.valueOf(statusCode), error);
    }

    /** Storing the value under key failed. */
    public static void sendWithSaveDfpError(String key, String value, String reason) {
        send("save_dfp", key, reason + ":" + value);
    }

    private static void send(String type, String code, String message) {
        FpDebugLog.log("fingerprint pingback " + type + " " + code + " " + message);
        HashMap<String, String> params = new HashMap<>();
        params.put("errtype", type);
        params.put("errcode", code);
        params.put("errmsg", message);
        PingbackMaker.qos("dfp_error", params, 0L).send();
    }
}
