/*
 * Handles the back button of the mini web activity. It steps the WebView back through its history
 * when it can, and otherwise closes the activity.
 */
package mini.web;

import android.view.View;
import android.webkit.WebView;

import com.iqiyi.webcontainer.mini.MiniModeWebActivity;

public final class BackClickListener implements View.OnClickListener {
    public final MiniModeWebActivity activity;

    public BackClickListener(MiniModeWebActivity miniModeWebActivity) {
        this.activity = miniModeWebActivity;
    }

    @Override // android.view.View.OnClickListener
    public final void onClick(View view) {
        MiniModeWebActivity miniModeWebActivity = this.activity;
        WebView webView = miniModeWebActivity.webView;
        // A null WebView, or one already on its first page, falls through to finishing the
        // activity.
        if (webView != null && webView.canGoBack()) {
            miniModeWebActivity.webView.goBack();
        } else {
            miniModeWebActivity.finish();
        }
    }
}
