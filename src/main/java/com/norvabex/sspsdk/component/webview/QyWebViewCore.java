/*
 * Configures a WebView subclass when it is built: it strips three named JavaScript interfaces,
 * then turns on JavaScript, DOM storage, wide viewport, third-party cookies and an extended user
 * agent. It also empties the page before teardown and nudges the scroll when a touch starts at the
 * top.
 */
package com.norvabex.sspsdk.component.webview;

import android.annotation.SuppressLint;
import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.webkit.CookieManager;
import android.webkit.WebSettings;
import android.webkit.WebView;

import app.log.util.SspLog;

@SuppressLint("SetJavaScriptEnabled")
public class QyWebViewCore extends WebView {

    private static final String TAG = "ssp_web_view";

    public QyWebViewCore(Context context, AttributeSet attrs) {
        super(context, attrs);

        // Remove JavaScript bridges exposed by the system WebView
        removeJavascriptInterface("searchBoxJavaBridge_");
        removeJavascriptInterface("accessibility");
        removeJavascriptInterface("accessibilityTraversal");

        // Any Throwable from the settings calls is logged and swallowed, so the view is still
        // built, possibly with only the settings applied before the failure.
        try {
            final WebSettings settings = getSettings();
            settings.setJavaScriptEnabled(true);
            settings.setCacheMode(WebSettings.LOAD_DEFAULT);
            settings.setSupportZoom(false);
            settings.setBuiltInZoomControls(true);
            settings.setDomStorageEnabled(true);
            settings.setDisplayZoomControls(false);
            // Appends a token to the platform's default agent string instead of replacing it.
            settings.setUserAgentString(settings.getUserAgentString() + " iad-version/1.19.001");
            settings.setUseWideViewPort(true);
            settings.setLoadWithOverviewMode(true);
            CookieManager.getInstance().setAcceptThirdPartyCookies(this, true);
            settings.setMixedContentMode(0);
            settings.setSavePassword(false);
        } catch (Throwable thr) {
            SspLog.errorWithThrowable(TAG, "setWebView: ", thr);
        }
    }

    /**
     * Before destroying window, clear resources
     */
    @Override
    public final void destroy() {
        // Loading an empty document and clearing history must happen before super.destroy(),
        // because the WebView can no longer be used once it is destroyed.
        loadDataWithBaseURL(null, "", "text/html", "utf-8", null);
        clearHistory();
        super.destroy();
    }

    /**
     * Moves the content down by one pixel when a touch starts at the very top.
     */
    @Override
    public final boolean onTouchEvent(MotionEvent event) {
        if (event.getAction() == MotionEvent.ACTION_DOWN) {
            // A scroll of 0 or less means the content is at its top, so it moves to y = 1; at a
            // scroll of 300 the position is left alone.
            if (getScrollY() <= 0) {
                scrollTo(0, 1);
            }
        }
        return super.onTouchEvent(event);
    }

}
