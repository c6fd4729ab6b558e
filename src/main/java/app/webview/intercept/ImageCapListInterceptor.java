/*
 * Takes over .jpg and .png requests to whitelisted hosts and fetches them again itself, adding a
 * caplist query parameter that names the format plus webp. intercept decides whether a request
 * qualifies and builds the response with CORS headers. openImageStream does the fetch and, once
 * setBridge has supplied a bridge, sends the bridge's page URL as Referer. A null result leaves
 * the request to the WebView.
 */
package app.webview.intercept;

import android.net.Uri;
import android.webkit.WebResourceResponse;
import android.webkit.WebView;

import androidx.annotation.RequiresApi;

import com.iqiyi.webview.webcore.BridgeImpl;
import com.velreren.baselib.utils.StringUtils;

import java.io.IOException;
import java.io.InputStream;
import java.net.URL;
import java.net.URLConnection;
import java.util.HashMap;

import app.passport.trace.LoginHelper;
import app.webview.core.InterceptRequest;
import app.webview.core.ResourceInterceptor;
import app.webview.helper.WebviewBusinessUtil;
import webview.bridge2.BridgeAware;
import webview.bridge2.PluginBridge;

/**
 * 接管h5发出的caplist图片请求
 */
@RequiresApi(21)
public final class ImageCapListInterceptor implements ResourceInterceptor, BridgeAware {

    /**
     * Set through setBridge; while it is null, fetches go out without a Referer header.
     */
    public BridgeImpl bridge;

    @Override
    public final WebResourceResponse intercept(WebView webView, InterceptRequest request) {
        String str = request.url;
        Uri parse = Uri.parse(str);
        String lastPathSegment = parse.getLastPathSegment();
        // Requests with no last path segment, such as a bare host URL, or to a host the whitelist
        // rejects, are left to the WebView.
        if (!StringUtils.isEmpty(lastPathSegment) && WebviewBusinessUtil.isWhitelistedHost(str)) {
            if (lastPathSegment.endsWith(".jpg") && parse.toString().endsWith(".jpg")) {
                // This call only tests that the fetch succeeds; the body comes from a second call
                // on the next line, so each served image opens two connections.
                if (openImageStream(request, "jpg") != null) {
                    WebResourceResponse webResourceResponse = new WebResourceResponse("image/jpeg", "utf-8", openImageStream(request, "jpg"));
                    HashMap hashMap = new HashMap();
                    hashMap.put("Access-Control-Allow-Origin", "*");
                    hashMap.put("access-control-allow-headers", "*");
                    hashMap.put("access-control-expose-headers", "Content-Length");
                    webResourceResponse.setResponseHeaders(hashMap);
                    return webResourceResponse;
                }
            } else if (lastPathSegment.endsWith(".png") && parse.toString().endsWith(".png")) {
                LoginHelper.logInfo("ImgCapListInterceptor", parse.toString());
                if (openImageStream(request, "png") != null) {
                    WebResourceResponse webResourceResponse2 = new WebResourceResponse("image/png", "utf-8", openImageStream(request, "png"));
                    HashMap hashMap2 = new HashMap();
                    hashMap2.put("Access-Control-Allow-Origin", "*");
                    hashMap2.put("access-control-allow-headers", "*");
                    hashMap2.put("access-control-expose-headers", "Content-Length");
                    webResourceResponse2.setResponseHeaders(hashMap2);
                    return webResourceResponse2;
                }
            }
        }
        return null;
    }

    public final InputStream openImageStream(InterceptRequest request, String type) {
        try {
            URL url = request.url.contains("?") ? new URL(request.url + "&caplist=" + type + ",webp") : new URL(request.url + "?caplist=" + type + ",webp");
            URLConnection openConnection = url.openConnection();
            if (bridge != null) {
                openConnection.setRequestProperty("Referer", bridge.getUrl());
            }
            return openConnection.getInputStream();
        } catch (IOException e) {
            e.printStackTrace();
            return null;
        }
    }

    @Override
    public final void setBridge(PluginBridge pluginBridge) {
        bridge = (BridgeImpl) pluginBridge;
    }
}
