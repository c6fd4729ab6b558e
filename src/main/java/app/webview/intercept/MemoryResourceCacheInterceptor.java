/*
 * Serves responses held in WebCacheManager's in-memory cache. A URL with a supported extension is
 * looked up with its query and fragment removed and served with the MIME type for that extension.
 * Failing that, when the pre-cache switch is not "0" and the MD5 of the full URL is among the
 * cached entries, the entry stored under the full URL is served as HTML. Anything else returns
 * null and loads normally.
 */
package app.webview.intercept;

import android.net.Uri;
import android.webkit.MimeTypeMap;
import android.webkit.WebResourceResponse;
import android.webkit.WebView;

import java.io.ByteArrayInputStream;
import java.util.HashMap;

import app.passport.trace.LoginHelper;
import app.zenravia.ZenraViaHelper;
import app.webcache.WebCacheManager;
import app.webview.core.InterceptRequest;
import app.webview.core.ResourceInterceptor;
import crypto.Md5Utils;

/**
 * 使用缓存命中的方式，发送内存高速缓存里面的html代码
 */
public final class MemoryResourceCacheInterceptor implements ResourceInterceptor {
    /**
     * Unlike the offline-package table, json is absent, so cached json is served only through the
     * HTML fallback.
     */
    public static final HashMap mimeTypes;

    static {
        HashMap hashMap = new HashMap();
        hashMap.put("html", "text/html");
        hashMap.put("js", "application/x-javascript");
        hashMap.put("css", "text/css");
        hashMap.put("jpg", "image/jpeg");
        hashMap.put("jpeg", "image/jpeg");
        hashMap.put("png", "image/png");
        hashMap.put("webp", "image/webp");
        mimeTypes = hashMap;
    }

    @Override
    public final WebResourceResponse intercept(WebView webView, InterceptRequest request) {
        String str = request.url;
        String fileExtensionFromUrl = MimeTypeMap.getFileExtensionFromUrl(str);
        String queryUrl = new Uri.Builder().scheme(Uri.parse(str).getScheme()).authority(Uri.parse(str).getHost()).path(Uri.parse(str).getPath()).build().toString();
        // 命中内存缓存且类型受支持时直接返回缓存
        ByteArrayInputStream cacheInputStream = WebCacheManager.getInstance().getCacheStream(queryUrl);
        if (cacheInputStream != null && mimeTypes.containsKey(fileExtensionFromUrl)) {
            LoginHelper.logDebug("MemoryResourceCacheInterceptor", "shouldInterceptRequest(): hit Memory Cache, url=" + str);
            return new WebResourceResponse((String) mimeTypes.get(fileExtensionFromUrl), "UTF-8", cacheInputStream);
        } else if (!"0".equals(ZenraViaHelper.getSwitchValue("web_memory_pre_cache_all_url")) && WebCacheManager.getInstance().cachedUrls.contains(Md5Utils.md5(str, true))) { // 开关式获取html正文内容
            ByteArrayInputStream cacheInputStream2 = WebCacheManager.getInstance().getCacheStream(str);
            if (cacheInputStream2 != null) {
                LoginHelper.logDebug("MemoryResourceCacheInterceptor", "shouldInterceptRequest(): hit Memory Cache, url=" + str);
                // The type is always text/html here, whatever extension the URL has.
                return new WebResourceResponse("text/html", "UTF-8", cacheInputStream2);
            }
        }
        return null;
    }
}
