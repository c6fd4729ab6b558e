/*
 * Stores the fetched body of a preload resource in the shared memory cache, keyed by the MD5 of
 * its URL, so later lookups by the same URL find it; an empty body is not stored.
 */
package app.webcache;

import com.velreren.baselib.utils.StringUtils;

import app.passport.trace.LoginHelper;
import crypto.Md5Utils;

public final class CssJsCacheCallback implements WebCacheManager.CacheCallback {

    public final WebCacheManager cache;
    public final String url;

    public CssJsCacheCallback(WebCacheManager cache, String url) {
        this.cache = cache;
        this.url = url;
    }

    @Override
    public final void onLoaded(String html) {
        if (!StringUtils.isEmpty(html)) {
            cache.memoryCache.put(Md5Utils.md5(url, true), html);
            LoginHelper.logDebug(
                "WebCacheManager",
                "memoryCacheCssOrJS()#handle(): "
                    + "url="
                    + url
            );
        }
    }
}
