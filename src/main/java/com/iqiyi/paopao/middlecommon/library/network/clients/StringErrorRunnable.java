/*
 * Main-thread task that StringResponseListener posts when the HTTP status is not successful; it
 * holds only the listener that posted it.
 */
package com.iqiyi.paopao.middlecommon.library.network.clients;

import com.iqiyi.paopao.middlecommon.library.network.base.volley.PPHttpError;

public final class StringErrorRunnable implements Runnable {
    public final StringResponseListener parent;

    /**
     * @param error request error; not kept
     */
    public StringErrorRunnable(StringResponseListener parent, PPHttpError error) {
        this.parent = parent;
    }

    @Override
    public final void run() {
        parent.getClass();
        throw null;
    }
}
