/*
 * Carries the owning processor, an Android Context and a timeout together, and serves as that
 * processor's RetryCallback.
 */
package org.velreren.video.v2.net;

import android.content.Context;

public final class RequestContext implements IqidNetworkProcessor.RetryCallback {
    public final IqidNetworkProcessor parent;
    public final Context context;
    public final int timeout;

    public RequestContext(IqidNetworkProcessor parent, Context context, int timeout) {
        this.parent = parent;
        this.context = context;
        this.timeout = timeout;
    }
}
