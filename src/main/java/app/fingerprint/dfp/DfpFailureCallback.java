/*
 * Ends a fingerprint request that failed by clearing DfpRequester's shared requesting flag and
 * passing the reason to the stored callback.
 */
package app.fingerprint.dfp;

import android.content.Context;

import com.velreren.security.fingerprint.action.Callback;

/**
 * dfp request failure callback
 *
 */
public final class DfpFailureCallback {

    public final Context context;

    public final Callback callback;

    public DfpFailureCallback(DfpRequester requester,
                              Context context, Callback callback) {
        super();
        this.context = context;
        this.callback = callback;
    }

    /**
     * The flag is cleared before the callback runs, so a callback that starts a new request right
     * away is not refused as a duplicate.
     */
    public final void fail(String reason) {
        DfpRequester.requesting = false;
        DfpRequester.reportFailure(callback, reason);
    }
}
