/*
 * Handles a fetched HTML page: it caches the page text under the MD5 of the page URL, scans the
 * text for preload link tags and turns each tag's resource href into an absolute URL. A fetch is
 * then scheduled for each one, and CssJsCacheCallback caches that body too. Only absolute,
 * protocol-relative and ./ relative hrefs lead to a fetch; every other href becomes empty and is
 * skipped.
 */
package app.webcache;

import app.math.DataChecks;

import android.net.Uri;

import com.velreren.baselib.utils.StringUtils;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import crypto.Md5Utils;
import app.passport.trace.LoginHelper;
import app.zenravia.ZenraViaHelper;

public final class HtmlPreloadCallback implements WebCacheManager.CacheCallback {

    public final WebCacheManager cache;
    public final String url;

    public HtmlPreloadCallback(WebCacheManager cache, String url) {
        this.cache = cache;
        this.url = url;
    }

    @Override
    public final void onLoaded(String html) {
        if (!StringUtils.isEmpty(html)) {
            //the page key is recorded unless the switch is "0"
            if (!"0".equals(ZenraViaHelper.getSwitchValue("web_memory_pre_cache_all_url"))) {
                // This only records the key; the page body itself is cached below whatever the
                // switch says.
                cache.cachedUrls.add(Md5Utils.md5(url, true));
            }
            cache.memoryCache.put(Md5Utils.md5(url, true), html);
            LoginHelper.logDebug(
                "WebCacheManager",
                "memoryCacheHtml()#handle(): "
                    + "url="
                    + url
            );

            // the last matching href attribute of every preload link, or "" when it has none
            List<String> hrefs = new ArrayList<>();
            // The greedy pattern runs from the first <link to the last > on the same line, so
            // several link tags on one line come back as a single match.
            Matcher linkMatcher = Pattern.compile("<link.*rel=\"preload\".*>").matcher(html);
            while (linkMatcher.find()) {
                String href = "";
                // The match includes the href=" prefix and the closing quote, which the substring
                // below removes.
                Matcher hrefMatcher = Pattern.compile("href=\".*(.css|.js|.png|.jpg|.webp|.gif)\"").matcher(linkMatcher.group());
                while (hrefMatcher.find()) {
                    href = hrefMatcher.group();
                }
                hrefs.add(href);
            }
            LoginHelper.logDebug("HTMLParser", "filter(): preload list=" + Collections.singletonList(hrefs).toString());

            List<String> urls;
            if (DataChecks.isCollectionEmpty(hrefs)) {
                urls = null;
            } else {
                urls = new ArrayList<>();
                for (String href : hrefs) {
                    if (!StringUtils.isEmpty(href)) {
                        // strip the leading href=" and the closing quote
                        String link = StringUtils.isEmpty(href) ? "" : href.substring(6, href.length() - 1);
                        Uri pageUri = Uri.parse(url);
                        String scheme = pageUri.getScheme();
                        String host = pageUri.getHost();
                        String path = pageUri.getPath();
                        // absolute links are kept, protocol-relative and ./ links are resolved against the page, others become ""
                        String absoluteUrl = !link.startsWith("http://") && !link.startsWith("https://") ? "" : link;
                        if (link.startsWith("//")) {
                            absoluteUrl = scheme + ":" + link;
                        }
                        if (link.startsWith("./")) {
                            // The path up to its last slash is kept and the leading dot of the
                            // link is dropped, so this needs a page path that contains a slash.
                            absoluteUrl = scheme + "://" + host + path.substring(0, path.lastIndexOf("/")) + link.substring(1);
                        }
                        urls.add(absoluteUrl);
                    }
                }
            }
            // Covers both the null from a page with no preload tags and a list left with no
            // entries.
            if (DataChecks.isCollectionEmpty(urls))
                return;

            for (String s : urls) {
                // Hrefs in an unsupported form arrive here as empty strings and are skipped.
                if (StringUtils.isEmpty(s)) {
                    LoginHelper.logDebug("WebCacheManager", "memoryCacheCssOrJS() : url is null, return!");
                    continue;
                }
                // Each resource is fetched in its own background job and cached under its own
                // URL's key.
                WebCacheManager.fetchAndCache(s, new CssJsCacheCallback(cache, s));
            }
        }


    }
}
