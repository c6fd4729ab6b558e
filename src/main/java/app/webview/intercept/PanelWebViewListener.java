/*
 * Connects a QYWebviewCorePanel to the WebView listener interface. Requests and page events go to
 * the panel's CustomWebViewClient, while progress and title changes go to the panel. After a page
 * loads it injects scripts that report JS errors and timing. Load errors are recorded in QoS
 * pingbacks and JsItem records, and some failing https URLs are retried over http. setBridge must
 * have been called before onPageLoaded or onReceivedHttpError, which use the bridge without a null
 * check.
 */
package app.webview.intercept;

import android.graphics.Bitmap;
import android.os.Handler;
import android.os.Looper;
import android.webkit.MimeTypeMap;
import android.webkit.WebResourceResponse;
import android.webkit.WebView;

import androidx.annotation.RequiresApi;

import com.iqiyi.webcontainer.dependent.DelegateUtil;
import com.iqiyi.webcontainer.model.JSTimingExceptionType;
import com.iqiyi.webcontainer.webview.QYWebviewCorePanel;
import com.iqiyi.webview.qos.PhaseEnum;
import com.iqiyi.webview.webcore.BridgeImpl;
import com.velreren.baselib.utils.StringUtils;

import org.velreren.android.pingback.biz.PingbackMaker;

import app.common2.NativeApiUtils;
import app.zaldaza.ExceptionUtils2;
import app.model2.JsItem;
import app.passport.trace.LoginHelper;
import app.webcontainer.CustomWebViewClient;
import app.webview2.WebRequestAdapter;
import url.cache.UrlEntryCache;
import app.webview.core.InterceptRequest;
import app.webview.core.ResourceError;
import app.webview.core.ResourceInterceptor;
import app.webview.core.WebViewListener;
import app.webview.helper.WebApmConfig;
import ad.delivery.WebFusionSwitch;
import qos.pingback.QosSession;
import webview.bridge2.BridgeAware;
import webview.bridge2.PluginBridge;

public final class PanelWebViewListener extends WebViewListener implements ResourceInterceptor, BridgeAware {
    public BridgeImpl bridge;
    /**
     * Taken from the panel once in the constructor, so a client set on the panel later is not seen
     * here.
     */
    public final CustomWebViewClient webClient;
    public final QYWebviewCorePanel panel;

    public PanelWebViewListener(QYWebviewCorePanel webviewCorePanel) {
        panel = webviewCorePanel;
        webClient = webviewCorePanel.getWebViewClient();
    }

    @Override
    public final WebResourceResponse intercept(WebView webView, InterceptRequest request) {
        // The adapter presents the InterceptRequest in the form
        // CustomWebViewClient.shouldInterceptRequest accepts; its result, null included, is
        // returned unchanged.
        WebRequestAdapter webRequestAdapter = new WebRequestAdapter(request);
        return webClient.shouldInterceptRequest(webView, webRequestAdapter);
    }

    @Override
    public final void onLoadResource(WebView webView, String str) {
        webClient.onLoadResource(webView, str);
    }

    @Override
    public final void onPageLoaded(WebView webView, final String url) {
        // Installs a window.onerror forwarder and sends navigation and resource timing to
        // window.qyJsCollector; each part sits in try/catch, so a page without the collector
        // raises no error.
        bridge.eval("window.onerror = function(msg,script,line,col,error){try{window.qyJsCollector.jserror(msg,script,line,col,error.stack);}catch(e){}};"
                + "try{window.qyJsCollector.jstiming(window.location.href,JSON.stringify(window.performance.timing),JSON.stringify(window.performance.navigation));}"
                + "catch(e){}"
                + "try{window.qyJsCollector.resourceTiming(window.location.href,JSON.stringify(window.performance.getEntries()));}catch(e){}");
        // The hook script is injected only for whitelisted URLs while the webview_common_hook
        // switch is non-empty; its value becomes the script file name. Both evals run before
        // onPageFinished is forwarded.
        if (NativeApiUtils.isWhiteListedUrl(url) && StringUtils.isNotEmpty(WebFusionSwitch.getWebviewSwitchValue("webview_common_hook"))) {
            LoginHelper.logDebug("LegacyWebViewListener", "webview common hook eval!");
            bridge.eval(";(function(){if(typeof document === 'undefined') return;var __app_hook_script = document.createElement('script');__app_hook_script.type='text/javascript';__app_hook_script.src='https://static-d.videoapp.example/def/webview/hooks/" + WebFusionSwitch.getWebviewSwitchValue("webview_common_hook") + ".js';document.body.appendChild(__app_hook_script);})();");
        }
        webClient.onPageFinished(webView, url);
    }

    @Override
    public final void onPageStarted(WebView webView, String url, Bitmap bitmap) {
        webClient.onPageStarted(webView, url, bitmap);
    }

    @Override
    public final void onProgressChanged(WebView webView, int progress) {
        if (panel != null) {
            panel.onProgressChange(progress);
        }
    }

