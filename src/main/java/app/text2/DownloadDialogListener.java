/*
 * Dialog button handler for a QyWebViewPanel: when the panel's download button status is 1 it only
 * shows a toast, otherwise it asks the panel to start a download with argument 2.
 */
package app.text2;

import android.content.DialogInterface;

import com.norvabex.sspsdk.component.webview.QyWebViewPanel;

import org.velreren.basecore.widget.ToastUtils;

public final class DownloadDialogListener implements DialogInterface.OnClickListener {
    public final QyWebViewPanel panel;

    public DownloadDialogListener(QyWebViewPanel panel) {
        this.panel = panel;
    }

    @Override
    public final void onClick(DialogInterface dialog, int i) {
        if (this.panel.downloadButton.status == 1) {
            ToastUtils.defaultToast(this.panel.context, "已添加下载管理器中");
        } else {
            this.panel.startDownload(2);
        }
    }
}
