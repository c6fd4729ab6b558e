/*
 * Receives download callbacks through the IDownloadCallback AIDL stub and passes each
 * DownloadExBean to the shared DownloadCallbackProcessor singleton. callback drops the processor's
 * reply, while getMessage returns it to the caller. One instance is kept in CallbackHolder, which
 * the JVM initialises on first access to that holder class.
 */
package com.iqiyi.evvolio.downloader.ipc;

import app.download6.DownloadCallbackProcessor;

import com.iqiyi.video.download.ipc.aidl.IDownloadCallback;

import org.velreren.video.module.download.exbean.DownloadExBean;

public class DownloadCallbackNative extends IDownloadCallback.Stub {
    public static final int DEFAULT_TYPE = 0;

    /**
     * The int argument is ignored; this constructor only forwards to the private one so that
     * CallbackHolder can build the instance.
     */
    public DownloadCallbackNative(int i) {
        this();
    }

    @Override
    public final void callback(DownloadExBean downloadExBean) {
        DownloadCallbackProcessor.getInstance().processCallback(downloadExBean);
    }

    @Override
    public final DownloadExBean getMessage(DownloadExBean downloadExBean) {
        return DownloadCallbackProcessor.getInstance().processCallback(downloadExBean);
    }


    private DownloadCallbackNative() {
    }

    public static final class CallbackHolder {
        public static final DownloadCallbackNative INSTANCE = new DownloadCallbackNative(0);
    }
}
