/*
 * Hosts a single web page full-screen under a themed status-bar spacer and a custom navigation
 * bar, with a thin progress bar laid over the top of the WebView. onCreate builds the whole view
 * tree in code, configures the WebView, appends a light/dark marker to its user agent and loads
 * the "url" intent extra. The static updateProgress drives the progress bar from the activity's
 * progressBar and isPageFinished fields, both set up here. Back presses walk the WebView history
 * before closing, and onDestroy releases the WebView.
 */
package com.iqiyi.webcontainer.mini;

import android.graphics.Color;
import android.os.Build;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.widget.FrameLayout;
import android.widget.LinearLayout;

import com.iqiyi.webcontainer.interactive.QYWebCustomNav;
import com.iqiyi.webview.webcore.utils.WebColorUtil;
import com.iqiyi.webview.widget.WebProgressBar;
import com.velreren.mixui.wrap.MixWrappedActivity;

import mini.web.BackClickListener;
import mini.web.CloseClickListener;
import mini.web.MiniWebChromeClient;
import mini.web.MiniWebViewClient;
import mini.web.ProgressListener;

import statusbar.StatusBarUtils;

import app.zaldaza.ExceptionUtils2;

import app.display.DensityUtils;

import com.velreren.baselib.utils.StringUtils;

import org.velreren.context.theme.ThemeUtils;
import org.velreren.video.router.annotation.RouterMap;

@RouterMap("iqiyi://router/mini_mode_common_webview")
public class MiniModeWebActivity extends MixWrappedActivity {
    public QYWebCustomNav customNav;
    public WebView webView;
    public WebProgressBar progressBar;
    /**
     * Becomes true once a scaled progress value passes 100; after that updateProgress ignores
     * every further call.
     */
    public boolean isPageFinished;

