/*
 * Dialog button handler for retrying a download. It dismisses first, and if the web panel exists
 * it shows the bottom layout and title row when the configuration allows. It then prepares and
 * registers under the URL given at construction instead of the controller's jsItemKey.
 */
package app.webdownload;

import android.content.DialogInterface;

import com.iqiyi.webcontainer.webview.QYWebviewCorePanel;

import org.velreren.video.module.adappdownload.exbean.AdAppDownloadExBean;

public final class DownloadRetryListener implements DialogInterface.OnClickListener {
    public final AdAppDownloadExBean bean;
    public final BottomDownloadController handler;
    public final String url;

    public DownloadRetryListener(BottomDownloadController bottomDownloadController, String url, AdAppDownloadExBean adAppDownloadExBean) {
        this.handler = bottomDownloadController;
        this.url = url;
        this.bean = adAppDownloadExBean;
    }

    @Override // android.content.DialogInterface.OnClickListener
    public final void onClick(DialogInterface dialogInterface, int i) {
        // Dismissing before the null check closes the dialog even when the panel is gone.
        dialogInterface.dismiss();
        BottomDownloadController bottomDownloadController = this.handler;
        QYWebviewCorePanel qYWebviewCorePanel = bottomDownloadController.webPanel;
        if (qYWebviewCorePanel == null) {
            return;
        }
        if (BottomDownloadController.shouldShowBottomBtn(qYWebviewCorePanel.getWebViewConfiguration())) {
            // 0 is View.VISIBLE; only the configuration check guards these calls.
            bottomDownloadController.webPanel.getBottomLayout().setVisibility(0);
            bottomDownloadController.webPanel.getBottomLayout().titleRow.setVisibility(0);
        }
        // The same URL is the key for both preparing and registering.
        String url = this.url;
        bottomDownloadController.prepareDownloadBean(url);
        bottomDownloadController.registerCallbacks(this.bean, url);
    }
}
