/*
 * Dialog button handler for a download prompt. If the controller's web panel is gone, it only
 * dismisses the dialog. Otherwise it shows the panel's bottom layout and title row when the page
 * configuration allows the bottom button. It then prepares the download bean and registers
 * callbacks, both under the controller's jsItemKey, and dismisses the dialog.
 */
package app.webdownload;

import android.content.DialogInterface;

import com.iqiyi.webcontainer.webview.QYWebviewCorePanel;

import org.velreren.video.module.adappdownload.exbean.AdAppDownloadExBean;

public final class BottomLayoutShowListener implements DialogInterface.OnClickListener {
    public final AdAppDownloadExBean bean;
    public final BottomDownloadController handler;

    public BottomLayoutShowListener(BottomDownloadController bottomDownloadController, AdAppDownloadExBean adAppDownloadExBean) {
        this.handler = bottomDownloadController;
        this.bean = adAppDownloadExBean;
    }

    @Override // android.content.DialogInterface.OnClickListener
    public final void onClick(DialogInterface dialogInterface, int i) {
        BottomDownloadController bottomDownloadController = this.handler;
        QYWebviewCorePanel qYWebviewCorePanel = bottomDownloadController.webPanel;
        if (qYWebviewCorePanel == null) {
            dialogInterface.dismiss();
            return;
        }
        boolean shouldShowBottomBtn = BottomDownloadController.shouldShowBottomBtn(qYWebviewCorePanel.getWebViewConfiguration());
        QYWebviewCorePanel qYWebviewCorePanel2 = bottomDownloadController.webPanel;
        if (shouldShowBottomBtn) {
            // 0 is View.VISIBLE. The panel is read again from the controller, matching the null
            // check above.
            qYWebviewCorePanel2.getBottomLayout().setVisibility(0);
            bottomDownloadController.webPanel.getBottomLayout().titleRow.setVisibility(0);
        }
        // Preparing and registering use the same key and happen whether or not the bottom layout
        // was shown.
        bottomDownloadController.prepareDownloadBean(bottomDownloadController.jsItemKey);
        bottomDownloadController.registerCallbacks(this.bean, bottomDownloadController.jsItemKey);
        dialogInterface.dismiss();
    }
}
