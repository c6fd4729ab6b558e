/*
 * Runnable that logs a download bean's progress and then passes the bean to the onDownloadProgress
 * method of the callback's controller.
 */
package app.webdownload;

import org.velreren.video.module.adappdownload.exbean.AdAppDownloadBean;

import app.passport.trace.LoginHelper;

public final class ProgressUpdateRunnable implements Runnable {
    public final AdAppDownloadBean bean;
    public final ModuleCallback listener;

    public ProgressUpdateRunnable(ModuleCallback moduleCallback, AdAppDownloadBean adAppDownloadBean) {
        this.listener = moduleCallback;
        this.bean = adAppDownloadBean;
    }

    @Override // java.lang.Runnable
    public final void run() {
        AdAppDownloadBean adAppDownloadBean = this.bean;
        LoginHelper.logInfo("QYWebDependent", "current progess----->" + adAppDownloadBean.getProgress());
        // Reached through the callback's controller field, so that field must be set by the time
        // the task runs.
        this.listener.controller.onDownloadProgress(adAppDownloadBean);
    }
}
