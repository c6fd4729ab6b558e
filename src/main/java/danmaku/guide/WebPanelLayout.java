/*
 * Relative layout that hosts the core web panel and a share button and also receives the panel's
 * page events. The share button's visibility follows shareEnabled: the show-menu and hide-menu
 * bridge handlers set that flag and then call refreshShareButton, and pageFinished applies it
 * again after each page load. The other event handlers are empty, and the request and URL hooks
 * return null and false.
 */
package danmaku.guide;

import android.content.Context;
import android.graphics.Bitmap;
import android.view.View;
import android.webkit.WebResourceError;
import android.webkit.WebResourceRequest;
import android.webkit.WebResourceResponse;
import android.webkit.WebView;
import android.widget.Button;
import android.widget.RelativeLayout;

import com.iqiyi.webcontainer.webview.QYWebviewCorePanel;

import app.ui.KeyboardHeightListener;

public final class WebPanelLayout extends RelativeLayout implements QYWebviewCorePanel.Callback {

    public QYWebviewCorePanel panel;
    public Button shareButton;
    public NoOpCallback callback;
    public KeyboardHeightListener keyboardListener;
    public String tag;
    public String url;
    public boolean shareEnabled;

    /**
     * Needs shareButton to be set, which happens only when the core web panel was created. It uses
     * VISIBLE when sharing is enabled and GONE otherwise, so a hidden button takes up no space.
     */
    public final void refreshShareButton() {
        int v;
        if (shareEnabled) {
            v = View.VISIBLE;
        } else {
            v = View.GONE;
        }
        shareButton.setVisibility(v);
    }

    public WebPanelLayout(Context context) {
        super(context);
    }

    @Override
    public final WebResourceResponse interceptRequest(WebView webView, WebResourceRequest request) {
        return null;
    }

    @Override
    public final void loadResource(WebView webview, String url) {
    }

    @Override
    public final void receivedError(WebView webView, int errorCode, String description, String failingUrl) {
    }

    @Override
    public final void receivedError(WebView webView, WebResourceRequest webResourceRequest, WebResourceError webResourceError) {
    }

    @Override
    public final void onProgressChange(QYWebviewCorePanel corePanel, int progress) {
    }

    @Override
    public final void pageStarted(QYWebviewCorePanel corePanel, WebView webView, String url, Bitmap favicon) {
    }

    @Override
    public final void pageFinished(QYWebviewCorePanel corePanel, WebView webView, String url) {
        refreshShareButton();
    }

    @Override
    public final boolean urlLoading(QYWebviewCorePanel corePanel, WebView webView, String url) {
        return false;
    }

    @Override
    public final void onTitleChange(QYWebviewCorePanel corePanel, String title) {
    }

}
