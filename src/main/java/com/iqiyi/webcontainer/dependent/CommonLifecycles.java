/*
 * Drives loading, pausing, resuming and teardown for a web panel and its webview core. Each load
 * first checks for a native route, which finishes the host activity when it succeeds. A
 * redirect_domain query parameter can add a Referer header. The URL is then prepared, the auth
 * cookie is optionally synced, and the page is either loaded plainly or filled in as a preloaded
 * template by injecting stylesheets and a bundle script. After a load, saveUserAgent stores the
 * user agent, without the initial suffix, in shared preferences and in a static cache. destroy
 * posts pending timing reports and then releases delegates, the webview and the static panel
 * holder; much of this state is shared through the DelegateUtil singleton and static fields.
 */
package com.iqiyi.webcontainer.dependent;

import android.content.Context;
import android.net.Uri;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;
import android.view.View;
import android.webkit.CookieManager;
import android.webkit.WebView;

import app.zaldaza.ExceptionUtils2;
import app.zaldaza.SharedPrefsHelper;

import app.model2.JsItem;

import app.webcache2.CacheEntry;
import app.webcache2.PageCache;

import app.webview.fmp.FmpTimingInjector;

import app.webview.helper.WebApmConfig;
import app.webview.helper.WebviewBusinessUtil;
import app.webview.helper.WebviewStatsTask;

import app.webview.intercept.LocalJsSdkInterceptor;

import app.webbridge.WebBridgeHelper;

import app.quanoren.DefaultSwitch;
import app.quanoren.QuanoRenSettings;

import logging.ErrorReporter;

import app.jsbridge.JsBridgeConstants;

import ad.delivery.WebFusionSwitch;

import url.cache.UrlEntryCache;

import qos.pingback.QosReporter;

import com.iqiyi.passportsdk.model.PassportExBean;
import com.iqiyi.pexui.editinfo.ReportRunnable;
import com.iqiyi.webcontainer.interactive.QYWebContainer;
import com.iqiyi.webcontainer.view.CorePanelHolder;
import com.iqiyi.webcontainer.webview.QYWebviewCore;
import com.iqiyi.webcontainer.webview.QYWebviewCoreCache;
import com.iqiyi.webcontainer.webview.QYWebviewCorePanel;
import com.velreren.baselib.utils.StringUtils;
import com.velreren.xlog.QyXlog;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

import org.velreren.basecore.jobquequ.JobManagerUtils;
import org.velreren.context.QyContext;
import org.velreren.video.module.icommunication.ICommunication;
import org.velreren.video.module.icommunication.ModuleManager;

public class CommonLifecycles {

    /**
     * Returns true only when a delegate exists and its switch string is neither empty nor "0". For
     * example, "1" enables the cookie, while null, "" and "0" disable it. The panel and its host
     * activity must be non-null, because both are dereferenced before any check.
     */
    public static boolean isTauthCookieEnabled(QYWebviewCorePanel panel) {
        Context appContext = panel.mHostActivity.getApplicationContext();

        String tauthcookieSwitch = null;
        if (DelegateUtil.getInstance().delegate != null) {
            tauthcookieSwitch = DelegateUtil.getInstance().delegate.getTauthcookieSwitch(appContext);
        }
        return !TextUtils.isEmpty(tauthcookieSwitch) && !"0".equals(tauthcookieSwitch);
    }

