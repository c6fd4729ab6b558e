/*
 * Hooks page loading in the mini web activity. Each page start resets the progress bar and arms a
 * five-second timer that drives the bar to 100 and marks the page finished. Links that start with
 * the register-business prefix are handed to the app router instead of loading in the WebView.
 */
package mini.web;

import android.graphics.Bitmap;
import android.view.View;
import android.webkit.WebResourceRequest;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import com.iqiyi.webcontainer.mini.MiniModeWebActivity;
import com.iqiyi.webview.widget.WebProgressTimer;

import org.velreren.video.router.router.ActivityRouter;

public final class MiniWebViewClient extends WebViewClient {
    public final MiniModeWebActivity activity;

    public MiniWebViewClient(MiniModeWebActivity miniModeWebActivity) {
        this.activity = miniModeWebActivity;
    }

    @Override // android.webkit.WebViewClient
    public final void onPageStarted(WebView webView, String str, Bitmap bitmap) {
        super.onPageStarted(webView, str, bitmap);
        MiniModeWebActivity miniModeWebActivity = this.activity;
        View progressView = miniModeWebActivity.progressBar;
        // Acts only when the bar exists and is not GONE (8). An INVISIBLE bar still counts, so a
        // bar hidden after its last animation is reset again here.
        if (progressView != null && 8 != progressView.getVisibility()) {
            miniModeWebActivity.isPageFinished = false;
            miniModeWebActivity.progressBar.setProgress(0.0f);
            // After 5000 ms the callback forces the bar to 100 and sets isPageFinished, whatever
            // progress the page itself has reported.
            WebProgressTimer.setTimeout(5000L, new WebProgressTimer.TimerCallback() {
                @Override // com.iqiyi.webview.widget.WebProgressTimer.TimerCallback
                public final void invoke() {
                    MiniModeWebActivity.updateProgress(MiniWebViewClient.this.activity, 100);
                    MiniWebViewClient.this.activity.isPageFinished = true;
                }
            });
        }
    }

    @Override // android.webkit.WebViewClient
    public final boolean shouldOverrideUrlLoading(WebView webView, WebResourceRequest webResourceRequest) {
        String uri = webResourceRequest.getUrl().toString();
        if (!uri.startsWith("iqiyi://mobile/register_business")) {
            return super.shouldOverrideUrlLoading(webView, webResourceRequest);
        }
        // Returning true stops the WebView from loading this URL itself.
        ActivityRouter.getInstance().start(this.activity, uri);
        return true;
    }
}