    @Override
    public final void onReceivedError(final WebView webView, InterceptRequest request, ResourceError resourceError) {
        final int i = resourceError.errorCode;
        String str = resourceError.description;
        LoginHelper.logDebug("LegacyWebViewListener", "onReceivedError in api 23 : error code = ", " = ", Integer.valueOf(i), "error des =", str);
        boolean z = request.isForMainFrame;
        String str2 = request.url;
        QYWebviewCorePanel qYWebviewCorePanel = panel;
        // Only a main-frame failure whose session is still in the REQUEST phase is marked FAILED
        // and sent, so a session already past that phase is not reported again; any reporting
        // exception is passed to reportException.
        if (z && qYWebviewCorePanel != null) {
            QosSession currentPingbackModelWrapper = qYWebviewCorePanel.getCurrentPingbackModelWrapper();
            if (currentPingbackModelWrapper != null) {
                try {
                    if ((currentPingbackModelWrapper.phase == PhaseEnum.REQUEST) && !WebFusionSwitch.isWebPingbackQosDisabled()) {
                        currentPingbackModelWrapper.phase = PhaseEnum.FAILED;
                        currentPingbackModelWrapper.markStep(System.currentTimeMillis());
                        PingbackMaker.qos2("webview_qos", currentPingbackModelWrapper.toPingbackParams().toMap(), 0).setGuaranteed(true).send();
                        LoginHelper.logDebug("PingbackQosHelper", currentPingbackModelWrapper.traceId + " " + currentPingbackModelWrapper.pageUrl + " " + currentPingbackModelWrapper.phase.step + " " + currentPingbackModelWrapper.totalTime);
                    }
                } catch (Exception e) {
                    ExceptionUtils2.reportException(e);
                }
            }
        }
        if (qYWebviewCorePanel != null && qYWebviewCorePanel.existReplaceHttpSchemeUrl(str2)) {
            final String replaceFirst = str2.replaceFirst("https", "http");
            Handler handler = new Handler(Looper.getMainLooper());
            handler.postDelayed(new Runnable() {
                @Override
                public final void run() {
                    WebView view = webView;
                    if (view != null) {
                        view.loadUrl(replaceFirst);
                    }
                }
            }, 200);
        } else if (request.isForMainFrame) {
            webClient.onReceivedError(webView, i, str, str2);
            final JsItem jsItemFromMap = DelegateUtil.getInstance().getJsItemFromMap(str2);
            if (jsItemFromMap != null) {
                jsItemFromMap.exceptionType = JSTimingExceptionType.MAIN_RESOURCE.type;
                jsItemFromMap.errorCode = "" + i;
                jsItemFromMap.errorMsg = str;
            }
        }
    }

    @Override
    @RequiresApi(api = 21)
    public final void onReceivedHttpError(WebView webView, InterceptRequest request, WebResourceResponse webResourceResponse) {
        final int statusCode = webResourceResponse.getStatusCode();
        LoginHelper.logDebug("LegacyWebViewListener", "receice HttpError = " + statusCode);
        // A failing URL equal to the current page URL is recorded on the page's JsItem as a
        // main-resource error. Any other URL is a sub-resource, recorded only when exception
        // upload is enabled.
        if (bridge.getUrl() != null) {
            final String url = request.url;
            if (bridge.getUrl().equals(url)) {
                JsItem jsItemFromMap = DelegateUtil.getInstance().getJsItemFromMap(bridge.getUrl());
                if (jsItemFromMap != null) {
                    jsItemFromMap.errorCode = statusCode + "";
                    jsItemFromMap.errorMsg = "HttpError";
                    jsItemFromMap.exceptionType = JSTimingExceptionType.MAIN_RESOURCE.type;
                    return;
                }
                return;
            }
            WebApmConfig instance = WebApmConfig.getInstance();
            // The config is loaded again on each HTTP error before the flag is read.
            instance.loadConfig();
            if (instance.exceptionUploadEnabled) {
                // Nothing is recorded when the cache has no entry for this resource URL.
                JsItem item = UrlEntryCache.INSTANCE.rawEntry(url);
                if (item != null) {
                    item.pageUrl = bridge.getUrl();
                    item.normalizedPageUrl = UrlEntryCache.normalizeUrl(bridge.getUrl());
                    item.resourceUrl = url;
                    item.errorCode = statusCode + "";
                    item.errorMsg = "HttpError";
                    item.exceptionType = JSTimingExceptionType.OTHER_RESOURCE.type;
                    item.fileExtension = MimeTypeMap.getFileExtensionFromUrl(url);
                }
            }
        }
    }

    @Override
    public final void onReceivedTitle(WebView webView, String str) {
        if (panel != null) {
            panel.onTitleChange(str);
        }
    }

    @Override
    public final void setBridge(PluginBridge pluginBridge) {
        bridge = (BridgeImpl) pluginBridge;
    }
}
