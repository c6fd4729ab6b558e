/*
 * Brackets each page load with a trace section that begins when the page starts and ends when it
 * loads. The label is built from the WebView's current URL rather than the URL argument, so the
 * begin and end labels match only while the view's URL stays the same.
 */
package app.webview.intercept;

import android.graphics.Bitmap;
import android.webkit.WebView;

import com.velreren.baselib.utils.FileLogUtils;
import com.iqiyi.nadouai.comp.crashreporter.QYCrashReporter;

import trace.TraceHelper;
import app.webview.core.WebViewListener;

/**
 * 页面加载的监听器
 */
public final class WebViewPageMonitor extends WebViewListener {
    @Override
    public final void onPageLoaded(WebView view, String str) {
        if (view != null) {
            TraceHelper.end("webview#*##*#" + view.getUrl());
        }
    }

    @Override
    public final void onPageStarted(WebView view, String str, Bitmap bitmap) {
        if (view != null) {
            TraceHelper.begin("webview#*##*#" + view.getUrl());
        }
        synchronized (FileLogUtils.class) {
            if (QYCrashReporter.instance != null) {
                QYCrashReporter.getInstance();
            }
        }
    }
}
