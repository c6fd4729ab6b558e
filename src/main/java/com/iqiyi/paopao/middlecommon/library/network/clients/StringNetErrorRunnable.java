/*
 * Main-thread task that StringResponseListener posts when the network layer reports an
 * HttpException through onErrorResponse; it holds only that listener.
 */
package com.iqiyi.paopao.middlecommon.library.network.clients;

import com.iqiyi.paopao.middlecommon.library.network.base.volley.PPHttpError;

public final class StringNetErrorRunnable implements Runnable {
    public final StringResponseListener parent;

    /**
     * @param error request error; not kept
     */
    public StringNetErrorRunnable(final StringResponseListener parent, PPHttpError error) {
        this.parent = parent;
    }

    @Override
    public final void run() {
        parent.getClass();
        throw null;
    }
}
