/*
 * Dialog button handler that starts an app download from the web panel. If the panel is gone it
 * only dismisses. Otherwise it may prepare the download bean and register callbacks. It then
 * reveals the bottom layout when allowed, and either shows a toast because the app counts as
 * installed or starts the download and tags the page's JsItem. The dialog is dismissed on every
 * path.
 */
package app.webdownload;

import android.content.DialogInterface;

import com.iqiyi.webcontainer.dependent.DelegateUtil;
import com.iqiyi.webcontainer.webview.QYWebviewCorePanel;

import org.velreren.basecore.widget.ToastUtils;
import org.velreren.context.QyContext;
import org.velreren.video.module.adappdownload.exbean.AdAppDownloadExBean;

import app.model2.JsItem;

public final class DownloadClickListener implements DialogInterface.OnClickListener {
    public final AdAppDownloadExBean bean;
    public final BottomDownloadController handler;
    public final String packageName;
    public final String title;

    public DownloadClickListener(BottomDownloadController bottomDownloadController, AdAppDownloadExBean adAppDownloadExBean, String packageName, String title) {
        this.handler = bottomDownloadController;
        this.bean = adAppDownloadExBean;
        this.packageName = packageName;
        this.title = title;
    }

    @Override // android.content.DialogInterface.OnClickListener
    public final void onClick(DialogInterface dialogInterface, int i) {
        BottomDownloadController bottomDownloadController = this.handler;
        QYWebviewCorePanel qYWebviewCorePanel = bottomDownloadController.webPanel;
        if (qYWebviewCorePanel == null) {
            dialogInterface.dismiss();
            return;
        }
        // Preparing and registering happen only when both the bottom layout and its download
        // button exist.
        if (qYWebviewCorePanel.getBottomLayout() != null && bottomDownloadController.webPanel.getBottomLayout().downloadButton != null) {
            bottomDownloadController.prepareDownloadBean(bottomDownloadController.jsItemKey);
            bottomDownloadController.registerCallbacks(this.bean, bottomDownloadController.jsItemKey);
        }
        // Both views must exist and the configuration must allow the bottom button; 0 is
        // View.VISIBLE.
        if (bottomDownloadController.webPanel.getBottomLayout() != null && bottomDownloadController.webPanel.getBottomLayout().downloadButton != null && BottomDownloadController.shouldShowBottomBtn(bottomDownloadController.webPanel.getWebViewConfiguration())) {
            bottomDownloadController.webPanel.getBottomLayout().setVisibility(0);
            bottomDownloadController.webPanel.getBottomLayout().titleRow.setVisibility(0);
        }
        // State 6 means the app is already installed
        if (bottomDownloadController.webPanel.getBottomLayout() != null && bottomDownloadController.webPanel.getBottomLayout().downloadButton.getState() == 6 && BottomDownloadController.shouldShowBottomBtn(bottomDownloadController.webPanel.getWebViewConfiguration()) && !BottomDownloadController.isDownloadUrlDifferent(this.packageName, this.title)) {
            ToastUtils.defaultToast(QyContext.getAppContext(), "应用已安装，可直接打开");
        } else {
            // The task is built from the panel and jsItemKey and started with the configuration's
            // server id and the panel's host activity. AdAppDownloadHelper picks the module by
            // process.
            AdAppDownloadHelper.startDownload(bottomDownloadController.webPanel.getWebViewConfiguration().mServerId, BottomDownloadController.buildDownloadTask(bottomDownloadController.webPanel, bottomDownloadController.jsItemKey), bottomDownloadController.webPanel.mHostActivity);
            String currentPagerUrl = bottomDownloadController.webPanel.getCurrentPagerUrl();
            JsItem jsItemFromMap = DelegateUtil.getInstance().getJsItemFromMap(currentPagerUrl);
            if (jsItemFromMap != null) {
                jsItemFromMap.key = bottomDownloadController.jsItemKey;
                // The item gets the controller's key and ",download" is appended to its tags. For
                // example, tags "ad" becomes "ad,download".
                jsItemFromMap.tags = jsItemFromMap.tags + ",download";
            }
        }
        dialogInterface.dismiss();
    }
}
