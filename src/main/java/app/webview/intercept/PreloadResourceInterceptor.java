/*
 * Answers WebView resource requests from local caches, but only for a WebViewCore in
 * preload-template mode; any other view gets null and loads normally. Requests pass through three
 * tiers in order: allowed, eligible urls get HTML (a cached template until the template has
 * loaded, then PageCache's injected page); urls with a PageCache entry get that entry's cached
 * script with its rule scripts in front; anything else is served from ByteCache under its own url.
 * A tier that yields nothing or throws falls to the next, and every response carries the headers
 * from addCorsHeaders.
 */
package app.webview.intercept;

import android.webkit.WebResourceResponse;
import android.webkit.WebView;

import com.iqiyi.webview.core.WebViewCore;

import app.bytecache.ByteCache;
import app.zaldaza.ExceptionUtils2;
import app.webcache2.PageCache;

import com.velreren.baselib.utils.StringUtils;

import java.io.ByteArrayInputStream;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;

import app.webview.core.InterceptRequest;
import app.webview.core.ResourceInterceptor;

public final class PreloadResourceInterceptor implements ResourceInterceptor {

    /**
     * Held as passed, not copied, so later changes by the caller take effect; null or empty turns
     * off the HTML tier.
     */
    public final HashSet<String> allowedUrls;

    public PreloadResourceInterceptor(HashSet<String> urls) {
        allowedUrls = urls;
    }

    /**
     * Replaces the response's header map with exactly these three, so any origin may read the body
     * and see its Content-Length.
     */
    public static void addCorsHeaders(WebResourceResponse r) {
        var headers = new HashMap<String, String>();
        headers.put("Access-Control-Allow-Origin", "*");
        headers.put("access-control-allow-headers", "*");
        headers.put("access-control-expose-headers", "Content-Length");
        r.setResponseHeaders(headers);
    }

    @Override
    public WebResourceResponse intercept(WebView view, InterceptRequest request) {
        if (view instanceof WebViewCore w && w.isPreloadTemplate()) {
            var url = request.url;
            if (allowedUrls != null && !allowedUrls.isEmpty()
                    && allowedUrls.contains(url) && PageCache.getInstance().isEligible(url)) {
                try {
                    // Before the template has loaded, every allowed url gets the same template
                    // page; afterwards each gets its own content from PageCache.
                    if (!w.isPreloadTemplateLoaded()) {
                        byte[] data = ByteCache.loadBytes("https://pages.iqiyi.com/lehuo/offine/lehuoNoRuntimeTemplate.html");
                        final var inputStream = new ByteArrayInputStream(data);
                        final var response = new WebResourceResponse("text/html", "utf-8", inputStream);
                        addCorsHeaders(response);
                        return response;
                    } else {
                        String content = PageCache.getInstance().injectResources(url);
                        // Null or empty content returns nothing here, so the request falls through
                        // to the script tiers below.
                        if (StringUtils.isNotEmpty(content)) {
                            final var data = content.getBytes();
                            final var inputStream = new ByteArrayInputStream(data);
                            final var response = new WebResourceResponse("text/html", "utf-8", inputStream);
                            addCorsHeaders(response);
                            return response;
                        }
                    }
                } catch (Exception e) {
                    // Failures are only reported, and control continues to the script tiers.
                    ExceptionUtils2.reportException(e);
                }
            }

            if (PageCache.getInstance().cache.containsKey(url)) {
                try {
                    var entry = PageCache.getInstance().cache.get(url);
                    String id = entry != null ? entry.url : "";
                    // An empty id or missing bytes returns null at once, skipping the final
                    // ByteCache fallback.
                    if (StringUtils.isEmpty(id)) return null;
                    byte[] data = ByteCache.getInstance().getBytes(id, true);
                    if (data == null) return null;

                    var depsEntry = PageCache.getInstance().cache.get(url);
                    List<String> deps = depsEntry != null ? depsEntry.rule.scripts : null;
                    // Example: scripts loading 100 and 50 bytes plus a 300-byte entry give one
                    // 450-byte array, scripts first in list order and the entry last; a script
                    // whose load returns null is left out.
                    if (deps != null && !deps.isEmpty()) {
                        var list = new ArrayList<byte[]>();
                        for (String s : deps) {
                            var bytes = ByteCache.loadBytes(s);
                            if (bytes != null) list.add(bytes);
                        }
                        list.add(data);

                        int total = 0;
                        for (var b : list) total += b.length;
                        data = new byte[total];
                        int offset = 0;
                        for (var b : list) {
                            System.arraycopy(b, 0, data, offset, b.length);
                            offset += b.length;
                        }
                    }
                    ByteArrayInputStream inputStream = new ByteArrayInputStream(data);
                    final var response = new WebResourceResponse("application/x-javascript", "utf-8", inputStream);
                    addCorsHeaders(response);
                    return response;
                } catch (Exception e) {
                    ExceptionUtils2.reportException(e);
                }
            }

            // Last tier, also reached when the entry tier throws; it passes false where the entry
            // tier passes true.
            byte[] bytes = ByteCache.getInstance().getBytes(url, false);
            if (bytes != null) {
                final var inputStream = new ByteArrayInputStream(bytes);
                final var response = new WebResourceResponse("application/x-javascript", "utf-8", inputStream);
                addCorsHeaders(response);
                return response;
            }
        }
        return null;
    }
}
