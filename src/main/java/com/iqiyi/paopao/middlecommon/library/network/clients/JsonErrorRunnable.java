/*
 * Main-thread task that JsonResponseListener posts when the HTTP status is not successful; it
 * holds only the listener that posted it.
 */
package com.iqiyi.paopao.middlecommon.library.network.clients;

import com.iqiyi.paopao.middlecommon.library.network.base.volley.PPHttpError;

public final class JsonErrorRunnable implements Runnable {
    public final JsonResponseListener parent;

    /**
     * @param error request error; not kept
     */
    public JsonErrorRunnable(JsonResponseListener parent, PPHttpError error) {
        this.parent = parent;
    }

    @Override
    public final void run() {
        parent.getClass();
        throw null;
    }
}
