/*
 * Dialog button handler that passes its bean, package name and title to the controller's
 * handleDownloadClick, but only while the web panel exists. It dismisses the dialog on both paths.
 */
package app.webdownload;

import android.content.DialogInterface;

import org.velreren.video.module.adappdownload.exbean.AdAppDownloadExBean;

public final class DownloadStartListener implements DialogInterface.OnClickListener {
    public final AdAppDownloadExBean bean;
    public final BottomDownloadController handler;
    public final String packageName;
    public final String title;

    public DownloadStartListener(BottomDownloadController bottomDownloadController, AdAppDownloadExBean adAppDownloadExBean, String packageName, String title) {
        this.handler = bottomDownloadController;
        this.bean = adAppDownloadExBean;
        this.packageName = packageName;
        this.title = title;
    }

    @Override // android.content.DialogInterface.OnClickListener
    public final void onClick(DialogInterface dialogInterface, int i) {
        BottomDownloadController bottomDownloadController = this.handler;
        if (bottomDownloadController.webPanel == null) {
            dialogInterface.dismiss();
            return;
        }
        // Because of the check above, handleDownloadClick is reached only with a non-null panel.
        bottomDownloadController.handleDownloadClick(this.bean, this.packageName, this.title);
        dialogInterface.dismiss();
    }
}
