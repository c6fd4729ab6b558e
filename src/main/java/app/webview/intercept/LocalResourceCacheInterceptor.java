/*
 * Serves H5 resources from a locally installed offline package instead of the network. For html,
 * the URL is reduced to scheme, host and path. The URL is then encoded and resolved against the
 * current page URL through ResMapLookup. A resolved file that exists, is non-empty and has an
 * extension listed in mimeTypes is returned with CORS and X-Cache headers. Each served resource
 * also sets the offline-hit flag and counter on the page's JsItem.
 */
package app.webview.intercept;

import android.net.Uri;
import android.webkit.MimeTypeMap;
import android.webkit.WebResourceResponse;
import android.webkit.WebView;

import com.iqiyi.webcontainer.dependent.DelegateUtil;
import com.iqiyi.webview.webcore.BridgeImpl;
import com.velreren.baselib.utils.StringUtils;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.util.HashMap;

import app.model2.JsItem;
import app.offline.ResMapLookup;
import app.passport.trace.LoginHelper;
import webview.bridge2.BridgeAware;
import webview.bridge2.PluginBridge;
import app.quanoren.QuanoRenSettings;
import app.webview.core.InterceptRequest;
import app.webview.core.ResourceInterceptor;

/**
 * 将本地资源下发给webview
 */
public final class LocalResourceCacheInterceptor implements ResourceInterceptor, BridgeAware {
    /**
     * Extensions that may be served locally, mapped to their MIME types. A file whose URL
     * extension is missing here is never served, even when the package holds it.
     */
    public static final HashMap mimeTypes;

    public BridgeImpl bridge;

    static {
        HashMap hashMap = new HashMap();
        hashMap.put("html", "text/html");
        hashMap.put("js", "application/x-javascript");
        hashMap.put("css", "text/css");
        hashMap.put("jpg", "image/jpeg");
        hashMap.put("jpeg", "image/jpeg");
        hashMap.put("png", "image/png");
        hashMap.put("webp", "image/webp");
        hashMap.put("json", "application/json");
        mimeTypes = hashMap;
    }

    @Override
    public final WebResourceResponse intercept(WebView webView, InterceptRequest request) {
        String str = request.url;
        String fileExtensionFromUrl = MimeTypeMap.getFileExtensionFromUrl(str);
        String uri = "html".equals(fileExtensionFromUrl) ? new Uri.Builder().scheme(Uri.parse(str).getScheme()).authority(Uri.parse(str).getHost()).path(Uri.parse(str).getPath()).build().toString() : str;
        FileInputStream fileInputStream = null;
        // 对url编码
        String encodedUrl = Uri.encode(uri);

        // 获取当前H5页面 URL
        String currentPageUrl;
        // The page URL falls back from the bridge's current URL to its start URL, then to an empty
        // string when there is no bridge.
        if (bridge != null) {
            currentPageUrl = bridge.getUrl();
            if (!StringUtils.isNotEmpty(currentPageUrl)) {
                Uri startUrl = bridge.getStartUrl();
                currentPageUrl = startUrl != null ? startUrl.toString() : "";
            }
        } else {
            currentPageUrl = "";
        }

        // 查找本地包中包含的h5资源
        String localResPath = ResMapLookup.resolveUrlWithFallback(encodedUrl, currentPageUrl);
        // 如果本地包中包含本地资源
        if (StringUtils.isNotEmpty(localResPath)) {
            File file = new File(localResPath);
            // A zero-length file is treated as a miss, so the request goes to the network rather
            // than serving an empty body.
            if (file.exists() && file.length() > 0 && mimeTypes.containsKey(fileExtensionFromUrl)) {
                try {
                    fileInputStream = new FileInputStream(localResPath);
                    // The hit is reported only after the file opens successfully.
                    QuanoRenSettings.reportPageInfo("offline-hit-success", uri);
                } catch (FileNotFoundException iOException) {
                    iOException.printStackTrace();
                }
                LoginHelper.logVerbose("LocalResourceCacheInterceptor", "replace local res " + fileExtensionFromUrl + " file ", uri);
                // 统计离线资源命中
                if (bridge != null) {
                    // offlineHit marks that the page used the package at all, while
                    // offlineHitCount grows by one for each resource served.
                    JsItem jsItemFromMap = DelegateUtil.getInstance().getJsItemFromMap(bridge.getUrl());
                    if (jsItemFromMap != null) {
                        jsItemFromMap.offlineHit = 1;
                        jsItemFromMap.offlineHitCount++;
                    }
                }

                WebResourceResponse webResourceResponse = new WebResourceResponse((String) mimeTypes.get(fileExtensionFromUrl), "UTF-8", fileInputStream);
                HashMap hashMap = new HashMap();
                hashMap.put("Access-Control-Allow-Origin", "*");
                hashMap.put("access-control-allow-headers", "*");
                // X-Cache is exposed through the CORS header below, so page script on another
                // origin can tell a locally served response apart.
                hashMap.put("X-Cache", "app-cache");
                hashMap.put("access-control-expose-headers", "Content-Length, X-Cache");
                webResourceResponse.setResponseHeaders(hashMap);
                return webResourceResponse;
            }
        }
        return null;
    }

    @Override
    public final void setBridge(PluginBridge pluginBridge) {
        bridge = (BridgeImpl) pluginBridge;
    }
}
