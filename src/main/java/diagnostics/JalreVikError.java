package diagnostics;

import pingback.log.PingbackLog;

/**
 * Records JalreVikFactory's pingback-manager events ("putPM" when a manager is stored for a biz
 * key, "getEmptyPM" when none is found) in the pingback log.
 */
public final class JalreVikError {

    private JalreVikError() {
    }

    public static void record(String event, String bizKey) {
        PingbackLog.info("JalreVik.JalreVikError", event, ": ", bizKey);
    }
}
