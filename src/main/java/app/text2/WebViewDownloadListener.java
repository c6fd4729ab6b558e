/*
 * Routes WebView download requests. APK files, or any file when the panel's downloadType is 1, are
 * downloaded in the panel, and all other URLs go to the panel's handleUri.
 */
package app.text2;

import android.net.Uri;
import android.text.TextUtils;
import android.webkit.DownloadListener;
import android.webkit.URLUtil;

import com.norvabex.sspsdk.component.webview.QyWebViewPanel;

import app.log.util.SspLog;

public final class WebViewDownloadListener implements DownloadListener {
    public final QyWebViewPanel panel;

    public WebViewDownloadListener(QyWebViewPanel panel) {
        this.panel = panel;
    }

    @Override
    public final void onDownloadStart(String url, String userAgent, String contentDisposition, String mimetype, long contentLength) {
        try {
            String fileName = URLUtil.guessFileName(url, contentDisposition, null);
            // && binds before ||, so downloadType 1 takes this branch whatever the guessed name,
            // e.g. report.pdf.
            if (!TextUtils.isEmpty(fileName) && fileName.endsWith(".apk") || this.panel.dataBean.downloadType == 1) {
                this.panel.pageUrl = url;
                this.panel.addDownloadButton();
                this.panel.startDownload(1);
                return;
            }
            QyWebViewPanel.handleUri(this.panel, Uri.parse(url));
        } catch (Exception e) {
            // Any exception, such as a URL the parser rejects, is only logged, and the request is
            // dropped.
            SspLog.debugObjects("ssp_web_view", "OnWebViewDownloadStart: url is null, exception:" + e.toString());
        }
    }
}
