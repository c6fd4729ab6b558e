/*
 * Main-looper step of OaidUploadTask's retry: after the delay, it moves OaidUploadRetryRunner onto
 * the executor.
 */
package org.velreren.video.v2.net;

public final class OaidUploadRetryPoster implements Runnable {
    public final OaidUploadTask task;

    public OaidUploadRetryPoster(OaidUploadTask task) {
        this.task = task;
    }

    @Override
    public final void run() {
        this.task.processor.executor.execute(new OaidUploadRetryRunner(this));
    }
}
