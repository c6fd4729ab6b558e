package com.velreren.security.fingerprint.utils;

import com.velreren.security.fingerprint.wrapper.log.FpDebugLog;

/** Notes of the device fingerprint's work (timings, findings) for its debug log. */
public final class DfpDebugHelper {
    private DfpDebugHelper() {
    }

    public static void addMsg(String msg) {
        FpDebugLog.log(msg);
    }

    /** A finding worth keeping (e.g. a detected black-listed app); written like addMsg. */
    public static void recordMsg(String msg) {
        addMsg(msg);
    }
}
