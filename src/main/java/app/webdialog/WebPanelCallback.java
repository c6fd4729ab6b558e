/*
 * Web panel callback that turns load errors into the dialog's animated empty view. Every other
 * callback is left empty, and the two results it returns are fixed values.
 */
package app.webdialog;

import android.graphics.Bitmap;
import android.view.View;
import android.webkit.WebResourceError;
import android.webkit.WebResourceRequest;
import android.webkit.WebResourceResponse;
import android.webkit.WebView;

import com.airbnb.lottie.LottieAnimationView;
import com.iqiyi.webcontainer.webview.QYWebviewCorePanel;

public final class WebPanelCallback implements QYWebviewCorePanel.Callback{

    /**
     * The dialog whose webView and emptyView are swapped on error; both must be set before an
     * error arrives.
     */
    public final WebDialog dialog;

    public WebPanelCallback(WebDialog dialog) {
        this.dialog = dialog;
    }

    @Override
    public final void loadResource(WebView webView, String str) {
    }

    @Override
    public final void onProgressChange(QYWebviewCorePanel qYWebviewCorePanel, int i) {
    }

    @Override
    public final void onTitleChange(QYWebviewCorePanel qYWebviewCorePanel, String str) {
    }

    @Override
    public final void pageFinished(QYWebviewCorePanel qYWebviewCorePanel, WebView webView, String str) {
    }

    @Override
    public final void pageStarted(QYWebviewCorePanel qYWebviewCorePanel, WebView webView, String str, Bitmap bitmap) {
    }

    /**
     * The request-based error overload does nothing; only the older code-and-description overload
     * below reacts.
     */
    @Override
    public final void receivedError(WebView webView, WebResourceRequest webResourceRequest, WebResourceError webResourceError) {
    }

    // On a load error, blank the page and show the animated empty view instead.
    @Override
    public final void receivedError(WebView webView, int i, String str, String str2) {
        if (null != webView) {
            // Loading about:blank replaces whatever error page the web view would show.
            webView.loadUrl("about:blank");
        }
        // Hides the panel and shows the empty view, the reverse of the retry step in the dialog's
        // click handler.
        dialog.webView.setVisibility(View.GONE);
        dialog.emptyView.setVisibility(View.VISIBLE);
        LottieAnimationView lottieView = dialog.emptyView.getLottieView();
        // Loads the animation from the asset file, with its images in the images folder.
        lottieView.setAnimation("empty_animation.json");
        lottieView.setImageAssetsFolder("images/");
        // Loops the animation until the empty view is hidden.
        lottieView.loop(true);
        lottieView.playAnimation();
    }

    @Override
    public final boolean urlLoading(QYWebviewCorePanel qYWebviewCorePanel, WebView webView, String str) {
        // Returns false for every URL.
        return false;
    }

    @Override
    public final WebResourceResponse interceptRequest(WebView webView, WebResourceRequest webResourceRequest) {
        // Returns null for every request.
        return null;
    }

}