    @Override
    public final void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // Lets the window paint the system bar backgrounds; the flag is only added on Android N
        // and later.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
            getWindow().addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
        }

        // Status bar text is dark in day mode and light in night mode, matching the themed spacer
        // view below.
        StatusBarUtils.with(this)
                .setFlags(16)
                .statusBarDarkFont(!ThemeUtils.isAppNightMode(this))
                .apply();

        // Vertical stack, top to bottom: status-bar spacer, navigation bar, then the container
        // holding the WebView and progress bar.
        LinearLayout root = new LinearLayout(this);
        root.setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
        root.setOrientation(LinearLayout.VERTICAL);

        FrameLayout webContainer = new FrameLayout(this);
        webContainer.setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));

        // Children added after this call still appear, because they are attached to the root that
        // is already the content view.
        setContentView(root);

        // 状态栏
        View statusbar = new View(this);
        int statusbarHeight = StatusBarUtils.getStatusBarHeight(this);
        // Falls back to 24dp when the utility reports a height of zero or less, so the spacer
        // never collapses.
        if (statusbarHeight <= 0) {
            statusbarHeight = DensityUtils.dipToPx(this, 24.0F);
        }
        LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, statusbarHeight);
        statusbar.setLayoutParams(params);
        statusbar.setBackgroundColor(WebColorUtil.getThemeBackgroundColor(this));
        root.addView(statusbar);

        // 导航栏
        QYWebCustomNav nav = new QYWebCustomNav(this);
        nav.init(null);
        nav.getFinishButton().setOnClickListener(new BackClickListener(this));
        nav.getCloseButton().setOnClickListener(new CloseClickListener(this));
        customNav = nav;
        root.addView(nav);

        root.addView(webContainer);

        WebView webView = new WebView(this);

        WebSettings settings = webView.getSettings();
        // If any setter throws, the exception is reported and the remaining settings are skipped,
        // but the page is still loaded with whatever was applied.
        try {
            // 支持缩放
            settings.setBuiltInZoomControls(true);
            // 禁用缩放
            settings.setSupportZoom(false);
            settings.setLoadWithOverviewMode(true);
            // 支持数据库
            settings.setDatabaseEnabled(true);
            // 支持dom
            settings.setDomStorageEnabled(true);
            // 支持表单是否保存
            settings.setSaveFormData(true);
            // 自适应屏幕
            settings.setUseWideViewPort(true);
            // 播放音频及视频, 是否需要用户动作
            settings.setMediaPlaybackRequiresUserGesture(false);
            // 允许混合内容
            settings.setMixedContentMode(WebSettings.MIXED_CONTENT_ALWAYS_ALLOW);
            // 表单密码保存
            settings.setSavePassword(false);
            // 支持javaScript
            settings.setJavaScriptEnabled(true);
            // UA中追加主题模式标识
            String extendedUserAgent = settings.getUserAgentString();
            // The theme marker is appended to the default agent, e.g. "<default UA>
            // QYStyleModel/(dark)" in night mode, so the page can style itself.
            if (ThemeUtils.isAppNightMode(MiniModeWebActivity.this))
                extendedUserAgent += " QYStyleModel/(dark)";
            else
                extendedUserAgent += " QYStyleModel/(light)";
            settings.setUserAgentString(extendedUserAgent);
        } catch (Exception e) {
            ExceptionUtils2.reportException(e);
        }

        webView.setWebViewClient(new MiniWebViewClient(this));
        webView.setWebChromeClient(new MiniWebChromeClient(this));
        String url = getIntent().getStringExtra("url");
        // With a null or empty extra nothing is loaded and the WebView stays blank.
        if (StringUtils.isNotEmpty(url)) {
            webView.loadUrl(url);
        }


        // The field is set only after loading has started; onDestroy and onBackPressed both check
        // it for null.
        this.webView = webView;

        webContainer.addView(webView);

        // Two dp high and added after the WebView, so the FrameLayout draws it across the top edge
        // of the page.
        WebProgressBar progressBar = new WebProgressBar(this);
        progressBar.setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, DensityUtils.dipToPx(this, 2.0F)));
        progressBar.setStartColor(Color.rgb(0xcc, 0xff, 0xff));
        progressBar.setEndColor(Color.rgb(48, 204, 0));

        this.progressBar = progressBar;

        webContainer.addView(progressBar);
    }

    @Override
    public final void onDestroy() {
        super.onDestroy();
        // Hides the view, drops its history and child views, then destroys it, so it is released
        // before the activity goes away.
        if (webView != null) {
            webView.setVisibility(View.GONE);
            webView.clearHistory();
            webView.removeAllViews();
            webView.destroy();
        }
    }

    @Override
    public final void onBackPressed() {
        // Steps back through page history first; the activity only finishes when there is nothing
        // left to go back to.
        if (webView != null && webView.canGoBack()) {
            webView.goBack();
        } else {
            finish();
        }
    }


    /**
     * Scales the raw progress by 1.3 and caps it at 100. Example: 50 gives 65, animated to 0.65
     * over 1500 ms; 77 gives 100.1, capped to 100, marks the page finished and runs a 300 ms
     * animation to full with a ProgressListener.
     */
    public static void updateProgress(MiniModeWebActivity context, int progress) {
        WebProgressBar progressBar = context.progressBar;
        if (progressBar == null || context.isPageFinished) return;

        // 显示进度按1.3倍放大，最大为100
        float percent = progress * 1.3F;
        if (percent > 100.0F) {
            percent = 100.0F;
            context.isPageFinished = true;
        }

        // A hidden bar is left untouched, but isPageFinished may already have been set above, so
        // later calls still stop early.
        if (progressBar.getVisibility() == View.GONE) return;

        if (100.0F == percent) {
            progressBar.animationProgressTo(1f, 300, new ProgressListener(context));
            return;
        }

        progressBar.setVisibility(View.VISIBLE);
        progressBar.animationProgressTo(percent / 100f, 1500, null);
    }
}
