/*
 * Negative answer to the mobile-data download prompt. It sends the "ad_outwifi_no" pingback, sets
 * the global allow-mobile flag to false and reports it to the host. No download is resumed.
 */
package app.webdownload;

import android.app.Activity;
import android.content.DialogInterface;

import org.velreren.context.QyContext;

public final class NoMobileDownloadListener implements DialogInterface.OnClickListener {
    public final Activity activity;
    public final BottomDownloadController handler;

    public NoMobileDownloadListener(BottomDownloadController bottomDownloadController, Activity activity) {
        this.handler = bottomDownloadController;
        this.activity = activity;
    }

    @Override // android.content.DialogInterface.OnClickListener
    public final void onClick(DialogInterface dialogInterface, int i) {
        BottomDownloadController.sendClickPingback(this.activity, "20", "ad_outwifi_no");
        QyContext.setAllowMobile(false);
        BottomDownloadController.sendAllowMobileToHost(this.handler);
    }
}
