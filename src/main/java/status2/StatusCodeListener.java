/*
 * RequestListener2 that keeps only the status code of the latest result, discarding the message,
 * flag and extra.
 */
package status2;

import net.listener.RequestListener2;

public final class StatusCodeListener implements RequestListener2 {
    public int statusCode;

    @Override // net.listener.RequestListener2
    public final void onResult(int statusCode, String message, boolean flag, String extra) {
        this.statusCode = statusCode;
    }
}
