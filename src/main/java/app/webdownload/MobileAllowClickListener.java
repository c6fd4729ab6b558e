/*
 * Positive answer to a mobile-data download prompt. It sends a click pingback with "20" and
 * "ad_outwifi_yes", sets the global allow-mobile flag to true, and reports it to the host. It then
 * resumes the controller's stored download info from the stored activity.
 */
package app.webdownload;

import android.app.Activity;
import android.content.DialogInterface;

import org.velreren.context.QyContext;

public final class MobileAllowClickListener implements DialogInterface.OnClickListener {
    public final Activity activity;
    public final BottomDownloadController handler;

    public MobileAllowClickListener(BottomDownloadController bottomDownloadController, Activity activity) {
        this.handler = bottomDownloadController;
        this.activity = activity;
    }

    @Override // android.content.DialogInterface.OnClickListener
    public final void onClick(DialogInterface dialogInterface, int i) {
        Activity activity = this.activity;
        BottomDownloadController.sendClickPingback(activity, "20", "ad_outwifi_yes");
        // The flag is set before the resume, so it is already true when the download resumes.
        QyContext.setAllowMobile(true);
        BottomDownloadController bottomDownloadController = this.handler;
        BottomDownloadController.sendAllowMobileToHost(bottomDownloadController);
        AdAppDownloadHelper.resumeDownload(bottomDownloadController.downloadInfo, activity);
    }
}
