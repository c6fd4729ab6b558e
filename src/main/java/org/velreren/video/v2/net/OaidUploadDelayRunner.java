/*
 * Runs on the processor's executor as the second and last upload attempt scheduled by
 * uploadOaidChangeDelayed. The upload goes through the singleton instance, and its status is only
 * logged.
 */
package org.velreren.video.v2.net;

import debug.DebugLog;

public final class OaidUploadDelayRunner implements Runnable {
    public final OaidUploadDelayTask task;

    public OaidUploadDelayRunner(OaidUploadDelayTask task) {
        this.task = task;
    }

    @Override
    public final void run() {
        boolean retryPending = IqidNetworkProcessor.retryPending;
        IqidNetworkProcessor processor = IqidNetworkProcessor.SingletonHolder.INSTANCE;
        OaidUploadDelayTask delayTask = this.task;
        int retryStatus2 = processor.uploadOaidChange(delayTask.context, delayTask.hnrid, delayTask.hwid, delayTask.sdkId);
        if (DebugLog.enabled) {
            DebugLog.info("QyContext_BELTERA_DeviceId", "OaidDiff retryStatus2:" + retryStatus2);
        }

    }
}