    /**
     * Does nothing when there is no host activity or the webview yields an empty user agent.
     */
    public static void saveUserAgent(QYWebviewCorePanel panel) {
        if (panel.mHostActivity == null) {
            return;
        }
        String ua = "";
        if (null != panel.getWebview()) {
            ua = panel.getWebview().getSettings().getUserAgentString();
        }

        if (!StringUtils.isEmpty(ua)) {
            String initUa = DelegateUtil.getInstance().initUserAgent();

            // The replace removes every occurrence of the initial user agent. A settings string of
            // the form base plus initUa therefore stores only the base.
            if (!StringUtils.isEmpty(initUa) && ua.contains(initUa)) {
                ua = ua.replace(initUa, "");
            }

            //ua没有变化则不存储
            if (!StringUtils.isEmpty(JsBridgeConstants.defaultValue) && ua.equals(JsBridgeConstants.defaultValue)) {
                ErrorReporter.debug("", "CommonLifecycles", "ua has already saved： " + ua);
                return;
            }

            SharedPrefsHelper.putStringTo(panel.mHostActivity, "HISTORY_UA", ua, "webview_sp", false);
            //缓存当前有效的ua
            JsBridgeConstants.defaultValue = ua;
        }
    }

    /**
     * Whatever the delegate returns is written for the URL, which is null when no delegate is set.
     * flush then asks the cookie manager to persist the store.
     */
    public static void syncCookie(String targetUrl) {
        CookieManager cookieManager = CookieManager.getInstance();

        String cookies = null;
        if (DelegateUtil.getInstance().delegate != null) {
            cookies = DelegateUtil.getInstance().delegate.getTauthCookie();
        }
        cookieManager.setCookie(targetUrl, cookies);
        cookieManager.flush();
    }

    public void loadUrl(QYWebviewCorePanel panel, QYWebviewCore webview, String targetUrl) {
        // The URL is reported before the null checks, so even requests dropped below are recorded.
        QuanoRenSettings.reportUrl(targetUrl);
        if (null == panel || null == webview) {
            return;
        }
        if (WebviewBusinessUtil.tryOpenNativeRoute(panel, targetUrl)) {
            panel.mHostActivity.finish();
            return;
        }

        // The contains test is a cheap prefilter. Only a non-empty redirect_domain value adds the
        // Referer header, and that path returns early, skipping URL preparation, cookie sync and
        // the user agent save.
        if (targetUrl.contains("redirect_domain")) {
            Uri loadUri = Uri.parse(targetUrl);
            String redirectDomain = loadUri.getQueryParameter("redirect_domain");
            if (!StringUtils.isEmpty(redirectDomain)) {
                Map<String, String> header = new HashMap<String, String>();
                header.put("Referer", redirectDomain);
                webview.loadUrl(targetUrl, header);
                ErrorReporter.info("", "CommonLifecycles", "redirect_domain request，add to header");
                return;
            }
        }

        // The unprepared URL is kept because template eligibility is judged on it, while loading
        // uses the prepared form.
        String originUrl = targetUrl;
        targetUrl = WebviewBusinessUtil.prepareLoadUrl(panel, targetUrl);

        QuanoRenSettings.reportPageInfo("after Filter", targetUrl);
        if (isTauthCookieEnabled(panel)) {
            syncCookie(targetUrl);
            ErrorReporter.info("", "CommonLifecycles", "syncCookie");
        } else {
            ErrorReporter.info("", "CommonLifecycles", "intercept url");
        }
        ErrorReporter.info("", "CommonLifecycles", "loadUrlOk = ", targetUrl);
        QuanoRenSettings.reportPageInfo("last load url ", targetUrl);

        // The template path runs only when the webview holds a preload template, that template has
        // not yet been filled, and the original URL is eligible; every other case loads normally.
        if (webview.isPreloadTemplate() && !webview.isPreloadTemplateLoaded() && PageCache.getInstance().isEligible(originUrl)) {
            panel.setCurrentPagerUrl(targetUrl);
            if (null != panel.getProgressBar()) {
                panel.getProgressBar().setVisibility(View.GONE);
            }
            QYWebviewCoreCache.shareIntance().reloadPreTemplateUrl(webview, targetUrl, false);
            loadForPreloadTemplate(panel, webview, targetUrl);
        } else {
            webview.loadUrl(targetUrl);

            JsItem item = DelegateUtil.getInstance().getJsItemFromMap(targetUrl);
            if (item != null) {
                //设置fmp上报时间是否是预加载模板的ID，-100,负数只用于区分，不做实际计算
                item.preloadFlag = PageCache.getInstance().isEligible(targetUrl) ? "-100" : "0";
            }
        }
        // The user agent is saved after both paths.
        saveUserAgent(panel);
    }

