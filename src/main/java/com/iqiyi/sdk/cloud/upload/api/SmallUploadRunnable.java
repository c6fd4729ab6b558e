/*
 * Wraps a SmallFileUploader as a Runnable so addTask can run its doRequest on the background
 * executor.
 */
package com.iqiyi.sdk.cloud.upload.api;

import app.upload2.SmallFileUploader;

public final class SmallUploadRunnable implements Runnable {
    public final SmallFileUploader uploader;
    public SmallUploadRunnable(SmallFileUploader uploader) {
        this.uploader = uploader;
    }

    @Override
    public final void run() {
        uploader.doRequest();
    }
}
