/*
 * Sends the config to DownloadManager to start or resume an in-app download, skipping the base
 * class's validation, record and event steps.
 */
package app.download;

import androidx.annotation.NonNull;

import app.net.check.DownloadManager;

public final class InternalDownloadHandler extends AbstractDownloadHandler {

    public InternalDownloadHandler(int i) {
        super(i);
    }

    @NonNull
    @Override
    public final R prepareLaunch(ApkDownloadConfig apkDownloadConfig) {
        return new R();
    }

    @Override
    public final boolean handle(@NonNull ApkDownloadConfig apkDownloadConfig) {
        // Because handle is overridden, prepareLaunch and launch are never reached from here, and
        // the result is always true.
        apkDownloadConfig.realDownloadType = this.type;
        DownloadManager.getInstance().startOrResumeTask(apkDownloadConfig);
        return true;
    }

    @Override
    public final boolean launch(R r) {
        return true;
    }
}
