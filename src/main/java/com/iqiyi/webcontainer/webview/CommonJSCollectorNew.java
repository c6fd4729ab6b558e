/*
 * Collects page performance and error data that injected JavaScript reports, and writes it into
 * entries of a shared URL-keyed cache. COLLECTOR_JS is meant to run in the page: it hooks
 * window.onerror and calls the three @JavascriptInterface methods on the qyJsCollector bridge,
 * passing timing, navigation and resource entries as JSON strings. Each method picks the cache
 * entry by currentPageUrl when that is a valid URL, and otherwise by the reported URL, so
 * setCurrentPageUrl should track navigation. Error and slow-resource reports are gated by
 * WebApmConfig flags and random sampling. Navigation timing is gated by the parameter builder.
 */
package com.iqiyi.webcontainer.webview;

import android.content.Context;
import android.webkit.JavascriptInterface;
import android.webkit.MimeTypeMap;
import android.webkit.URLUtil;

import com.iqiyi.webcontainer.model.JSTimingExceptionType;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.Locale;
import java.util.Random;

import debug.DebugLog;

import app.model2.JsItem;

import app.webview.helper.WebApmConfig;

import pingback2.UrlChecker;

import url.cache.UrlEntryCache;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class CommonJSCollectorNew {
    /**
     * Each bridge call sits in its own try/catch, so a missing bridge or performance API does not
     * throw in the page. The object must be registered under the name qyJsCollector for these
     * calls to arrive.
     */
    public static final String COLLECTOR_JS = "window.onerror = function(msg,script,line,col,error){try{window.qyJsCollector.jserror(msg,script,line,col,error.stack);}catch(e){}};" +
            "try{window.qyJsCollector.jstiming(window.location.href,JSON.stringify(window.performance.timing),JSON.stringify(window.performance.navigation));}catch(e){}" +
            "try{window.qyJsCollector.resourceTiming(window.location.href,JSON.stringify(window.performance.getEntries()));}catch(e){}";
    public final Context context;
    public final Random random;
    /**
     * Decides per URL whether timing is recorded. While it is null, jstiming records nothing.
     */
    public IJSCollectorParamsBuilder paramBuilder;
    /**
     * True until the first timing record is written. The first record gets an empty sourceTag and
     * later ones get "self".
     */
    public boolean firstRecord = true;
    /**
     * Preferred cache key. Error and slow-resource reporting also require it to be a valid URL.
     */
    public String currentPageUrl;

    public CommonJSCollectorNew(Context context) {
        this.context = context;
        this.random = new Random();
    }


    /**
     * Called from the page's onerror hook. It fills the cache entry for the failing script only if
     * currentPageUrl is valid, exception upload is enabled, and a uniform draw in [0,1) is at or
     * below jsRate. For example, jsRate 0.1 keeps about one error in ten. If the cache has no
     * entry for the script, nothing is written.
     */
    @JavascriptInterface
    public void jserror(final String msg, final String script, final String line, final String col,
                        final String stack) {
        if (URLUtil.isValidUrl(currentPageUrl)) {
            WebApmConfig config = WebApmConfig.getInstance();
            // loadConfig is called before each read, here and in the sampling step below, so every
            // check sees the latest config.
            config.loadConfig();
            if (config.exceptionUploadEnabled) {
                double sample = Math.random();
                WebApmConfig sampleConfig = WebApmConfig.getInstance();
                sampleConfig.loadConfig();
                if (sample <= sampleConfig.jsRate) {
                    JsItem exceptionPageInfo = UrlEntryCache.INSTANCE.rawEntry(script);
                    if (exceptionPageInfo != null) {
                        // 设置标准化的Page Url
                        String cleanUrl = currentPageUrl;
                        exceptionPageInfo.pageUrl = cleanUrl;
                        exceptionPageInfo.urlKey = UrlEntryCache.normalizeUrl(cleanUrl);

                        // The entry is tagged as a JS error so it is told apart from slow-resource
                        // entries written by recordResourceTimings.
                        exceptionPageInfo.exceptionType = JSTimingExceptionType.JS_ERROR.type;
                        exceptionPageInfo.resourceName = script;
                        exceptionPageInfo.errorMessage = script + ": line:" + line + ", col:" + col;
                        exceptionPageInfo.stack = stack;
                    }
                }
            }
        }
    }

    /**
     * Bridge methods run on the WebView's bridge thread, not the UI thread. Any parse or JSON
     * exception from buildJsItem is logged and dropped rather than passed back to the page.
     */
    @JavascriptInterface
    public void jstiming(final String url, final String timing, final String navigation) {
        DebugLog.debugFormat("CommonJSCollector", "jscollector: url = ", url, ", timing = ", timing);
        if (context == null || random == null) return;
        try {
            if (paramBuilder == null || !paramBuilder.needJSCollector(context, url, random)) {
                return;
            }
            buildJsItem(timing, url, navigation);
        } catch (Exception e) {
            DebugLog.errorException("CommonJSCollector", e);
        }
    }

    /**
     * Derives phase durations in milliseconds from the performance.timing object and stores them
     * as strings on the page's cache entry. Only navigation type 0, a normal navigation rather
     * than a reload or back/forward, is recorded.
     */
    public final void buildJsItem(String timing, String url, String navigation) throws JSONException {
        JSONObject navigationObj = new JSONObject(navigation);
        int redirectTime = navigationObj.optInt("type", 0);
        if (redirectTime != 0) {
            return;
        }
        JSONObject timingObj = new JSONObject(timing);
        // Holds domComplete, so duration runs from navigationStart to DOM completion. A value
        // below 1 means not reached yet and is replaced by the current time. For example,
        // navigationStart 1000 and domComplete 3500 give duration 2500.
        long loadEventEnd = timingObj.getLong("domComplete");
        loadEventEnd = loadEventEnd < 1 ? System.currentTimeMillis() : loadEventEnd;
        long interactiveEnd = timingObj.getLong("domInteractive");
        interactiveEnd = interactiveEnd < 1 ? System.currentTimeMillis() : interactiveEnd;
        long startTime = timingObj.getLong("navigationStart");
        long duration = loadEventEnd - startTime;
        // getLong throws JSONException when a key is absent, which aborts the whole record.
        // jstiming catches and logs it.
        long dnsTime = timingObj.getLong("domainLookupEnd") - timingObj.getLong("domainLookupStart");
        long connectTime = timingObj.getLong("connectEnd") - timingObj.getLong("connectStart");
        long requestTime = timingObj.getLong("responseStart") - timingObj.getLong("requestStart");
        long responseTime = timingObj.getLong("responseEnd") - timingObj.getLong("responseStart");
        long domProcessing = loadEventEnd - timingObj.getLong("domLoading");
        long loadEventTime = timingObj.getLong("loadEventEnd") - timingObj.getLong("loadEventStart");
        long interactive = interactiveEnd - startTime;

        // 校验数据的合理性
        if (duration > 60 * 1000) {
            // A duration over one minute only logs the raw inputs for inspection. The record is
            // still written.
            DebugLog.warnFormat("CommonJSCollector", "buildJsItem:url=", url);
            DebugLog.warnFormat("CommonJSCollector", "buildJsItem:timing=", timing);
            DebugLog.warnFormat("CommonJSCollector", "buildJsItem:navigation=", navigation);
        }

        // 优先使用当前PageUrl 来构建
        String cleanUrl = URLUtil.isValidUrl(currentPageUrl) ? currentPageUrl : url;
        UrlEntryCache cache = UrlEntryCache.INSTANCE;
        // Only an entry already present in the cache is updated. A page without one is dropped.
        if (cache.concurrentEntry(cleanUrl) != null) {
            JsItem pageInfo = cache.concurrentEntry(cleanUrl);
            pageInfo.requestUrl = url;

            // When navStart was stored earlier, costText is the gap to this navigationStart. For
            // example, stored 1000 and navigationStart 1800 give "800".
            long stored = pageInfo.navStart;
            if (stored > 0) {
                long costTime = startTime - stored;
                pageInfo.costText = String.valueOf(costTime);
            }
            if (paramBuilder != null) {
                paramBuilder.getUserId();
            }
            if (paramBuilder != null) {
                paramBuilder.getVersionName(context);
            }
            if (paramBuilder != null) {
                paramBuilder.getQiyiId(context);
            }
            if (paramBuilder != null) {
                paramBuilder.getNetWorkType(context);
            }
            pageInfo.duration = String.valueOf(duration);
            pageInfo.dnsTime = String.valueOf(dnsTime);
            pageInfo.connectTime = String.valueOf(connectTime);
            pageInfo.requestTime = String.valueOf(requestTime);
            pageInfo.responseTime = String.valueOf(responseTime);
            pageInfo.domProcessing = String.valueOf(domProcessing);
            pageInfo.loadEventTime = String.valueOf(loadEventTime);
            pageInfo.interactiveCost = String.valueOf(interactive);
            pageInfo.interactiveEnd = String.valueOf(interactive);
            // cacheHit becomes 1 on a hit and otherwise keeps its earlier value.
            if (paramBuilder != null && paramBuilder.isHitCache(cleanUrl)) {
                pageInfo.cacheHit = 1;
            }
            pageInfo.sourceTag = firstRecord ? "" : "self";

            // pageUrl 为空时使用页面最新的 Url
            if (UrlChecker.isEmptyUrl(pageInfo.pageUrl) && URLUtil.isValidUrl(currentPageUrl)) {
                pageInfo.pageUrl = currentPageUrl;
            }

            firstRecord = false;
        }

    }

    /**
     * Parsing happens on a new thread so the bridge call returns at once. An empty array is
     * ignored and errors are only printed. Each call starts its own thread, so several batches may
     * write the shared cache at the same time.
     */
    @JavascriptInterface
    public void resourceTiming(final String url, final String timing) {
        Thread buildItemThread = new Thread(new Runnable() {
            @Override
            public void run() {
                try {
                    JSONArray timingArray = new JSONArray(timing);
                    if (timingArray.length() <= 0) return;
                    recordResourceTimings(CommonJSCollectorNew.this, url, timingArray);
                    DebugLog.debugFormat("CommonJSCollector", "jscollector: url = ", url, ", timing = ", timing);
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        }, "resourceTiming");
        buildItemThread.start();
    }

    /**
     * Three steps over the entries. First, any entry slower than slowDuration is marked as a
     * slow-resource exception in its own cache entry, subject to slowRate sampling, and .js
     * entries are collected. Second, the first three of all entries after sorting with
     * DurationComparator become slowSummary. Third, the first three .js entries after the same
     * sort become jsSummary. Both summaries go on the page's entry.
     */
    public static void recordResourceTimings(CommonJSCollectorNew collectorNew, String url, JSONArray timingArray) throws JSONException {
        UrlEntryCache cache = UrlEntryCache.INSTANCE;
        {
            List<JSONObject> timingList = new ArrayList<>();
            List<JSONObject> jsTimeList = new ArrayList<>();
            // 慢资源
            for (int i = 0; i < timingArray.length(); i++) {
                // An element that is not a JSON object throws here, and the thread's catch drops
                // the whole batch.
                JSONObject obj = (JSONObject) timingArray.get(i);
                String name = obj.optString("name", "");
                double duration = obj.optDouble("duration", 0);

                WebApmConfig config = WebApmConfig.getInstance();
                config.loadConfig();
                if (config.exceptionUploadEnabled) {
                    WebApmConfig limitConfig = WebApmConfig.getInstance();
                    limitConfig.loadConfig();
                    // The duration and page URL tests come before sampling, so a random draw is
                    // taken only for slow entries. For example, slowDuration 1000 and duration
                    // 1500.7 qualify, and the int cast below stores "1500".
                    if (duration > limitConfig.slowDuration && URLUtil.isValidUrl(collectorNew.currentPageUrl)) {
                        double sample = Math.random();
                        WebApmConfig sampleConfig = WebApmConfig.getInstance();
                        sampleConfig.loadConfig();
                        if (sample <= sampleConfig.slowRate) {
                            JsItem rawItem = cache.rawEntry(name);
                            if (rawItem != null) {
                                // 设置标准化的Page Url
                                String cleanUrl = collectorNew.currentPageUrl;
                                rawItem.pageUrl = cleanUrl;
                                rawItem.urlKey = UrlEntryCache.normalizeUrl(cleanUrl);

                                rawItem.exceptionType = JSTimingExceptionType.SLOW_RESOURCE.type;
                                rawItem.duration = "" + (int) duration;
                                rawItem.resourceName = name;
                                // Extension taken from the resource URL, for example "js" for a
                                // path ending in app.js, or empty when none is found.
                                rawItem.fileExtension = MimeTypeMap.getFileExtensionFromUrl(name);
                            }
                        }
                    }
                }

                // Matches only names that end exactly in .js, so a URL with a query string after
                // .js is not counted.
                if (name.endsWith(".js")) {
                    jsTimeList.add((JSONObject) timingArray.get(i));
                }

            }

            for (int i = 0; i < timingArray.length(); i++) {
                timingList.add(timingArray.getJSONObject(i));
            }

            if (!timingList.isEmpty()) {
                Collections.sort(timingList, new DurationComparator());
                // With fewer than three entries, no overall summary is written. The format is
                // name,duration joined by "||" with one decimal, for example
                // "a.js,120.5||b.css,80.0||c.png,12.3". Locale.CHINA keeps a dot as the decimal
                // separator.
                if (timingList.size() >= 3) {
                    String slowSummary = timingList.get(0).optString("name", "")
                            + "," + String.format(Locale.CHINA, "%.1f", timingList.get(0).optDouble("duration", 0)) + "||"
                            + timingList.get(1).optString("name", "")
                            + "," + String.format(Locale.CHINA, "%.1f", timingList.get(1).optDouble("duration", 0)) + "||"
                            + timingList.get(2).optString("name", "")
                            + "," + String.format(Locale.CHINA, "%.1f", timingList.get(2).optDouble("duration", 0));
                    // 优先使用当前PageUrl 来构建
                    String cleanUrl = URLUtil.isValidUrl(collectorNew.currentPageUrl) ? collectorNew.currentPageUrl : url;
                    if (cache.concurrentEntry(cleanUrl) != null) {
                        cache.concurrentEntry(cleanUrl).slowSummary = slowSummary;
                    }
                }
            }

            if (!jsTimeList.isEmpty()) {
                Collections.sort(jsTimeList, new DurationComparator());
                StringBuilder builder = new StringBuilder();
                // Unlike the overall summary, one or two .js entries still produce a summary. The
                // trailing "||" they leave is stripped below, so one entry gives "a.js,40.0".
                if (jsTimeList.size() >= 1) {
                    builder.append(jsTimeList.get(0).optString("name", ""))
                            .append(",")
                            .append(String.format(Locale.CHINA, "%.1f", jsTimeList.get(0).optDouble("duration", 0)))
                            .append("||");
                }
                if (jsTimeList.size() >= 2) {
                    builder.append(jsTimeList.get(1).optString("name", ""))
                            .append(",")
                            .append(String.format(Locale.CHINA, "%.1f", jsTimeList.get(1).optDouble("duration", 0)))
                            .append("||");
                }
                if (jsTimeList.size() >= 3) {
                    builder.append(jsTimeList.get(2).optString("name", ""))
                            .append(",")
                            .append(String.format(Locale.CHINA, "%.1f", jsTimeList.get(2).optDouble("duration", 0)));
                }
                String jsSummary = builder.toString();
                if (jsSummary.endsWith("||")) {
                    jsSummary = jsSummary.substring(0, jsSummary.length() - 2);
                }

                // 优先使用当前PageUrl 来构建
                String cleanUrl = URLUtil.isValidUrl(collectorNew.currentPageUrl) ? collectorNew.currentPageUrl : url;
                if (cache.concurrentEntry(cleanUrl) != null) {
                    cache.concurrentEntry(cleanUrl).jsSummary = jsSummary;
                }

            }
        }
    }

    public void setParamBuilder(IJSCollectorParamsBuilder paramBuilder) {
        this.paramBuilder = paramBuilder;
    }


    /**
     * Decides both the cache key and whether errors and slow resources are reported, so it should
     * be updated on each navigation.
     */
    public void setCurrentPageUrl(String currentPageUrl) {
        this.currentPageUrl = currentPageUrl;
    }
}
