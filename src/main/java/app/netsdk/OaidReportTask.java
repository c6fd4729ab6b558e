/*
 * Runnable that, when run, has the iqid processor fetch the OAID certificate for its stored
 * context. The caller-supplied tag is passed along unchanged.
 */
package app.netsdk;

import android.content.Context;

import org.velreren.video.v2.net.IqidNetworkProcessor;

public final class OaidReportTask implements Runnable {
    public final IqidNetworkProcessor client;
    public final Context context;
    public final String tag;

    public OaidReportTask(IqidNetworkProcessor client, Context context, String tag) {
        this.client = client;
        this.context = context;
        this.tag = tag;
    }

    @Override
    public final void run() {
        Context context = this.context;
        String tag = this.tag;
        client.fetchOaidCert(context, tag);
    }
}
