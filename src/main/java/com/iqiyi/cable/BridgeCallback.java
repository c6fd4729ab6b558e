/*
 * Carries an asynchronous result from the invoked module back to the caller's IPCCallback, tagged
 * with the caller's request id and method key.
 */
package com.iqiyi.cable;

import app.cable.util.CableLog;

/**
 * Run the async result via callback
 */
public final class BridgeCallback extends ResultCallback2 {

    public final IPCCallback callback;
    public final int requestId;
    public final String methodKey;

    public BridgeCallback(IPCCallback callback, int requestId, String methodKey) {
        this.callback = callback;
        this.requestId = requestId;
        this.methodKey = methodKey;
    }

    @Override
    public final void callback(Object result) {
        // Any exception thrown while delivering is logged and not rethrown, so the module's call
        // to callback never fails because of delivery.
        try {
            callback.deliverResult(new IPCCallbackResult(requestId, methodKey, result));
        } catch (Exception e) {
            CableLog.error("Bridge", "callback err %s", e);
        }
    }
}