    public void loadForPreloadTemplate(final QYWebviewCorePanel panel, QYWebviewCore webview, String targetUrl) {
        // Continues only when the webview's origin host is non-empty and equals the target URL's
        // host; otherwise the template stays untouched.
        if (!StringUtils.isNotEmpty(webview.getOriginHost()) || !webview.getOriginHost().equals(StringUtils.getHost(targetUrl))) {
            return;
        }

        if (webview.isPreloadTemplateLoaded()) {
            return;
        }
        // The flag is set before any injection, so a second call for the same webview returns at
        // the check above.
        webview.setPreloadTemplateLoaded(true);
        panel.setUserAgent("");

        String templateUrl = PageCache.getInstance().rewriteUrl(targetUrl);
        QosReporter.sendRequestQos(panel.getCurrentPingbackModelWrapper());

        DelegateUtil.getInstance().setShouldPingback(true);
        if (panel.getBridge() != null) {
            panel.getBridge().reset(targetUrl);
        }

        JsItem jsItem = DelegateUtil.getInstance().getJsItemFromMap(targetUrl);
        if (jsItem != null) {
            jsItem.preloadFlag = "1";
            // The cost is the milliseconds elapsed since the panel began initializing.
            jsItem.preloadCost = String.valueOf(System.currentTimeMillis() - panel.getInitStartTime());
        }

        // The page appears through script injection into an already-loaded template, so progress
        // is hidden and reported as 100 right away.
        if (null != panel.getProgressBar()) {
            panel.getProgressBar().setVisibility(View.INVISIBLE);
        }
        if (panel.mHostActivity instanceof QYWebContainer) {
            QYWebContainer activity = (QYWebContainer) panel.mHostActivity;
            if (activity.wndDelegate != null) {
                activity.wndDelegate.onProgressChange(activity, 100);
            }
        }

        // The injected script starts with the global QYC_PR=1, followed by one self-invoking
        // function per cached stylesheet that appends a link to the head, and then one that
        // appends the bundle script to the body. For example, two styles produce "QYC_PR=1;"
        // followed by two link blocks and one script block. Without a cache entry, only the script
        // block is injected, and each block returns early when no document exists.
        if (!StringUtils.isEmpty(templateUrl)) {
            String bundlePath = PageCache.buildBundleUrl(templateUrl);
            CacheEntry entry = PageCache.getInstance().cache.get(bundlePath);
            List<String> cssPaths = null;
            if (entry != null) {
                cssPaths = entry.rule.styles;
            }
            String hookJs = "";
            if (cssPaths != null) {
                StringBuilder stringBuilder = new StringBuilder();
                for (String cssPath : cssPaths) {
                    stringBuilder.append(";")
                            .append("(function(){")
                            .append("if(typeof document === 'undefined') return;")
                            .append("var __iqiyi_hook_css = document.createElement('link');")
                            .append("__iqiyi_hook_css.rel='stylesheet';")
                            .append("__iqiyi_hook_css.href='")
                            .append(cssPath).append("';")
                            .append("document.head.appendChild(__iqiyi_hook_css);")
                            .append("})();");
                }
                hookJs = stringBuilder.toString();
            }
            hookJs = hookJs + ";(function(){"
                    + "if(typeof document === 'undefined') return;"
                    + "var __iqiyi_hook_script = document.createElement('script');"
                    + "__iqiyi_hook_script.type='text/javascript';"
                    + "__iqiyi_hook_script.src='" + bundlePath + "';"
                    + "document.body.appendChild(__iqiyi_hook_script);"
                    + "})();";
            hookJs = "QYC_PR=1;" + hookJs;

            webview.callJs(hookJs);
        }

        if (panel.getLocalJsSdkInterceptor() != null) {
            //页面已预加载模板则开始拦截资源
            panel.getLocalJsSdkInterceptor().skipHostCheck = true;
        }

        // The timing injector is posted to the main looper so it runs on the UI thread after this
        // call returns.
        if (LocalJsSdkInterceptor.shouldSampleFmp(targetUrl)) {
            new Handler(Looper.getMainLooper()).post(new FmpTimingInjector(webview));
        }
    }

