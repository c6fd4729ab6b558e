/*
 * Second and final attempt for an upload started by OaidUploadTask, run on the executor. It calls
 * uploadOaidChange on the singleton with the first task's arguments and only logs the status,
 * whatever it is.
 */
package org.velreren.video.v2.net;

import debug.DebugLog;

public final class OaidUploadRetryRunner implements Runnable {
    public final OaidUploadRetryPoster poster;

    public OaidUploadRetryRunner(OaidUploadRetryPoster poster) {
        this.poster = poster;
    }

    @Override
    public final void run() {
        boolean retryPending = IqidNetworkProcessor.retryPending;
        IqidNetworkProcessor processor = IqidNetworkProcessor.SingletonHolder.INSTANCE;
        OaidUploadTask delayTask = this.poster.task;
        int retryStatus1 = processor.uploadOaidChange(delayTask.context, delayTask.hnrid, delayTask.hwid, delayTask.sdkId);
        if (DebugLog.enabled) {
            DebugLog.info("QyContext_BELTERA_DeviceId", "OaidDiff retryStatus1:" + retryStatus1);
        }

    }
}
