/*
 * Turns eligible page URLs into local offline page templates. rewriteUrl checks eligibility,
 * applies the first rule whose pattern matches the whole URL, and records a CacheEntry under the
 * bundle URL built from the rewritten address. injectResources calls rewriteUrl and looks that
 * entry up again. It inserts the rule's style links before the template's first closing head tag,
 * and the rule's scripts followed by the rewritten URL before the first closing body tag. Until
 * rules is filled, both methods return "".
 */
package app.webcache2;

import android.net.Uri;

import com.velreren.baselib.utils.device.DeviceUtil;
import com.velreren.baselib.utils.StringUtils;

import ad.delivery.WebFusionSwitch;

import app.offline.ResMapLookup;

import crypto.Md5Utils;

import java.util.List;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.CopyOnWriteArrayList;

import org.velreren.basecore.io.FileUtils;
import org.velreren.context.QyContext;

/**
 * Builds offline page templates for urls that match the configured rules.
 */

public final class PageCache {

    /**
     * Singleton instance
     */
    public static volatile PageCache instance = null;

    /**
     * Get instance of PageCache
     *
     * @return PageCache instance
     */
    public static PageCache getInstance() {
        // Double-checked locking: the volatile field makes the instance built inside the lock
        // visible to threads that skip the lock.
        if (instance == null) {
            synchronized (PageCache.class) {
                if (instance == null) {
                    instance = new PageCache();
                }
            }
        }
        return instance;
    }

    /**
     * Rules of url replacement
     */
    public final CopyOnWriteArrayList<PageRule> rules = new CopyOnWriteArrayList<>();

    /**
     * Cache entries keyed by bundle url
     */
    public final ConcurrentHashMap<String, CacheEntry> cache = new ConcurrentHashMap<>();

    /**
     * Build local bundle url for a resource url
     *
     * @param resourceUrl Resource url
     * @return Local bundle url
     */
    public static String buildBundleUrl(final String resourceUrl) {
        // The file name is the md5 of the resource URL, so equal URLs always map to the same cache
        // key.
        return "https://local.iqiyi.com/" + Md5Utils.md5(resourceUrl, true) + ".bundle.js";
    }

    /**
     * Requires a non-empty URL, the template switch turned on, a device not classed as low-end,
     * the qyc-pr=1 marker anywhere in the URL, and a rule whose regex matches the entire URL,
     * because String.matches is anchored.
     */
    public boolean isEligible(final String url) {
        if (StringUtils.isEmpty(url)) {
            return false;
        }

        if (!WebFusionSwitch.isWebPreloadTemplateEnabled()) {
            return false;
        }

        if (DeviceUtil.isLowEndDevice(QyContext.getAppContext())) {
            return false;
        }

        if (!url.contains("qyc-pr=1")) {
            return false;
        }

        // CopyOnWriteArrayList iteration works on a snapshot, so rules changed during the loop do
        // not affect it; null rules are skipped.
        for (PageRule rule : rules) {
            if (rule == null) {
                continue;
            }

            if (url.matches(rule.pattern)) {
                return true;
            }
        }

        return false;
    }

    /**
     * Inject all resources
     *
     * @param baseUrl Base url
     * @return File string
     */
    public String injectResources(final String baseUrl) {
        // The template is looked up by its encoded address and read from the resolved local path;
        // a missing path or an empty file gives "".
        final String html = ResMapLookup.resolveUrl(Uri.encode("https://pages.iqiyi.com/lehuo/offine/lehuoNoRuntimeTemplate.html"));
        final String body1 = StringUtils.isEmpty(html) ? "" : FileUtils.file2String(html);
        if (StringUtils.isEmpty(body1)) {
            return "";
        }

        final String backupUrl = rewriteUrl(baseUrl);
        if (StringUtils.isEmpty(backupUrl)) {
            return "";
        }

        final String bundleUrl = buildBundleUrl(backupUrl);

        final StringBuilder styles = new StringBuilder();
        final CacheEntry styleEntry = cache.get(bundleUrl);
        // styleEntry and scriptEntry come from the same key, which the rewriteUrl call above fills
        // unless an entry already held it.
        final List<String> styleArray = styleEntry == null ? null : styleEntry.rule.styles;
        if (styleArray != null && !styleArray.isEmpty()) {
            for (String url : styleArray) {
                styles.append("<link href=\"").append(url.replaceFirst("https:", "")).append("\" rel=\"stylesheet\">");
            }
        }

        final StringBuilder scripts = new StringBuilder();
        final CacheEntry scriptEntry = cache.get(bundleUrl);
        final List<String> scriptArray = scriptEntry == null ? null : scriptEntry.rule.scripts;
        if (scriptArray != null && !scriptArray.isEmpty()) {
            for (String url : scriptArray) {
                scripts.append("<script src=\"").append(url.replaceFirst("https:", "")).append("\"></script>");
            }
        }

        scripts.append("<script src=\"").append(backupUrl.replaceFirst("https:", "")).append("\"></script>");

        // Only the first closing head tag and the first closing body tag receive content; a
        // template lacking either is returned without that part.
        final String body2 = body1.replaceFirst("</head>", styles + "</head>");
        final String body3 = body2.replaceFirst("</body>", scripts + "</body>");
        return body3;
    }

    /**
     * Rewrite support url
     *
     * @param url Url for rewriting
     * @return Return resource url if it support rewriting, or empty url
     */
    public String rewriteUrl(final String url) {
        if (!isEligible(url)) {
            return "";
        }

        for (PageRule rule : rules) {
            if (rule == null) {
                continue;
            }

            if (!url.matches(rule.pattern)) {
                continue;
            }

            String newUrl = url.replaceAll(rule.pattern, rule.replacement);
            if (StringUtils.isNotEmpty(newUrl)) {
                String html = buildBundleUrl(newUrl);
                // An existing entry is kept, so the first rule that yields a given bundle URL owns
                // it; an empty result is returned without caching.
                if (!cache.containsKey(html)) {
                    CacheEntry entry = new CacheEntry();
                    entry.url = newUrl;
                    entry.rule = rule;
                    cache.put(html, entry);
                }
            }
            return newUrl;
        }

        return "";
    }

}
