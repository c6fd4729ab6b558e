/*
 * Carries the upload arguments through a 3000 ms delay on the main looper. When it runs, it only
 * hands OaidUploadDelayRunner to the processor's executor, so the upload itself stays off the main
 * thread.
 */
package org.velreren.video.v2.net;

import android.content.Context;

public final class OaidUploadDelayTask implements Runnable {
    public final IqidNetworkProcessor processor;
    public final Context context;
    public final String hnrid;
    public final String hwid;
    public final String sdkId;

    public OaidUploadDelayTask(IqidNetworkProcessor processor, Context context, String hNRid, String hwID, String sdkId) {
        this.processor = processor;
        this.context = context;
        this.hnrid = hNRid;
        this.hwid = hwID;
        this.sdkId = sdkId;
    }

    @Override
    public final void run() {
        this.processor.executor.execute(new OaidUploadDelayRunner(this));
    }
}
