/*
 * Web activity that builds its own view tree in code: a full-size frame holds a vertical column
 * whose header stacks a status bar placeholder, a navigation bar and a thin progress bar above the
 * web view core. Intent extras set the orientation, the navigation title, visibility and
 * background, and the progress bar visibility. They are read before the views are built so the
 * builders can use them. Once the views exist, the bridge builder gets the web view, a request
 * interceptor and listeners that drive the navigation bar and progress bar. On finish, a launch
 * with a deep-link target goes through return handling; on destroy, the soft keyboard is hidden.
 */
package com.iqiyi.webview.baseline.activity;

import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.content.res.Resources;
import android.os.Build;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.view.inputmethod.InputMethodManager;
import android.widget.FrameLayout;
import android.widget.LinearLayout;

import androidx.fragment.app.FragmentActivity;

import app.common.Logger2;
import app.passport.sync.CookieSync;
import logging.ErrorReporter;
import app.util2.DeepLinkUtil;

import com.iqiyi.webview.container.WebActivity;
import com.iqiyi.webview.core.WebViewCore;
import com.iqiyi.webview.webcore.BridgeImpl;
import com.iqiyi.webview.webcore.utils.WebColorUtil;
import com.iqiyi.webview.widget.WebNavigation;
import com.iqiyi.webview.widget.WebNavigationListener;
import com.iqiyi.webview.widget.WebProgressBar;
import com.iqiyi.webview.widget.WebProgressBarListener;

import statusbar.StatusBarUtils;

import interceptor.WebRequestInterceptor;

import webutil.ContextWrapperCompat;
import webutil.ReturnHelper;

import org.velreren.context.theme.ThemeUtils;
import org.velreren.video.module.api.client.IClientApi;
import org.velreren.video.module.v2.ModuleManager;

import app.display.DensityUtils;

public class BaseLineWebActivity extends WebActivity
{
    public FrameLayout rootLayout;
    public LinearLayout contentLayout;
    public LinearLayout headerLayout;
    public LinearLayout statusBar;
    public WebNavigation navigation;
    public WebProgressBar progressBar;
    public WebViewCore webViewCore2;

    /**
     * Stays empty unless the intent carries a deep-link target, in which case finish runs return
     * handling.
     */
    public String pageUrl = "";
    public String orientation;
    public String navigationTitle;
    public boolean hideNavigation;
    /**
     * Color int taken from the intent; when the extra is absent it is 0, a fully transparent
     * color.
     */
    public int navigationBackground;
    public boolean hideProgressBar;
    
    @Override
    public final Resources getResources() {
        // Falls back to a compat lookup when the base returns null.
        Resources res = super.getResources();
        return res == null ? ContextWrapperCompat.getResources(this) : res;
    }

    /**
     * bgColor sets the status bar color and isLight selects dark status bar text.
     */
    public static void setNavigationStyle(final FragmentActivity activity, final int bgColor, final boolean isLight, final float fontSize) {
        StatusBarUtils.with(activity).setStatusBarColor(bgColor).statusBarDarkFont(isLight).apply();
    }

    public WebNavigation createNavigationBar(final int bgColor) {
        this.navigation = new WebNavigation(this);
        this.navigation.setBackgroundColor(bgColor);
        return this.navigation;
    }

    public final ViewGroup createStatusBar() {
        this.statusBar = new LinearLayout(this);

        // 高度 <= 0 时默认使用 24dp 状态栏占位
        int safeAreaHeight = StatusBarUtils.getStatusBarHeight(this);
        final int statusBarHeight = safeAreaHeight <= 0 ? DensityUtils.dpToPx(this, 24.0f) : safeAreaHeight;
        // Full width and fixed height, so the header reserves the status bar's space at the top.
        final LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, statusBarHeight);
        this.statusBar.setLayoutParams(layoutParams);

