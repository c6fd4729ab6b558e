/*
 * Keeps fetched web pages and their preload resources in an in-memory LRU cache keyed by the MD5
 * of each URL. fetchAndCache posts a background GET job and hands the response body to a
 * CacheCallback, such as HtmlPreloadCallback or CssJsCacheCallback, which writes into memoryCache.
 * getCachedHtml, getCacheStream and hasCache read entries back by the same key. The singleton is
 * built lazily and sizes its cache from a remote switch value given in megabytes.
 */
package app.webcache;

import android.text.TextUtils;

import com.velreren.baselib.utils.StringUtils;
import com.velreren.baselib.utils.device.DeviceUtil;

import app.passport.trace.LoginHelper;
import app.zenravia.ZenraViaHelper;

import crypto.Md5Utils;

import java.io.ByteArrayInputStream;
import java.util.HashSet;

import org.velreren.basecore.jobquequ.JobManagerUtils;
import org.velreren.net.Request;
import org.velreren.net.exception.HttpException;

import network.ResponseListener;

public final class WebCacheManager {

    public static volatile WebCacheManager instance;
    public final StringLruCache memoryCache;

    /**
     * Holds the MD5 keys of pages that HtmlPreloadCallback recorded.
     */
    public final HashSet<String> cachedUrls = new HashSet<>();

    public WebCacheManager() {
        int maxMemory;

        String cacheSize = ZenraViaHelper.getSwitchValue("web_memory_pre_cache_size");
        try {
            // A value that is not a number throws NumberFormatException and is treated as 0.
            maxMemory = (cacheSize == null || TextUtils.isEmpty(cacheSize)) ? 0 : Integer.parseInt(cacheSize);
        } catch (NumberFormatException e) {
            maxMemory = 0;
        }
        // a missing, empty, invalid or zero size falls back to 10M
        if (maxMemory == 0) {
            maxMemory = 10;
        }

        // Converts megabytes to bytes to match StringLruCache's byte-based sizing: the default of
        // 10 gives 10485760.
        maxMemory *= 1024 * 1024;

        memoryCache = new StringLruCache(maxMemory);
    }

    public static WebCacheManager getInstance() {
        // Double-checked locking: the volatile field lets the unlocked first check see a fully
        // built instance, and the locked second check stops two threads from both constructing
        // one.
        if (instance == null) {
            synchronized (WebCacheManager.class) {
                if (instance == null) {
                    instance = new WebCacheManager();
                }
            }
        }

        return instance;
    }

    public static void fetchAndCache(final String url, final WebCacheManager.CacheCallback callback) {
        if (StringUtils.isEmpty(url)) {
            LoginHelper.logDebug("WebCacheManager", "request() : url is null, return!");
            return;
        }

        // The request and the callback run on the job queue rather than the caller's thread, so
        // the callback may fire after this method has returned.
        JobManagerUtils.postRunnable(new Runnable() {
            @Override
            public final void run() {
                Request.RequestBuilder builder = new Request.RequestBuilder<>();
                builder.url(url);
                // No retries: a failed fetch is only logged and the URL stays uncached.
                builder.retry(0);
                builder.method = Request.Method.GET;
                Request req = builder.build(String.class);

                req.addHeader("User-Agent", DeviceUtil.getUserAgent());
                req.sendRequest(new ResponseListener<String>() {
                            @Override
                            public final void onResponse(String response) {
                                // The callback decides whether the body is cached and under which
                                // key.
                                callback.onLoaded(response);
                            }

                            @Override
                            public final void onErrorResponse(HttpException httpException) {
                                LoginHelper.logWarn("WebCacheManager", "onErrorResponse() : HttpException=" + httpException.getMessage());
                            }
                        });
            }
        }, 1, 0L, "", "job_web_cache_request");

    }

    public final String getCachedHtml(String url) {
        if (StringUtils.isEmpty(url)) {
            LoginHelper.logDebug("WebCacheManager", "checkMemoryCache() : url is null, return null!");
            return null;
        }

        LoginHelper.logDebug("WebCacheManager", "checkMemoryCache() : url=" + url);
        // Returns null on a miss, including after the entry was evicted to stay within the byte
        // budget.
        return memoryCache.get(Md5Utils.md5(url, true));
    }

    public interface CacheCallback {
        void onLoaded(String html);
    }

    public final ByteArrayInputStream getCacheStream(String url) {
        if (StringUtils.isEmpty(url)) {
            LoginHelper.logDebug("WebCacheManager", "getCacheInputStream() : url is null, return null!");
            return null;
        }

        LoginHelper.logDebug("WebCacheManager", "getCacheInputStream() : url=" + url);
        String html = memoryCache.get(Md5Utils.md5(url, true));
        // An empty cached value is reported as absent; the stream holds the value's bytes in the
        // platform default charset.
        return StringUtils.isEmpty(html) ? null : new ByteArrayInputStream(html.getBytes());
    }

    public final boolean hasCache(String url) {
        if (StringUtils.isEmpty(url)) {
            return false;
        }
        String tempUrl = "";
        if (url.contains(".html")) {
            // Everything after the first .html is dropped, so a query or fragment does not change
            // the key: index.html?a=1 is looked up as index.html.
            tempUrl = url.substring(0, url.indexOf(".html") + ".html".length());
        } else {
            tempUrl = url;
        }
        // Any non-empty cached value counts as a hit.
        boolean isHit = !StringUtils.isEmpty(getCachedHtml(tempUrl));
        LoginHelper.logDebug("WebCacheManager", "isHitCache() : isHit=" + isHit);
        return isHit;
    }
}
