/*
 * Accepts a passport callback and ignores it; calling it has no effect.
 */
package passport2;

import com.iqiyi.passportsdk.external.PassportCallback;

public final class PassportCallbacks {

    public static void handleCallback(final PassportCallback callback) {
        // no-op
    }
}
