/*
 * WebViewClient that toasts main-frame load failures, keeps the view on http(s) URLs and handles
 * SSL certificate errors. With showSslWarning false every SSL error is cancelled; with it true the
 * first error opens a dialog that offers to proceed, and choosing that sets proceedAllowed so
 * later errors proceed silently.
 */
package app.text2;

import android.content.Context;
import android.content.DialogInterface;
import android.net.http.SslError;
import android.webkit.SslErrorHandler;
import android.webkit.WebResourceError;
import android.webkit.WebResourceRequest;
import android.webkit.WebResourceResponse;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import androidx.annotation.NonNull;
import androidx.appcompat.app.AlertDialog;

import java.util.concurrent.atomic.AtomicBoolean;

import app.log.util.SspLog;
import org.velreren.basecore.widget.ToastUtils;

public class ErrorWebViewClient extends WebViewClient {
    public final Context context;
    /**
     * Set by the first SSL error that opens a dialog and never cleared here, so each client shows
     * at most one SSL dialog.
     */
    public final AtomicBoolean dialogShown = new AtomicBoolean(false);
    /**
     * Set once the user taps the proceed button; after that, SSL errors in warning mode proceed
     * without asking.
     */
    public boolean proceedAllowed = false;
    /**
     * Public switch, false by default, that selects blocking mode or warning mode in
     * onReceivedSslError.
     */
    public boolean showSslWarning = false;

    public ErrorWebViewClient(@NonNull Context context) {
        this.context = context;
    }

    @Override
    public final void onReceivedError(WebView webView, WebResourceRequest webResourceRequest, WebResourceError webResourceError) {
        SspLog.debugObjects("ssp_web_view", "onReceivedError: ", webResourceRequest.getUrl().toString());
        super.onReceivedError(webView, webResourceRequest, webResourceError);
        // Subresource failures are only logged; a toast appears only for the page itself.
        if (webResourceRequest.isForMainFrame()) {
            ToastUtils.defaultToast(this.context, "页面加载出错");
        }
    }

    @Override
    public final void onReceivedHttpError(WebView webView, WebResourceRequest webResourceRequest, WebResourceResponse webResourceResponse) {
        SspLog.debugObjects("ssp_web_view", "onReceivedHttpError: ", webResourceRequest.getUrl().toString());
        super.onReceivedHttpError(webView, webResourceRequest, webResourceResponse);
        int statusCode = webResourceResponse.getStatusCode();
        // Only main-frame responses with status 400 or higher raise a toast, e.g. 404 or 500 but
        // not 304.
        if (webResourceRequest.isForMainFrame() && 400 <= statusCode) {
            ToastUtils.defaultToast(this.context, "页面加载出错:(" + statusCode + ")");
        }
    }

    @Override
    public boolean shouldOverrideUrlLoading(WebView webView, String url) {
        SspLog.debugObjects("ssp_web_view", "shouldOverrideUrlLoading: ", url);
        // Returning true keeps the WebView from loading non-http links such as custom schemes;
        // http and https get the default handling.
        if (!url.startsWith("http")) {
            return true;
        }
        return super.shouldOverrideUrlLoading(webView, url);
    }

    @Override
    public boolean shouldOverrideUrlLoading(WebView webView, WebResourceRequest webResourceRequest) {
        SspLog.debugObjects("ssp_web_view", "shouldOverrideUrlLoading: ", webResourceRequest.getUrl());
        String scheme = webResourceRequest.getUrl().getScheme();
        if (scheme != null && scheme.startsWith("http")) {
            return super.shouldOverrideUrlLoading(webView, webResourceRequest);
        }
        return true;
    }

    @Override
    public final void onReceivedSslError(WebView webView, final SslErrorHandler sslErrorHandler, final SslError sslError) {
        SspLog.debugObjects("ssp_web_view", "onReceivedSslError: ", sslError.toString());
        // Without the warning mode the page is always blocked; otherwise the user may choose to proceed
        if (!this.showSslWarning) {
            sslErrorHandler.cancel();
            // The handler is already cancelled, so this dialog only informs and has no proceed
            // button.
            if (this.dialogShown.compareAndSet(false, true)) {
                showSslErrorDialog(sslErrorHandler, sslError, false);
            }
        } else if (this.proceedAllowed) {
            sslErrorHandler.proceed();
        } else if (this.dialogShown.compareAndSet(false, true)) {
            showSslErrorDialog(sslErrorHandler, sslError, true);
        } else {
            // A later error while the first dialog is open, or after it was dismissed with cancel,
            // is cancelled without asking.
            sslErrorHandler.cancel();
        }
    }

    /**
     * Builds a non-cancelable dialog showing the primary error code; allowProceed picks the
     * message wording and whether a proceed button exists.
     */
    public final void showSslErrorDialog(final SslErrorHandler sslErrorHandler, final SslError sslError, final boolean allowProceed) {
        try {
            AlertDialog.Builder builder = new AlertDialog.Builder(this.context, android.R.style.Theme_DeviceDefault_Light_Dialog_NoActionBar);
            builder.setTitle("安全警告");
            StringBuilder sb = new StringBuilder("该网站的安全证书存在问题，原网页内容可能已被非法篡改，");
            sb.append(allowProceed ? "请勿打开！必要时请联系您的网络服务运营商，反馈【网页劫持】问题。" : "已为您屏蔽显示。");
            sb.append("\n\n错误码：");
            sb.append(sslError.getPrimaryError());
            builder.setMessage(sb.toString());
            if (allowProceed) {
                builder.setPositiveButton("坚持打开", new DialogInterface.OnClickListener() {
                    @Override
                    public final void onClick(DialogInterface dialog, int i) {
                        // The choice is recorded before proceeding, so later errors on this client
                        // proceed without a dialog.
                        ErrorWebViewClient.this.proceedAllowed = true;
                        sslErrorHandler.proceed();
                    }
                });
            }
            builder.setNegativeButton(allowProceed ? "取消" : "确定", new SslCancelListener(sslErrorHandler));
            builder.setCancelable(false);
            builder.create().show();
        } catch (Exception e) {
            SspLog.errorWithThrowable("ssp_sdk", "ssl dialog error.", e);
        }
    }
}