    //load已过滤的url
    public void loadUrlWithOutFilter(QYWebviewCorePanel panel, String targetUrl) {
        // This variant skips URL preparation and the redirect_domain header, and unlike the other
        // loaders it records the URL on the panel after loading.
        if (StringUtils.isEmpty(targetUrl)) {
            return;
        }

        if (WebviewBusinessUtil.tryOpenNativeRoute(panel, targetUrl)) {
            panel.mHostActivity.finish();
            return;
        }

        if (panel.getWebview() != null) {
            if (isTauthCookieEnabled(panel)) {
                syncCookie(targetUrl);
                ErrorReporter.info("", "CommonLifecycles", "syncCookie");
            } else {
                ErrorReporter.info("", "CommonLifecycles", "intercept url");
            }
            ErrorReporter.info("", "CommonLifecycles", "loadUrl = ", targetUrl);
            panel.getWebview().loadUrl(targetUrl);
            saveUserAgent(panel);
            panel.setURL(targetUrl);
        } else {
            ErrorReporter.info("", "CommonLifecycles", "webView is null");
        }
    }

    public void loadUrl(QYWebviewCorePanel panel, String url, Map<String, String> additionalHttpHeaders) {
        // The headers are passed to the webview as given, and the URL is not prepared first.
        if (StringUtils.isEmpty(url)) {
            return;
        }
        if (panel == null) {
            return;
        }
        if (WebviewBusinessUtil.tryOpenNativeRoute(panel, url)) {
            panel.mHostActivity.finish();
            return;
        }
        WebView webView = panel.getWebview();
        if (null == webView) {
            ErrorReporter.verbose("", "CommonLifecycles", "webView is null");
            return;
        }
        if (isTauthCookieEnabled(panel)) {
            syncCookie(url);
            ErrorReporter.info("", "CommonLifecycles", "syncCookie");
        } else {
            ErrorReporter.info("", "CommonLifecycles", "intercept url");
        }
        ErrorReporter.info("", "CommonLifecycles", "loadUrl = ", url);
        webView.loadUrl(url, additionalHttpHeaders);
        saveUserAgent(panel);
    }

