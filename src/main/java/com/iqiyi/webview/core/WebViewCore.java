/*
 * A ScrollWebView that applies a fixed set of WebSettings when it is built: JavaScript, DOM
 * storage and database on, zoom off, text at 100 percent, mixed-content compatibility mode and
 * text autosizing. It also holds plain flags and the origin host, which other code sets and reads
 * around template preloading, history clearing and URL replacement. Two helpers rewrite the page
 * URL by running JavaScript built from an escaped string. Every constructor passes through the
 * three-argument one, which catches a settings failure.
 */
package com.iqiyi.webview.core;

import android.content.Context;
import android.util.AttributeSet;
import android.webkit.WebSettings;

import app.zaldaza.ExceptionUtils2;
import logging.ErrorReporter;

/**
 * 核心模块
 */
public class WebViewCore extends ScrollWebView {

    /**
     * 是否需要预加载模版
     */
    public boolean preloadTemplate = false;
    /**
     * 预加载模版是否加载完成
     */
    public boolean preloadTemplateLoaded = false;
    /**
     * 是否需要清空历史记录
     */
    public boolean needClearHistory = false;
    /**
     * 是否已经替换URL
     */
    public boolean replacedUrl = false;
    /**
     * 记录Host
     */
    public String originHost = "";

    /**
     * Chains to the two-argument constructor with null attributes, and from there to defStyle 0.
     */
    public WebViewCore(Context context) {
        this(context, null);
    }

    public WebViewCore(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public WebViewCore(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        // A settings failure is reported and swallowed, so the view is still built, keeping
        // whatever settings were applied before the failure.
        try {
            // 初始化WebSetting
            initWebSettings();
        } catch (Exception e) {
            ExceptionUtils2.reportException(e);
        }
    }

    public final void initWebSettings() throws Exception {
        ErrorReporter.debug("", "WebViewCore", "init(): WebViewCore init WebSettings");
        //1、设置WebSettings
        WebSettings webSettings = getSettings();
        //2、设置webView是否能自定义Js
        try {
            // Wrapped separately so that a failure to enable JavaScript does not skip the
            // remaining settings.
            webSettings.setJavaScriptEnabled(true);
        } catch (Exception e) {
            ExceptionUtils2.reportException(e);
        }
        //3、设置页面是否支持缩放
        webSettings.setBuiltInZoomControls(true);
        // Built-in controls are on, but with zoom support off, pinch zoom has no effect.
        webSettings.setSupportZoom(false);
        //4、WebView中Text的文字大小
        webSettings.setTextZoom(100);
        // With the wide viewport set below, wide pages are first shown scaled to fit the screen
        // width.
        webSettings.setLoadWithOverviewMode(true);
        //5.设置文字编码
        webSettings.setDefaultTextEncodingName("UTF-8");
        //6.支持自动加载图片
        webSettings.setLoadsImagesAutomatically(true);
        //7.设置DataBase
        webSettings.setDatabaseEnabled(true);
        //60.设置DomStorage
        webSettings.setDomStorageEnabled(true);
        webSettings.setSaveFormData(true);
        //8.调整图片至适合webView的窗口,【不然会超过屏幕宽度】
        webSettings.setUseWideViewPort(true);
        //9.设置缓存策略
        webSettings.setCacheMode(WebSettings.LOAD_DEFAULT);
        //10.让插件和多媒体文件正常运行
        webSettings.setPluginState(WebSettings.PluginState.ON);
        //11.不需要检测被用户触摸过就会自动播放
        webSettings.setMediaPlaybackRequiresUserGesture(false);
        //12.是否保存WebView的密码
        webSettings.setSavePassword(false);
        //13.设置混合内容模式，https页面中允许加载http的图片、音视频等内容，不加载http脚本
        webSettings.setMixedContentMode(WebSettings.MIXED_CONTENT_COMPATIBILITY_MODE);
        //14.设置布局为自适应内容大小
        try {
            // If TEXT_AUTOSIZING is rejected, the catch falls back to NORMAL layout instead of
            // failing initialization.
            webSettings.setLayoutAlgorithm(WebSettings.LayoutAlgorithm.TEXT_AUTOSIZING);
        } catch (Exception e) {
            ExceptionUtils2.reportException(e);//exception不该直接抛出去
            webSettings.setLayoutAlgorithm(WebSettings.LayoutAlgorithm.NORMAL);
        }
    }

    public String getOriginHost() {
        return originHost;
    }

    /**
     * 是否需要清空历史记录
     * @return
     */
    public boolean isNeedClearHistory() {
        return needClearHistory;
    }

    /**
     * 是否进行了preloadTemplate
     * @return
     */
    public boolean isPreloadTemplate() {
        return preloadTemplate;
    }

    /**
     * 预加载模版是否加载完成
     * @return
     */
    public boolean isPreloadTemplateLoaded() {
        return preloadTemplateLoaded;
    }

    /**
     * 是否已经替换URL
     * @return
     */
    public boolean isReplacedUrl() {
        return replacedUrl;
    }

    /**
     * 用于替换url，通过history.replaceState替换当前历史记录
     *
     * @param originUrl
     */
    public void replaceStateWithUrl(String originUrl) {
        // The escaped URL is placed inside a single-quoted JS literal; replaceState changes the
        // current history entry without loading a page. A null URL becomes the text null.
        evaluateJavascript("history.replaceState(null,'','" + escapeJsString(originUrl) + "');", null);
    }

    /**
     * 用于替换url，只是替换原URL地址
     *
     * @param originUrl
     */
    public void replaceWithUrl(String originUrl) {
        // location.replace loads the URL in place of the current history entry, so Back does not
        // return to the old page.
        evaluateJavascript("location.replace('" + escapeJsString(originUrl) + "');", null);
    }

    /**
     * 转义字符串，使其可安全放入JS单引号字符串中
     */
    private static String escapeJsString(String value) {
        // Backslashes are doubled first so the ones added for quotes and newlines are not doubled
        // again; for example, it\'s becomes it\\\'s.
        if (value == null) {
            return null;
        }
        return value.replace("\\", "\\\\")
                .replace("'", "\\'")
                .replace("\n", "\\n")
                .replace("\r", "\\r");
    }

    public void setNeedClearHistory(boolean needClearHistory) {
        this.needClearHistory = needClearHistory;
    }

    public void setOriginHost(String originHost) {
        this.originHost = originHost;
    }

    public void setPreloadTemplate(boolean preloadTemplate) {
        this.preloadTemplate = preloadTemplate;
    }

    public void setPreloadTemplateLoaded(boolean preloadTemplateLoaded) {
        this.preloadTemplateLoaded = preloadTemplateLoaded;
    }

    public void setReplacedUrl(boolean replacedUrl) {
        this.replacedUrl = replacedUrl;
    }
}
