/*
 * Runnable whose only effect is calling adjustVideoLayout on the UploadVideoActivity passed to its
 * constructor.
 */
package com.iqiyi.evvolio.publish.upload;

public final class DelayedRefreshRunnable implements Runnable {
    public final UploadVideoActivity activity;

    public DelayedRefreshRunnable(UploadVideoActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void run() {
        int flag = UploadVideoActivity.DEFAULT_FLAG4;
        this.activity.adjustVideoLayout();
    }
}
