/*
 * Runnable that asks the iqid processor for a new iqid. It passes the fetch interval stored for
 * its context and a source tag that marks the OAID check path.
 */
package app.netsdk;

import android.content.Context;

import app.deviceid.QyIdStore;

import org.velreren.video.v2.net.IqidNetworkProcessor;

public final class OaidCheckTask implements Runnable {
    public final IqidNetworkProcessor client;
    public final Context context;

    public OaidCheckTask(IqidNetworkProcessor client, Context context) {
        this.client = client;
        this.context = context;
    }

    @Override
    public final void run() {
        // The same context both selects the interval and goes along with the request.
        Context context = this.context;
        client.requestIqid(QyIdStore.getFetchIqidInterval(context), context, "from_oaid_check");
    }
}
