package errorcode;

import org.velreren.basecore.concurrentInfo.ErrorCodeInfoReturn;

/**
 * The error-code prompt configuration (baseline vconfig) of this process: set by VConfigInitTask
 * from the cached JSON or by ErrorCodeResponseListener from the network, read by the player's
 * concurrent-info layer.
 */
public final class ErrorCodeInfoCache {
    public static volatile ErrorCodeInfoReturn errorCodeInfoReturn;

    private ErrorCodeInfoCache() {
    }
}
