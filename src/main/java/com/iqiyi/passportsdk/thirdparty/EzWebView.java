/*
 * Configures a WebView for passport pages: JavaScript and DOM storage on, no cache, cookies
 * accepted, and a user agent suffix that tells the page whether the app is in night mode. A thin
 * horizontal progress bar is added as a child view and driven by the chrome client. Page titles go
 * to the overridable onTitleChanged. Every navigation the page starts is routed through
 * handleInnerUrl, which loads it in this same view, and the back key walks the view's history
 * before falling back to default handling.
 */
package com.iqiyi.passportsdk.thirdparty;

import android.annotation.SuppressLint;
import android.content.Context;
import android.graphics.drawable.ClipDrawable;
import android.graphics.drawable.ColorDrawable;
import android.os.Build;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.ViewGroup;
import android.webkit.CookieManager;
import android.webkit.WebChromeClient;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.ProgressBar;

import androidx.annotation.Keep;

import app.zaldaza.ExceptionUtils2;
import app.common.Logger2;
import app.passport.login.PassportUtils;
import app.theme2.ColorSchemeHolder;
import app.theme2.LightColorScheme;

/**
 * 封装了做好的WebView
 */
@Keep
public class EzWebView extends WebView {

    private static final String TAG = "PsdkWebview--> ";
    /**
     * Last URL loaded through handleInnerUrl without a trailing '#'. It is used to tell an
     * anchor-only link to the current page apart from a new page.
     */
    private String mLastLoadUrl;
    public ProgressBar progressBar;
    private static final String KEY_URL_ANCHOR = "#";

    public EzWebView(Context context) {
        super(context);
        init();
    }

    public EzWebView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init();
    }

    public EzWebView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init();
    }

    private void init() {
        initSettings();
        initProgressBar();
        setWebChromeClient(new WebChromeClient() {

            @Override
            public void onProgressChanged(WebView view, int newProgress) {
                // At 100 the bar is hidden. Any lower value shows the bar again if it was hidden
                // and sets its level, so a new load after a finished one makes the bar reappear.
                if (newProgress == 100) {
                    progressBar.setVisibility(GONE);
                } else {
                    if (progressBar.getVisibility() == GONE) {
                        progressBar.setVisibility(VISIBLE);
                    }
                    progressBar.setProgress(newProgress);
                }
                super.onProgressChanged(view, newProgress);
            }

            @Override
            public void onReceivedTitle(WebView view, String title) {
                onTitleChanged(title);
            }
        });
        setWebViewClient(new WebViewClient() {
            // Returning true tells the WebView not to load the URL itself. handleInnerUrl loads it
            // instead, so links stay inside this view and pass through its anchor handling.
            public boolean shouldOverrideUrlLoading(WebView webView, String url) {
                handleInnerUrl(webView, url);
                return true;
            }

        });

        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.M) {
            setLayerType(LAYER_TYPE_SOFTWARE, null);
        }
        resumeTimers();
    }

    private void initProgressBar() {
        try {
            // The bar is horizontal, 4 dp high and as wide as the parent, and is added as a child
            // so it sits over the top of the page. The ClipDrawable reveals the colour from the
            // left in proportion to the progress level. A failure at any step is reported instead
            // of thrown, and the bar may then not be added.
            progressBar = new ProgressBar(getContext(), null, android.R.attr.progressBarStyleHorizontal);
            progressBar.setLayoutParams(
                new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, PassportUtils.dpToPxWithContext(getContext(), 4)));
            LightColorScheme c = ColorSchemeHolder.instance.colorScheme;
            ClipDrawable drawable = new ClipDrawable(new ColorDrawable(PassportUtils.parseColorOrDefault(0, c.greenStrong)), Gravity.LEFT, ClipDrawable.HORIZONTAL);
            progressBar.setProgressDrawable(drawable);
            addView(progressBar);
        } catch (Throwable t) {
            ExceptionUtils2.reportThrowable(t);
        }
    }

    @SuppressLint("SetJavaScriptEnabled")
    private void initSettings() {
        try {
            WebSettings settings = getSettings();
            settings.setJavaScriptEnabled(true);
            settings.setDefaultTextEncodingName("UTF-8");
            settings.setLoadWithOverviewMode(true);
            settings.setSavePassword(false);
            settings.setSaveFormData(false);
            settings.setCacheMode(WebSettings.LOAD_NO_CACHE);
            //信任所有cookie
            CookieManager.getInstance().setAcceptCookie(true);
            try {
                settings.setAllowFileAccessFromFileURLs(false);
                settings.setAllowUniversalAccessFromFileURLs(false);
            } catch (Exception e) {
                ExceptionUtils2.reportNamedException(TAG, e);
            }
            settings.setPluginState(WebSettings.PluginState.ON);
            settings.setMediaPlaybackRequiresUserGesture(false);
            settings.setMixedContentMode(WebSettings.MIXED_CONTENT_ALWAYS_ALLOW);

            // Remote debugging of page content is turned on only when Logger2 reports debug; the
            // setting applies to every WebView in the app.
            if (Logger2.isDebug()) {
                WebView.setWebContentsDebuggingEnabled(true);
            }
            settings.setLoadsImagesAutomatically(true);
            settings.setDatabaseEnabled(true);
            settings.setDomStorageEnabled(true);
            settings.setUseWideViewPort(true);
            try {
                settings.setLayoutAlgorithm(WebSettings.LayoutAlgorithm.TEXT_AUTOSIZING);
            } catch (Exception e) {
                settings.setLayoutAlgorithm(WebSettings.LayoutAlgorithm.NORMAL);
            }

            //标记浏览器(H5)是否在夜间模式
            boolean isNightMode = PassportUtils.isNightMode(getContext());
            String ua = settings.getUserAgentString() + " " + (isNightMode ? " QYStyleModel/(dark)" : " QYStyleModel/(light)");
            settings.setUserAgentString(ua);

        } catch (Exception e) {
            ExceptionUtils2.reportNamedException(TAG, e);
        }
    }

    /**
     * Example: after loading x/b, a link to x/b# strips the '#', matches mLastLoadUrl and reloads
     * instead of loading again, while a link to x/c# loads x/c. URLs ending in '#' never update
     * mLastLoadUrl. A null view or an invalid URL is ignored.
     */
    public void handleInnerUrl(WebView webView, String url) {
        if (webView == null || PassportUtils.isInvalidString(url)) {
            return;
        }
        if (url.endsWith(KEY_URL_ANCHOR) == false) {
            webView.loadUrl(url);
            mLastLoadUrl = url;
            return;
        }
        String tmp = url.substring(0, url.length() - 1);
        //#号就是锚，为了避免重复刷新,这里判断一下就好
        if (PassportUtils.isInvalidString(tmp) || tmp.equals(mLastLoadUrl) == false) {
            webView.loadUrl(tmp);
        } else {
            webView.reload();
        }
    }


    /**
     * Back navigates within the page history while there is any, consuming the key; otherwise the
     * default handling runs.
     */
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        if (keyCode == KeyEvent.KEYCODE_BACK && canGoBack()) {
            goBack();
            return true;
        }
        return super.onKeyDown(keyCode, event);
    }

    /**
     * Hook called with each title the page reports. It does nothing here and is overridden by
     * JSSDKWebView.
     */
    public void onTitleChanged(String title) {

    }
}