        return this.statusBar;
    }

    @Deprecated
    public FrameLayout getRootLayout() {
        return this.rootLayout;
    }

    @Override
    public void onCreate(final Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // A failed cookie migration is only printed, so the page still opens.
        try {
            CookieSync.migrateTvCookies(this);
        } catch (Exception e) {
            e.printStackTrace();
        }

        final Intent intent = this.getIntent();
        if (intent != null) {
            this.pageUrl = DeepLinkUtil.getTargetFromIntent(intent);
        }

        // Window features must be requested before setContentView, which comes later in this
        // method.
        if (this.isNotWrapped()) {
            this.requestWindowFeature(Window.FEATURE_NO_TITLE);
        }

        // From API 24 the window draws the system bar backgrounds itself, so it paints behind the
        // status bar.
        if (Build.VERSION.SDK_INT >= 24) {
            this.getWindow().addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
        }

        ThemeUtils.checkNightResource(this);

        if (intent != null) {
            intent.getStringExtra("url");
            this.orientation = intent.getStringExtra("orientation");
            this.navigationTitle = intent.getStringExtra("navigation_title");
            this.hideNavigation = intent.getBooleanExtra("hide_navigation", false);
            this.navigationBackground = intent.getIntExtra("navigation_background", 0);
            this.hideProgressBar = intent.getBooleanExtra("hide_progressbar", false);
            // Mapping: "portrait" requests unspecified, "landscape" requests landscape, and any
            // other non-empty value follows the sensor; an empty or absent value leaves the
            // orientation alone.
            if (!Logger2.isEmpty(this.orientation)) {
                if ("portrait".equals(this.orientation)) {
                    this.setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_UNSPECIFIED);
                } else if ("landscape".equals(this.orientation)) {
                    this.setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE);
                } else {
                    this.setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_SENSOR);
                }
            }
        }

        this.rootLayout = new FrameLayout(this);
        this.rootLayout.setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
        this.setContentView(this.rootLayout);

        this.contentLayout = new LinearLayout(this);
        this.contentLayout.setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
        this.contentLayout.setOrientation(LinearLayout.VERTICAL);

        this.headerLayout = new LinearLayout(this);
        this.headerLayout.setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
        this.headerLayout.setOrientation(LinearLayout.VERTICAL);
        this.contentLayout.addView(this.headerLayout);
        this.rootLayout.addView(this.contentLayout);

        // Order matters here: the header fills top to bottom in call order, and configureBridge
        // runs last because its listeners capture the navigation bar and progress bar created by
        // these calls.
        this.addStatusBar2(this.headerLayout);
        this.addNavigationBar2(this.headerLayout);
        this.addProgressBar2(this.headerLayout);
        this.addWebViewCore2(this.contentLayout);
        this.configureBridge(this.getBridgeBuilder());
    }

    @Override
    public void finish() {
        // Return handling is told whether the main activity still exists, as read from the client
        // module.
        if(!Logger2.isEmpty(pageUrl)){
            final IClientApi java_qiyi_client = ModuleManager.getModule("qiyi_client", IClientApi.class);
            final boolean java_qiyi_clientisMainActivityExist = java_qiyi_client.isMainActivityExist();
            ReturnHelper.handleReturn(this, pageUrl, java_qiyi_clientisMainActivityExist);
        }
        super.finish();
    }

    @Override
    public void onDestroy()
    {
        // Hides the soft keyboard tied to the web view's window so it does not stay up after the
        // page closes.
        super.onDestroy();
        View view = getWebViewCore();
        InputMethodManager manager = (InputMethodManager) getSystemService(INPUT_METHOD_SERVICE);
        if(getSystemService(INPUT_METHOD_SERVICE)!=null && view!=null){
            manager.hideSoftInputFromWindow(view.getWindowToken(),InputMethodManager.HIDE_NOT_ALWAYS);
        }
    }

    public void addStatusBar2(final ViewGroup containerLayout) {
        ErrorReporter.debug("", "BaseLineWebActivity", "addStatusBar(): ");
        final ViewGroup statusBar = this.createStatusBar();
        containerLayout.addView(statusBar);
        // The theme color backs the whole header, including the status bar placeholder.
        containerLayout.setBackgroundColor(WebColorUtil.getThemeBackgroundColor(this));
    }

    public void addNavigationBar2(final ViewGroup containerLayout) {
        ErrorReporter.debug("", "BaseLineWebActivity", "addNavigationBar(): ");
        // The title may be null when the extra is absent; it is passed on as is.
        this.navigation = this.createNavigationBar(this.navigationBackground);
        containerLayout.addView(this.navigation);

        final String navigationTitle = this.navigationTitle;
        final WebNavigation navigation3 = this.navigation;
        if (navigation3 != null) {
            navigation3.setTitleText(navigationTitle);
        }

        final boolean hideNavigation = this.hideNavigation;
        final WebNavigation navigation4 = this.navigation;
        if (navigation4 != null) {
            navigation4.setVisibility(hideNavigation ? View.GONE : View.VISIBLE);
        }
    }

    public void addProgressBar2(final ViewGroup containerLayout) {
        ErrorReporter.debug("", "BaseLineWebActivity", "addProgressBar(): ");
        this.progressBar = new WebProgressBar(this);
        // 2 dp high and full width (-1 is MATCH_PARENT).
        final int px = DensityUtils.dpToPx(this, 2.0f);
        this.progressBar.setLayoutParams(new ViewGroup.LayoutParams(
                -1,
                px
        ));
        containerLayout.addView(this.progressBar);

        final boolean hideProgressBar = this.hideProgressBar;
        if (this.progressBar != null) {
            this.progressBar.setVisibility(hideProgressBar ? View.GONE : View.VISIBLE);
        }
    }

    public void addWebViewCore2(final ViewGroup containerLayout) {
        ErrorReporter.debug("", "BaseLineWebActivity", "addWebViewCore(): ");
        // The same web view instance is later handed to the bridge builder in configureBridge.
        this.webViewCore2 = this.getWebViewCore();
        containerLayout.addView(this.webViewCore2);
    }

    public void configureBridge(final BridgeImpl.Builder builder2) {
        // Each web view listener wraps the view it updates, and the request interceptor is a fresh
        // instance for each activity.
        builder2.setWebView(this.webViewCore2);
        builder2.addRequestInterceptor(new WebRequestInterceptor());
        builder2.addWebViewListener(new WebNavigationListener(this.navigation));
        builder2.addWebViewListener(new WebProgressBarListener(this.progressBar));
    }
}
