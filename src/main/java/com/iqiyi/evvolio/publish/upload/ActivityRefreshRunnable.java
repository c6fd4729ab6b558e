/*
 * Runnable that makes the UploadVideoActivity it holds recompute its video layout through
 * adjustVideoLayout each time it runs.
 */
package com.iqiyi.evvolio.publish.upload;

public final class ActivityRefreshRunnable implements Runnable {
    public final UploadVideoActivity activity;

    public ActivityRefreshRunnable(UploadVideoActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void run() {
        int flag = UploadVideoActivity.DEFAULT_FLAG4;
        this.activity.adjustVideoLayout();
    }
}