    /**
     * Runs the pre-load checks, URL preparation and cookie sync but loads nothing; it only logs
     * whether a cookie exists and which user agent would apply.
     */
    public void loadUrlPre(QYWebviewCorePanel panel, String targetUrl) {
        QuanoRenSettings.reportUrl(targetUrl);
        if (null == panel) {
            return;
        }
        if (WebviewBusinessUtil.tryOpenNativeRoute(panel, targetUrl)) {
            panel.mHostActivity.finish();
            return;
        }
        // Ad extras containing "proxyOff" stop processing here, before URL preparation.
        if (panel != null && panel.getWebViewConfiguration() != null && !StringUtils.isEmpty(panel.getWebViewConfiguration().mAdExtrasInfo)
                && panel.getWebViewConfiguration().mAdExtrasInfo.contains("proxyOff")) {
            return;
        }

        targetUrl = WebviewBusinessUtil.prepareLoadUrl(panel, targetUrl);

        QuanoRenSettings.reportPageInfo("after Filter", targetUrl);
        if (isTauthCookieEnabled(panel)) {
            syncCookie(targetUrl);
            ErrorReporter.info("", "CommonLifecycles", "syncCookie");
        } else {
            ErrorReporter.info("", "CommonLifecycles", "intercept url");
        }
        ErrorReporter.info("", "CommonLifecycles", "loadUrlOk = ", targetUrl);
        QuanoRenSettings.reportPageInfo("last load url ", targetUrl);

        SimpleDateFormat format = new SimpleDateFormat("dd-MMM-yyyy HH:mm:ss:SSS", Locale.CHINA);
        String cookie = CookieManager.getInstance().getCookie(targetUrl);
        // only whether a cookie exists is logged, never its value
        ErrorReporter.verbose("", "CommonLifecycles", "get cookie", StringUtils.isEmpty(cookie) ? "" : "***", format.format(new Date()));

        // The user agent is chosen in priority order: the live webview's string plus the initial
        // suffix, then the saved HISTORY_UA plus the suffix, then the suffix alone. Any throwable
        // falls back to an empty string.
        String ua = null;
        try {
            if (null != panel.getWebview()) {
                ua = panel.getWebview().getSettings().getUserAgentString() + DelegateUtil.getInstance().initUserAgent();
            } else if (!StringUtils.isEmpty(SharedPrefsHelper.getStringFrom(panel.mHostActivity, "HISTORY_UA", "", "webview_sp"))) {
                ua = SharedPrefsHelper.getStringFrom(panel.mHostActivity, "HISTORY_UA", "", "webview_sp") + DelegateUtil.getInstance().initUserAgent();
            } else {
                ua = DelegateUtil.getInstance().initUserAgent();
            }
        } catch (Throwable e) {
            ErrorReporter.info("", "CommonLifecycles", e);
            ua = "";
        }
        ErrorReporter.verbose("", "CommonLifecycles", "get ua ", StringUtils.isEmpty(ua) ? "" : ua, format.format(new Date()));

    }


    public void loadUrlAfterPre(QYWebviewCorePanel panel, String targetUrl) {
        // The target URL must be non-null. Every exit below clears the shared DefaultSwitch flag,
        // so only the first call after the flag is set takes the first-load branch, and later
        // calls load through loadUrl.
        if (targetUrl.contains("redirect_domain")) {
            Uri loadUri = Uri.parse(targetUrl);
            String redirectDomain = loadUri.getQueryParameter("redirect_domain");
            if (!StringUtils.isEmpty(redirectDomain)) {
                Map<String, String> header = new HashMap<String, String>();
                header.put("Referer", redirectDomain);
                panel.getWebview().loadUrl(targetUrl, header);
                ErrorReporter.info("", "CommonLifecycles", "redirect_domain request，add to header");
                DefaultSwitch.DEFAULT.enabled = false;
                return;
            }
        }

        if (WebviewBusinessUtil.tryOpenNativeRoute(panel, targetUrl)) {
            panel.mHostActivity.finish();
            DefaultSwitch.DEFAULT.enabled = false;
            return;
        }

        targetUrl = WebviewBusinessUtil.prepareLoadUrl(panel, targetUrl);

        String html = "";
        SimpleDateFormat timeFormat = new SimpleDateFormat("dd-MMM-yyyy HH:mm:ss:SSS", Locale.CHINA);

        // In the first-load branch, non-empty html is loaded with the target as the base URL.
        // Otherwise the method only saves the user agent and waits.
        if (DefaultSwitch.DEFAULT.enabled) {

            if (!StringUtils.isEmpty(html)) {
                ErrorReporter.verbose("", "CommonLifecycles", "finish webview init over，pre laod finish over , begin load data", timeFormat.format(new Date()));
                panel.getWebview().loadDataWithBaseURL(targetUrl, "", "text/HTML", "UTF-8", null);
                saveUserAgent(panel);
                DefaultSwitch.DEFAULT.enabled = false;
            } else {
                DefaultSwitch.DEFAULT.enabled = false;
                ErrorReporter.verbose("", "CommonLifecycles", "first load，wait for html load ");
                if (panel.getWebview() != null) {
                    saveUserAgent(panel);
                }
            }

        } else {
            ErrorReporter.verbose("", "CommonLifecycles", "not first load or load error，use orgin webkit load", timeFormat.format(new Date()));
            panel.getWebview().loadUrl(targetUrl);
            saveUserAgent(panel);
            DefaultSwitch.DEFAULT.enabled = false;
        }
    }

