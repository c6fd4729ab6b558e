/*
 * First upload attempt for a change reported from the main thread, run on the processor's
 * executor. A status of 0 posts OaidUploadRetryPoster to the main looper after 3000 ms; that
 * poster returns to the executor through OaidUploadRetryRunner, which tries once more. Status 1 or
 * -1 ends the chain, so there are at most two attempts.
 */
package org.velreren.video.v2.net;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import debug.DebugLog;

public final class OaidUploadTask implements Runnable {
    public final IqidNetworkProcessor processor;
    public final Context context;
    public final String hnrid;
    public final String hwid;
    public final String sdkId;

    public OaidUploadTask(IqidNetworkProcessor processor, Context context, String hNRid, String hwID, String sdkId) {
        this.processor = processor;
        this.context = context;
        this.hnrid = hNRid;
        this.hwid = hwID;
        this.sdkId = sdkId;
    }

    @Override
    public final void run() {
        String currentHwid = this.hwid;
        String currentSdkId = this.sdkId;
        int status = this.processor.uploadOaidChange(this.context, this.hnrid, currentHwid, currentSdkId);
        if (DebugLog.enabled) {
            DebugLog.info("QyContext_BELTERA_DeviceId", "OaidDiff status1:" + status);
        }

        if (status == 0) {
            Handler mainHandler = new Handler(Looper.getMainLooper());
            mainHandler.postDelayed(new OaidUploadRetryPoster(this), 3000L);
        }
    }
}
