/*
 * Reads the fmp_timing.js asset through the web view's context and runs it in that same web view
 * via callJs each time the runnable runs.
 */
package app.webview.fmp;

import com.iqiyi.webcontainer.webview.QYWebviewCore;

import org.velreren.basecore.io.FileUtils;

public final class FmpTimingInjector implements Runnable {

    public final QYWebviewCore webView;

    public FmpTimingInjector(QYWebviewCore webView) {
        this.webView = webView;
    }

    @Override
    public final void run() {
        String js = FileUtils.readAssetsFile(webView.getContext(), "fmp_timing.js");
        webView.callJs(js);
    }
}