    public void destroy(QYWebviewCorePanel panel, QYWebviewCore webview) {

        // The current pager URL is preferred, with a fallback to the panel's URL when it is empty.
        String currentUrl = null;
        if (null != panel) {
            currentUrl = panel.getCurrentPagerUrl();
        }
        if (StringUtils.isEmpty(currentUrl) && null != panel) {
            currentUrl = panel.getURL();
        }
        boolean isNeedPingBackForAPM = false;
        int mCounter = WebviewBusinessUtil.counter;
        JsItem mWebviewPageTimings = DelegateUtil.getInstance().getJsItemFromMap(currentUrl);
        // This is the report budget: each of the two upload passes below posts at most this many
        // items per call.
        int count = 10;
        ConcurrentHashMap<String, JsItem> mUrlTimingMap = DelegateUtil.getInstance().getUrlTimingMap();
        // Reports run when DelegateUtil requests a pingback, or when the current page has timing
        // data and the "webview_timing" switch equals "1".
        if (DelegateUtil.getInstance().shouldPingback() || (mWebviewPageTimings != null && !StringUtils.isEmpty(mWebviewPageTimings.timingData)
                && QyContext.getAppContext() != null && WebFusionSwitch.getSwitchValue("webview_timing").equals("1"))) {
            int uploadCount = count;
            HashMap<String, JsItem> jssdkUrlTimingMap = DelegateUtil.getInstance().getjssdkUrlTimingMap();
            if (mUrlTimingMap != null && mUrlTimingMap.size() > 0) {
                Iterator<Map.Entry<String, JsItem>> entries = mUrlTimingMap.entrySet().iterator();
                while (entries.hasNext()) {
                    Map.Entry<String, JsItem> entry = entries.next();
                    String key = entry.getKey();
                    JsItem value = entry.getValue();
                    // Jssdk fields from the entry with the same key are merged into the URL timing
                    // item. Non-empty strings and positive times overwrite the item's values, and
                    // jssdkState is always copied.
                    if (jssdkUrlTimingMap != null && jssdkUrlTimingMap.size() > 0) {
                        Iterator<Map.Entry<String, JsItem>> element = jssdkUrlTimingMap.entrySet().iterator();
                        while (element.hasNext()) {
                            Map.Entry<String, JsItem> elementEntry = element.next();
                            String elementReqId = elementEntry.getKey();
                            JsItem elementItem = elementEntry.getValue();
                            if (!StringUtils.isEmpty(key) && !StringUtils.isEmpty(elementReqId) && key.equals(elementReqId)) {
                                if (StringUtils.isNotEmpty(elementItem.jssdkData)) {
                                    value.jssdkData = elementItem.jssdkData;
                                }
                                if (elementItem.jssdkTime > 0) {
                                    value.jssdkTime = elementItem.jssdkTime;
                                }
                                if (StringUtils.isNotEmpty(elementItem.jssdkExtra)) {
                                    value.jssdkExtra = elementItem.jssdkExtra;
                                }
                                if (StringUtils.isNotEmpty(elementItem.loadTime)) {
                                    value.loadTime = elementItem.loadTime;
                                }
                                value.jssdkState = elementItem.jssdkState;
                            }
                        }
                    }
                    // Each unreported item is posted once and then marked reported, so later
                    // destroy calls do not resend it. Already-reported entries do not use up the
                    // budget. For example, 12 fresh items yield 10 posts now and 2 on a later
                    // call.
                    if (!value.reported) {
                        uploadCount--;
                        JobManagerUtils.postRunnable(new ReportRunnable(value, 1), 1, 0, "", "WebView Pingback");
                        value.reported = true;
                        if (!isNeedPingBackForAPM) {
                            String loadTime = value.loadTime;
                            try {
                                // The slow threshold comes from the "web_max_load_time" switch,
                                // defaulting to one hour in milliseconds. A non-positive threshold
                                // disables the check, and a load time that cannot be parsed counts
                                // as 0. For example, a threshold of 5000 and a load time of "8000"
                                // mark the session for upload.
                                int defaultSlowTime = WebFusionSwitch.parseIntOrDefault(60 * 60 * 1000, WebFusionSwitch.getWebviewSwitchValue("web_max_load_time"));
                                if (defaultSlowTime > 0) {
                                    if (WebFusionSwitch.parseIntOrDefault(0, loadTime) > defaultSlowTime) {
                                        isNeedPingBackForAPM = true;
                                    }
                                }
                            } catch (Exception e) {
                            }
                        }
                    }
                    if (uploadCount <= 0) {
                        break;
                    }
                }
                try {
                    // The static counter persists across destroys. The log is flushed before the
                    // stats task is posted so the task sees the latest entries.
                    if (isNeedPingBackForAPM && WebviewBusinessUtil.counter < 3) {//最多触发3次上报
                        WebviewBusinessUtil.counter++;
                        QyXlog.flush();
                        JobManagerUtils.postRunnable(new WebviewStatsTask(), 1, 1000, "", "WebView Upload XLog");
                    }
                } catch (Exception e) {
                    ExceptionUtils2.reportException(e);
                }
            }
        }

        WebApmConfig apmConfig = WebApmConfig.getInstance();
        // The config is reloaded before its flag is read. The second pass gets a fresh budget of
        // ten and sends every unreported cached entry without merging.
        apmConfig.loadConfig();
        if (apmConfig.exceptionUploadEnabled) {//控制其他异常信息上报
            int uploadCount = count;

            ConcurrentHashMap<String, JsItem> allUploadMap = UrlEntryCache.INSTANCE.concurrentEntries;
            if (allUploadMap != null && allUploadMap.size() > 0) {
                Iterator<Map.Entry<String, JsItem>> entries = allUploadMap.entrySet().iterator();
                while (entries.hasNext()) {
                    Map.Entry<String, JsItem> entry = entries.next();
                    JsItem value = entry.getValue();
                    if (!value.reported) {
                        uploadCount--;
                        JobManagerUtils.postRunnable(new ReportRunnable(value, 1), 1, 0, "", "WebView Pingback");
                        value.reported = true;
                    }
                    if (uploadCount <= 0) {
                        break;
                    }
                }
            }
        }

        // The delegate is destroyed even when the panel is null; only the panel-specific teardown
        // below needs a panel.
        if (DelegateUtil.getInstance().delegate != null) {
            DelegateUtil.getInstance().delegate.destroy();
        }

        if (null == panel) {
            return;
        }

        if (panel.getWebChromeClient() != null) {
            panel.getWebChromeClient().onDestroy();
        }
        if (panel.getUiDelegate() != null) {
            panel.getUiDelegate().destroy();
        }
        if (DelegateUtil.getInstance().getUIDelegate() != null) {
            DelegateUtil.getInstance().getUIDelegate().destroy();
            DelegateUtil.getInstance().setUIDelegate(null);
        }

        // Teardown order: hide the webview, clear its history, detach child views from both the
        // webview and the panel, destroy it, then clear the core cache. A throwable is reported
        // and not rethrown, so the rest of the cleanup still runs.
        try {
            if (null != webview) {
                webview.setVisibility(View.GONE);
                webview.clearHistory();

                webview.removeAllViews();
                panel.removeAllViews();

                webview.destroy();

                QYWebviewCoreCache.shareIntance().destroy();
            }
        } catch (Throwable e) {
            ExceptionUtils2.reportThrowable(e);
            ErrorReporter.info("", "CommonLifecycles", "onDestroy e = ", e.toString());
        }

        if (panel.mCallback != null) {
            panel.mCallback = null;
        }
        // The host is finished only when it is a web container that is not already finishing.
        if (null != panel.mHostActivity
                && panel.mHostActivity instanceof QYWebContainer
                && !panel.mHostActivity.isFinishing()) {
            panel.mHostActivity.finish();
        }

        // The global listeners, the load-finish callback and the static panel holder are cleared
        // last, after all panel use is done.
        DelegateUtil.getInstance().unregistPerAndActyRestListener();
        DelegateUtil.getInstance().setWebLoadFinishCallback(null);
        CorePanelHolder.instance.panel = null;
        ErrorReporter.info("", "CommonLifecycles", "onDestroy ");
    }

