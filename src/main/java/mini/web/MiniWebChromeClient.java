/*
 * Feeds WebView events back into the mini web activity. Page titles go into its custom navigation
 * bar, and each progress change both shows or hides the close button and forwards the percentage
 * to the activity's progress update. It reads the activity's customNav and webView fields, either
 * of which may be null, so each use is guarded.
 */
package mini.web;

import android.webkit.WebChromeClient;
import android.webkit.WebView;

import com.iqiyi.webcontainer.mini.MiniModeWebActivity;
import com.iqiyi.webview.widget.WebNavigation;

public final class MiniWebChromeClient extends WebChromeClient {
    public final MiniModeWebActivity activity;

    public MiniWebChromeClient(MiniModeWebActivity miniModeWebActivity) {
        this.activity = miniModeWebActivity;
    }

    @Override // android.webkit.WebChromeClient
    public final void onReceivedTitle(WebView webView, String str) {
        super.onReceivedTitle(webView, str);
        WebNavigation webNavigation = this.activity.customNav;
        if (webNavigation != null) {
            webNavigation.setTitleText(str);
        }
    }

    @Override // android.webkit.WebChromeClient
    public final void onProgressChanged(WebView webView, int i) {
        super.onProgressChanged(webView, i);
        MiniModeWebActivity miniModeWebActivity = this.activity;
        WebNavigation webNavigation = miniModeWebActivity.customNav;
        // The close button is shown (VISIBLE, 0) only when the WebView has history, because back
        // then only steps through pages; with no history it is hidden (GONE, 8) since back already
        // closes the activity.
        if (webNavigation != null && webNavigation.getCloseButton() != null) {
            WebView webView2 = miniModeWebActivity.webView;
            if (webView2 != null && webView2.canGoBack()) {
                miniModeWebActivity.customNav.getCloseButton().setVisibility(0);
            } else {
                miniModeWebActivity.customNav.getCloseButton().setVisibility(8);
            }
        }
        // Progress is forwarded even when there is no navigation bar or close button.
        MiniModeWebActivity.updateProgress(miniModeWebActivity, i);
    }
}
