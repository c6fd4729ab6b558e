/*
 * Receives results sent back by the remote bridge and passes each one's code as the request id,
 * with its data and message, to IPCHandler.dispatchResult.
 */
package com.iqiyi.cable;

import android.os.RemoteException;

/**
 * Handle result on callback
 */
public final class ResultCallback extends IPCCallback.Stub {

    public static final int DEFAULT_TYPE = 0;

    public static final class InstanceHolder {
        public static final ResultCallback INSTANCE = new ResultCallback();
    }

    @Override
    public final void deliverResult(final IPCCallbackResult result) throws RemoteException {
        int code = result.code;
        Object object = result.data;
        String methodKey = result.message;
        IPCHandler.dispatchResult(code, methodKey, object);
    }
}