    public void pause(QYWebviewCorePanel panel) {
        // Only the webview's onPause is called here; resume also calls resumeTimers.
        if (null == panel) {
            return;
        }
        if (panel.getWebview() != null) {
            panel.getWebview().onPause();
            ErrorReporter.info("", "CommonLifecycles", "onPause");
        }
    }


    public void resume(QYWebviewCorePanel panel) {
        if (null == panel) {
            return;
        }
        if (panel.getWebview() != null) {
            panel.getWebview().resumeTimers();
            ErrorReporter.info("", "CommonLifecycles", "resumeTimers");
            panel.getWebview().onResume();
            ErrorReporter.info("", "CommonLifecycles", "getCurrentUrl:" + panel.getURL());
            ErrorReporter.info("", "CommonLifecycles", "getWebview().getUrl():" + panel.getWebview().getUrl());
            WebBridgeHelper bridgeHelper = WebBridgeHelper.Holder.INSTANCE;
            ErrorReporter.info("", "CommonLifecycles", "QYWebViewCoreBridgerAgentCallbackImp.getInstance().getNextUrl():" + bridgeHelper.nextUrl);
            // A follow-up load is considered only when the panel URL, the webview URL and the
            // bridge's nextUrl are all non-empty. nextUrl is then cleared whatever the login
            // result, so the follow-up happens at most once.
            if (!StringUtils.isEmpty(panel.getURL()) && !StringUtils.isEmpty(panel.getWebview().getUrl()) && !StringUtils.isEmpty(bridgeHelper.nextUrl)) {
                ICommunication passportModule = ModuleManager.getInstance().getPassportModule();
                PassportExBean bean = PassportExBean.obtain(100);
                // The cast requires the passport module to answer this request with a Boolean.
                boolean isLogin = passportModule != null && bean != null
                        && ((Boolean) passportModule.getDataFromModule(bean)).booleanValue();
                if (isLogin) {
                    if (!panel.shouldDisableReloadAfterLogin()) {
                        // Hosts other than the web container load nextUrl. The container instead
                        // reloads its own URL, and only when the webview has moved away from it.
                        if (null != panel.mHostActivity && !(panel.mHostActivity instanceof QYWebContainer)) {//网页容器除外
                            panel.getWebview().loadUrl(bridgeHelper.nextUrl);
                            ErrorReporter.info("", "CommonLifecycles", "getWebview().getUrl():" + panel.getWebview().getUrl());
                        } else {
                            if (!panel.getURL().equals(panel.getWebview().getUrl())) {
                                panel.getWebview().loadUrl(panel.getURL());
                            }
                            //网页容器走这里
                        }
                    }
                }
                bridgeHelper.nextUrl = null;
            }
            ErrorReporter.info("", "CommonLifecycles", "onResume");
        }
    }

}
