/*
 * Main-thread task that StringResponseListener posts after a successful response; it keeps only
 * the listener, not the body.
 */
package com.iqiyi.paopao.middlecommon.library.network.clients;

import com.iqiyi.paopao.middlecommon.library.network.base.volley.PPHttpError;

import debug.DebugLog;

public final class StringParseRunnable implements Runnable {
    public final StringResponseListener parent;

    /**
     * @param responseBody response body; not kept
     */
    public StringParseRunnable(StringResponseListener parent, String responseBody) {
        this.parent = parent;
    }

    @Override
    public final void run() {
        StringResponseListener listener = this.parent;
        try {
            listener.getClass();
            throw null;
        } catch (Exception e) {
            if (DebugLog.enabled) {
                RuntimeException ex = new RuntimeException(e);
                throw ex;
            } else {
                e.printStackTrace();
                listener.getClass();
                PPHttpError pphttpError = new PPHttpError(e);
                throw null;
            }
        }
    }
}
