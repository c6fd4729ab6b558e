/*
 * Hosts one web page inside a routed Android activity. It reads a parcelled configuration from the
 * launching intent, builds the status bar, title bar and web panel into the base activity's
 * layouts, then rewrites the configured url and loads it. An optional WebContainerPlugin window
 * delegate is created by reflection from the configuration; it decorates the title bar, builds
 * extra content, and receives page, permission and activity-result events. QYWebviewCorePanel
 * reports page events back through the Callback methods, which toggle the close and back buttons
 * and forward each event to the delegate. A static weak reference exposes the resumed container,
 * and handleBack chooses between history back, routing to the main page, leaving a custom view, or
 * finishing.
 */
package com.iqiyi.webcontainer.interactive;

import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.Typeface;
import android.graphics.drawable.GradientDrawable;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.TypedValue;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.InputMethodManager;
import android.webkit.WebResourceError;
import android.webkit.WebResourceRequest;
import android.webkit.WebResourceResponse;
import android.webkit.WebView;
import android.widget.FrameLayout;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;

import app.webcontainer.ClassRegistry;
import app.webcontainer.LifecycleCallback;
import app.webcontainer.LoginReloadTracker;
import app.webcontainer.WebContainerPlugin;
import app.webcontainer.WebReloadCallback;

import app.webview.WebViewOnDemandInitializer;
import app.zaldaza.ExceptionUtils2;
import logging.ErrorReporter;
import app.webview.helper.ClickAction;
import app.webview.helper.FeedBackClickHelper;
import app.webview.helper.ObserverListHolder;
import app.model2.JsItem;
import app.webview2.JsonPaths;
import ad.delivery.WebFusionSwitch;
import app.graphics.ColorUtils2;
import app.jsbridge.JsBridgeConstants;
import app.quanoren.QuanoRenSettings;
import com.iqiyi.webcontainer.dependent.QYPageLifecycle;

import com.iqiyi.nadouai.profile.UserCommonWebView;
import com.iqiyi.qywebcontainer.R;
import com.iqiyi.webcontainer.conf.CommonWebViewConfiguration;
import com.iqiyi.webcontainer.dependent.DelegateUtil;
import com.iqiyi.webcontainer.dependent.QYWebDependentDelegate;
import com.iqiyi.webcontainer.dependent.impl.CommonUIDelegateImpl;
import com.iqiyi.webcontainer.view.CorePanelHolder;
import com.iqiyi.webcontainer.view.QYWebWndClassImpleAll;
import com.iqiyi.webcontainer.webview.QYWebviewCore;
import com.iqiyi.webcontainer.webview.QYWebviewCoreBridgerBundle;
import com.iqiyi.webcontainer.webview.QYWebviewCorePanel;
import com.iqiyi.webview.baseline.activity.BaseLineWebActivity;
import com.iqiyi.webview.container.DoNotUseOldContainerCompat;
import com.iqiyi.webview.webcore.BridgeImpl;
import com.iqiyi.webview.webcore.utils.WebColorUtil;
import com.iqiyi.webview.widget.WebNavigation;
import com.velreren.baselib.utils.StringUtils;
import com.velreren.mixui.utils.MixUIUtils;

import statusbar.StatusBarUtils;

import java.io.UnsupportedEncodingException;
import java.lang.ref.WeakReference;
import java.net.URLEncoder;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;
import org.velreren.basecore.io.FileUtils;
import org.velreren.context.QyContext;
import org.velreren.context.theme.ThemeUtils;
import org.velreren.video.router.annotation.RouterMap;
import org.velreren.video.router.intent.QYIntent;
import org.velreren.video.router.router.ActivityRouter;

/**
 * Opened by router uri. Most public fields are filled in by initContainer, so they keep their
 * defaults until it runs, for example in a UserCommonWebView subclass.
 */
@RouterMap("iqiyi://router/qy_web_container")
public class QYWebContainer extends BaseLineWebActivity implements QYWebviewCorePanel.Callback {

    /**
     * Read from the "_$$_navigation" intent extra, or a fresh default when that is absent. Many
     * branches read extra fields only when it is a CommonWebViewConfiguration.
     */
    public QYWebContainerConf conf = null;

    /**
     * Created by reflection in initContainer. It stays null when no class is configured or
     * creation fails, so every use is guarded.
     */
    public WebContainerPlugin wndDelegate = null;

    /**
     * Set only by setupNavigationBar, which runs for title bar styles 1 to 4. It is cleared in
     * onDestroy.
     */
    public QYWebCustomNav navigationBar = null;

    /**
     * Built by the window delegate for title bar style 5. Title and progress events drive its
     * LifecycleCallback hooks.
     */
    public View customNavigationBar = null;

    /**
     * The base activity's root layout, handed to the delegate's buildContent.
     */
    public FrameLayout contentContainer = null;

    /**
     * Full-screen holder for a page's custom view. handleBack checks its visibility to decide
     * whether to leave custom view mode instead of finishing.
     */
    public FrameLayout customViewContainer = null;

    /**
     * The base activity's content layout. It receives the web panel first and then
     * customViewContainer.
     */
    public LinearLayout panelLayout = null;

    /**
     * The base activity's header layout. It receives the status bar and then the navigation bar,
     * and carries the theme background or the status bar gradient.
     */
    public LinearLayout outerLayout = null;

    /**
     * Either a panel reused from CorePanelHolder or one created for this activity; see
     * obtainWebPanel.
     */
    public QYWebviewCorePanel webPanel = null;

    /**
     * Copied from conf.mLockTitleText before the title bar is built, because createNavigationBar
     * passes it on to the bar.
     */
    public boolean titleLocked = false;
    /**
     * Only read through isHideNavigation within this class.
     */
    public boolean hideNavigation2 = false;
    public boolean reserved = false;
    /**
     * Records where the last back request came from: true from onBackPressed, false from the
     * finish button.
     */
    public boolean backPressed = false;

    /**
     * Holds the url after scheme repair and the security redirect, which is the value passed to
     * loadUrl.
     */
    public String url;
    /**
     * When set, it receives onResume, onPause and onStop in step with the activity.
     */
    public QYPageLifecycle pageLifecycle;

    /**
     * Set in title bar style 5 when the delegate's custom bar implements LifecycleCallback.
     */
    public LifecycleCallback titleBarView;

    /**
     * Created by createStatusBar and cast to LinearLayout. It becomes the first child added to
     * outerLayout.
     */
    public LinearLayout statusBarLayout;

    /**
     * Set in onResume and cleared in onPause and onStop. Being weak, it does not stop a finished
     * activity from being collected.
     */
    public static WeakReference<QYWebContainer> currentContainer;

    /**
     * Returns null when no container is resumed, and also when the referenced activity has already
     * been collected.
     */
    public static QYWebContainer getCurrentContainer() {
        if (currentContainer == null) {
            return null;
        }
        return currentContainer.get();
    }

    /**
     * Hides the soft keyboard tied to the web view's window, then finishes. With no web view or no
     * input service it just finishes.
     */
    public void hideKeyboardAndFinish() {
        View view = getWebviewCore();
        InputMethodManager manager = (InputMethodManager) this.getSystemService("input_method");
        if (manager != null && view != null) {
            InputMethodManager imm = (InputMethodManager) this.getSystemService("input_method");
            imm.hideSoftInputFromWindow(view.getWindowToken(), 2);
        }

        this.finish();
    }

    /** A color counts as dark when its luminance is at most half of full brightness. */
    public static boolean isDarkColor(int color) {
        // For #191C21 (25, 28, 33), the weighted sum is about 27.7, so darkness is about 0.89 and
        // the color counts as dark. White gives darkness 0 and counts as light.
        double darkness = 1.0D - ((double) Color.red(color) * 0.299D + (double) Color.green(color) * 0.587D + (double) Color.blue(color) * 0.114D) / 255.0D;
        return !(darkness < 0.5D);
    }

    /**
     * These four base-class hooks only log. The container adds its own status bar, navigation bar
     * and web panel in initContainer. Marking the hooks final stops subclasses from overriding
     * them.
     */
    @Override
    public final void addNavigationBar2(ViewGroup group) {
        ErrorReporter.debug("", "QYWebDependent", "addNavigationBar(): ");
    }

    @Override
    public final void addProgressBar2(ViewGroup group) {
        ErrorReporter.debug("", "QYWebDependent", "addProgressBar(): ");
    }

    @Override
    public final void addStatusBar2(ViewGroup group) {
        ErrorReporter.debug("", "QYWebDependent", "addStatusBar(): ");
    }

    @Override
    public final void addWebViewCore2(ViewGroup group) {
        ErrorReporter.debug("", "QYWebDependent", "addWebViewCore(): ");
    }

    public final void setupTitleBar() {
        // Styles 1 and 2 get the standard bar. Styles 3 and 4 also let the delegate decorate it.
        // Style 5 uses a delegate-built view instead, so navigationBar stays unset. Any other
        // value adds no title bar.
        switch (this.conf.mTitleBarStyle) {
            case 1:
            case 2: {
                setupNavigationBar();
                break;
            }
            case 3:
            case 4: {
                setupNavigationBar();

                if (wndDelegate != null) {
                    wndDelegate.decorateTitleBar(this);

                    // The popup background is swapped only when the configuration asks for the new
                    // menu color.
                    if (conf instanceof CommonWebViewConfiguration && ((CommonWebViewConfiguration) conf).mUseNewMenuColor) {
                        wndDelegate.setBackground(getResources().getDrawable(R.drawable.main_search_bar_plus_popup_bg));
                    }
                }

                break;
            }

            case 5: {
                if (wndDelegate != null) {
                    customNavigationBar = wndDelegate.buildTitleBar(panelLayout);
                    if (customNavigationBar != null) {
                        // The custom bar gets the same theme background that initContainer has
                        // just set on outerLayout.
                        customNavigationBar.setBackgroundColor(WebColorUtil.getThemeBackgroundColor(this));
                    }
                    if (customNavigationBar instanceof LifecycleCallback) {
                        titleBarView = (LifecycleCallback) customNavigationBar;
                    }
                }
                break;
            }
        }

        // The close button finishes the activity after hiding the keyboard, without stepping back
        // through history. When no standard bar exists, no listener is set.
        if (navigationBar != null && navigationBar.getCloseButton() != null) {
            navigationBar.getCloseButton().setOnClickListener(
                    new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            hideKeyboardAndFinish();
                        }
                    }
            );
        }

    }

    public LoginReloadTracker userTracker;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        // Runs the on-demand web view initializer before any panel can be built by initContainer.
        super.onCreate(savedInstanceState);
        WebViewOnDemandInitializer.runInitializer();

        // UserCommonWebView subclasses skip initContainer entirely. The login tracker and the
        // bridge compatibility flag below are still set for them.
        if (!isUserCommonWebView()) {
            initContainer();
        }

        userTracker = new LoginReloadTracker(this);

        DoNotUseOldContainerCompat.setSkipBridgeLifecycleNotificationInCorePanel(this);

    }

    /**
     * True only for UserCommonWebView subclasses, which skip the default build in onCreate.
     */
    public boolean isUserCommonWebView(){
        return this instanceof UserCommonWebView;
    }

    /**
     * Builds in a fixed order: configuration, orientation, layouts, delegate, status bar, title
     * bar, panel, custom view container, delegate content, colors, then url rewriting and loading.
     * Later steps read fields set by earlier ones, for example setupTitleBar needs wndDelegate and
     * outerLayout, so the order matters.
     */
    public final void initContainer() {
        // A conf that is already set is kept. Otherwise the intent extra is used, and a fresh
        // default when that is missing too.
        if (conf == null &&
                (conf = (QYWebContainerConf) getIntent().getParcelableExtra("_$$_navigation")) == null) {
            conf = new QYWebContainerConf();
        }
        /**
         * portrait: fixed portrait
         * landscape: fixed landscape
         * anything else: follow the sensor
         */
        CommonWebViewConfiguration mWebViewNavi = (CommonWebViewConfiguration) getIntent().getParcelableExtra("_$$_navigation");
        // Orientation changes only when mIsPortrait is set or an orientation string is given. The
        // result is portrait when mIsPortrait is true or the string is "portrait", landscape for
        // "landscape", and sensor for any other string. Failures are logged and ignored.
        if (mWebViewNavi != null && (mWebViewNavi.mIsPortrait || !StringUtils.isEmpty(mWebViewNavi.mScreenOrientation))) {
            try {
                if (!mWebViewNavi.mIsPortrait && !"portrait".equals(mWebViewNavi.mScreenOrientation)) {
                    if ("landscape".equals(mWebViewNavi.mScreenOrientation)) {
                        setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE);
                    } else {
                        setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_SENSOR);
                    }
                } else {
                    setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
                }
            } catch (Throwable e) {
                ErrorReporter.warn("", "QYWebDependent", "fail to set orientation");
            }
        }

        ErrorReporter.debug("", "QYWebDependent", "mConf = " + conf.toString());

        // Must be copied before setupTitleBar, because createNavigationBar reads it.
        titleLocked = conf.mLockTitleText;

        /**  1.Root, content and header layouts */
        contentContainer = getRootLayout();
        // The panel goes into the base activity's contentLayout, and the bars go into its
        // headerLayout.
        panelLayout = contentLayout;
        outerLayout = headerLayout;

        /**  2.Add Window Delegate Class */
        Class<?> objectClass;
        Object objectInstance = null;
        // The delegate class is looked up first in the ClassRegistry map by mWndClassName. Only
        // when that finds nothing is mWndClassPackageClassName loaded by name, without running its
        // static initializers. Both paths call newInstance, so they need an accessible no-argument
        // constructor. Any failure is logged and leaves wndDelegate null.
        objectClass = (Class<?>) ((HashMap) ClassRegistry.getInstance().map).get(conf.mWndClassName);
        if (objectClass != null) {
            try {
                objectInstance = objectClass.newInstance();
            } catch (IllegalAccessException e) {
                ErrorReporter.error("", "QYWebDependent", e);
            } catch (InstantiationException e) {
                ErrorReporter.error("", "QYWebDependent", e);
            }
        } else {
            try {
                if (null != conf && null != conf.mWndClassPackageClassName) {
                    objectClass = Class.forName(conf.mWndClassPackageClassName, false, QYWebContainer.class.getClassLoader());
                    // On this path, classes that are not WebContainerPlugin subtypes are never
                    // instantiated.
                    if (WebContainerPlugin.class.isAssignableFrom(objectClass)) {
                        objectInstance = objectClass.newInstance();
                    }
                }
            } catch (IllegalAccessException e) {
                ErrorReporter.error("", "QYWebDependent", e);
            } catch (InstantiationException e) {
                ErrorReporter.error("", "QYWebDependent", e);
            } catch (ClassNotFoundException e) {
                ErrorReporter.error("", "QYWebDependent", e);
            }
        }

        // A registry class that is not a WebContainerPlugin is instantiated but dropped here. The
        // delegate gets this activity as both context and host before any of its methods are
        // called.
        if (objectInstance instanceof WebContainerPlugin) {
            wndDelegate = (WebContainerPlugin) objectInstance;
            wndDelegate.mContext = this;
            wndDelegate.mHostContainer = this;
        }

        // On failure the view setup is skipped, but the url handling below still runs
        buildViews:
        {
            // finish() only schedules the close, so execution continues after the block. webPanel
            // may then be null, which the later null checks cover.
            try {
                /**  3.Add Status Bar */
                statusBarLayout = (LinearLayout) createStatusBar();
                outerLayout.addView(statusBarLayout);

                // The theme background set here may be replaced later by the status bar gradient.
                int bodyColor = WebColorUtil.getThemeBackgroundColor(this);
                outerLayout.setBackgroundColor(bodyColor);

                /**  4.Set up the title bar */
                setupTitleBar();

                /**  5.Add WebPanel */
                webPanel = obtainWebPanel();

                // A default UI delegate, with an empty page, an error-page click handler and a
                // reload callback, is installed only when none is registered globally. A failure
                // while setting it up is logged, and the panel stays without it.
                if (DelegateUtil.getInstance().getUIDelegate() == null) {
                    CommonUIDelegateImpl commonUIDelegate = new CommonUIDelegateImpl();
                    try {
                        commonUIDelegate.setDefaultEmptyPage(this);
                        commonUIDelegate.setDefaultErrorPageOnclickCallback();
                        commonUIDelegate.setUIReloadCallback(new WebReloadCallback(this));
                        ((QYWebviewCorePanel) webPanel).setUiDelegate(commonUIDelegate);
                    } catch (Exception e) {
                        ErrorReporter.info("", "QYWebDependent", "\u57fa\u7ebfEmptyPage \u8bbe\u7f6e\u9519\u8bef ");
                    }
                }
            } catch (Throwable t) {
                ExceptionUtils2.reportThrowable(t);
                finish();
                break buildViews;
            }

            // Weight 1 lets the panel fill the remaining space. The panel's callback is then set
            // to this activity, so page events reach pageStarted, pageFinished, onTitleChange and
            // onProgressChange.
            webPanel.setLayoutParams(new LinearLayout.LayoutParams(
                    LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.MATCH_PARENT, 1));
            ((QYWebviewCorePanel) webPanel).mCallback = this;
            panelLayout.addView((View) webPanel);

            /**  6.Add Custom View Container */
            customViewContainer = new FrameLayout(this);
            ViewGroup.LayoutParams params = new ViewGroup.LayoutParams(
                    ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
            customViewContainer.setLayoutParams(params);

            // Stays hidden until a page shows a full-screen custom view.
            customViewContainer.setVisibility(View.GONE);
            panelLayout.addView(customViewContainer);

            /**  7.Let the window delegate build its content */
            if (wndDelegate != null) {
                // Runs after the panel and custom container are in place, so the delegate sees
                // both in panelLayout.
                wndDelegate.buildContent(contentContainer, panelLayout);
            }

            /**  8.Apply title and colors to the navigation bar; a navBgColor url parameter overrides the colors */
            if (navigationBar != null) {
                if (!StringUtils.isEmpty(conf.mUrl) && conf.mUrl.contains("navBgColor=")) {

                    String bgColor = "#" + conf.mUrl.split("navBgColor=")[1];
                    int colorInt = Color.parseColor("#191C21");
                    colorInt = ColorUtils2.parseColorOrDefault(colorInt, bgColor);
                    int titleColor = Color.parseColor("#E6FFFFFF");
                    conf.mNavigationBarBackgroundColor = colorInt;
                    conf.mTitleTextColor = titleColor;

                    if (conf instanceof CommonWebViewConfiguration) {
                        ((CommonWebViewConfiguration) conf).mTitleBarIconColor = titleColor;

                        ((CommonWebViewConfiguration) conf).mStatusBarStartColor = colorInt;
                        ((CommonWebViewConfiguration) conf).mStatusBarEndColor = colorInt;
                    }
                }

                QYWebCustomNav navigationBar = (QYWebCustomNav) this.navigationBar;
                QYWebContainerConf mConf = conf;
                if (mConf != null && navigationBar != null) {
                    navigationBar.setTitleText(mConf.mTitleText);
                    navigationBar.setTitleTextTypeface(Typeface.defaultFromStyle(Typeface.BOLD));
                    navigationBar.setTitleTextSize(TypedValue.COMPLEX_UNIT_DIP, mConf.mTitleTextFontSize);

                    // A value of 100 skips applying the bar background and title colors, so the
                    // bar keeps the colors it already has.
                    if (conf.mNavigationBarBackgroundColor != 100) {
                        if (this.navigationBar != null) {
                            this.navigationBar.setBackgroundColor(conf.mNavigationBarBackgroundColor);
                        }
                    }

                    if (conf.mTitleTextColor != 100) {
                        WebNavigation navView = this.navigationBar;
                        if (navView != null) {
                            navView.setTitleColor(conf.mTitleTextColor);
                        }
                    }

                    // With a QYWebWndClassImpleAll delegate, the share button stores the icon
                    // color as its tag and is tinted with it, and the more-operations view is
                    // tinted too. The close and finish buttons are tinted whatever the delegate
                    // type.
                    if (conf instanceof CommonWebViewConfiguration && ((CommonWebViewConfiguration) conf).mTitleBarIconColor != 100) {
                        int color = ((CommonWebViewConfiguration) conf).mTitleBarIconColor;

                        if (wndDelegate instanceof QYWebWndClassImpleAll) {
                            if (((QYWebWndClassImpleAll) wndDelegate).getShareButton() != null) {
                                ((QYWebWndClassImpleAll) wndDelegate).getShareButton().setTag(color);
                                ((QYWebWndClassImpleAll) wndDelegate).getShareButton().setColorFilter(color);
                            }

                            if (((QYWebWndClassImpleAll) wndDelegate).getMoreOperationView() != null) {
                                ((QYWebWndClassImpleAll) wndDelegate).getMoreOperationView().setColorFilter(color);
                            }
                        }

                        navigationBar.setImageViewColorFilter(navigationBar.getCloseButton(), color);
                        navigationBar.setImageViewColorFilter(navigationBar.getFinishButton(), color);
                    }

                }
            }

            if (conf instanceof CommonWebViewConfiguration) {
                CommonWebViewConfiguration navigation = (CommonWebViewConfiguration) conf;
                // Same-color mode needs both gradient colors to be nonzero. The title bar is made
                // transparent with no bottom line, so the left-to-right gradient on outerLayout
                // shows behind both the status bar and the title bar.
                if (navigation.mStatusBarSameColor
                        && navigationBar != null
                        && navigation.mStatusBarStartColor != 0
                        && navigation.mStatusBarEndColor != 0) {

                    QYWebCustomNav theTitleBar = (QYWebCustomNav) navigationBar;
                    theTitleBar.setBackgroundColor(0);
                    theTitleBar.showBottomLine(false);

                    int startColor = ((CommonWebViewConfiguration) conf).mStatusBarStartColor;
                    int endColor = ((CommonWebViewConfiguration) conf).mStatusBarEndColor;
                    // A value of -1 chooses from the start color: a dark start such as #191C21
                    // gives the false/0 style, and a light one gives true/0.2f. A value of 1
                    // forces true/0.2f, and any other value gives false/0.
                    int fontMode = ((CommonWebViewConfiguration) conf).mStatusbarFontBlack;
                    if (fontMode == -1) {
                        if (isDarkColor(startColor)) {
                            setNavigationStyle(QYWebContainer.this, 16, false, 0);
                        } else {
                            setNavigationStyle(QYWebContainer.this, 16, true, 0.2f);
                        }
                    } else if (fontMode == 1) {
                        setNavigationStyle(QYWebContainer.this, 16, true, 0.2f);
                    } else {
                        setNavigationStyle(QYWebContainer.this, 16, false, 0);
                    }

                    int[] colors = {startColor, endColor};
                    GradientDrawable gradientDrawable = new GradientDrawable(GradientDrawable.Orientation.LEFT_RIGHT, colors);
                    gradientDrawable.setGradientType(GradientDrawable.LINEAR_GRADIENT);
                    outerLayout.setBackground(gradientDrawable);
                } else {
                    // Without same-color mode, the flag follows the app theme: true in day mode,
                    // false in night mode.
                    setNavigationStyle(QYWebContainer.this, 16, !ThemeUtils.isAppNightMode(QYWebContainer.this), 0);
                }

                // -100 marks the body background and origin text colors as unset, and then the
                // panel keeps its own.
                if (((CommonWebViewConfiguration) this.conf).mBodyBackgroundColor != -100) {
                    if (webPanel != null) {
                        webPanel.updateBackgroundMainThread(((CommonWebViewConfiguration) this.conf).mBodyBackgroundColor);
                    }
                }

                if (((CommonWebViewConfiguration) this.conf).mOriginTextColor != -100) {
                    if (webPanel != null) {
                        webPanel.updateHeadTextColorMainThread(((CommonWebViewConfiguration) this.conf).mOriginTextColor);
                    }

                }

            } else {
                // Configurations that are not CommonWebViewConfiguration only get the theme-based
                // style.
                setNavigationStyle(QYWebContainer.this, 16, !ThemeUtils.isAppNightMode(QYWebContainer.this), 0);
            }

            // The panel receives the conf before the delegate's buildComplete. When the panel has
            // no bridger bundle, the shared instance is passed instead.
            if (webPanel != null) {
                webPanel.conf(conf);
                QYWebviewCoreBridgerBundle bridgerBundle = webPanel.mQYWebviewCoreBridgerBundle;
                if (wndDelegate != null) {
                    if (bridgerBundle == null)
                        bridgerBundle = QYWebviewCoreBridgerBundle.shareIntance();
                    wndDelegate.buildComplete(this, conf, bridgerBundle);
                }

            }
        }

        // Sits outside the labeled block, so it runs even after a failed view setup, as long as a
        // panel exists.
        if (webPanel != null && conf instanceof CommonWebViewConfiguration) {
            webPanel.setWebViewConfiguration((CommonWebViewConfiguration) conf);
        }

        url = conf.mUrl;
        QuanoRenSettings.reportPageInfo("from Conf", url);
        // Add a missing scheme and normalize the case of an existing http/https scheme
        url = !TextUtils.isEmpty(url) ? !url.startsWith("http://") && !url.startsWith("https://") ?
                !url.toLowerCase().startsWith("http://") && !url.toLowerCase().startsWith("https://") ?
                        "https://" + url : !TextUtils.isEmpty(url) ? url.toLowerCase().startsWith("http://") ?
                        url.replace(url.substring(url.toLowerCase().indexOf("http://"),
                                url.toLowerCase().indexOf("http://") + 7), "http://") : url.toLowerCase().startsWith("https://") ?
                        url.replace(url.substring(url.toLowerCase().indexOf("https://"),
                                url.toLowerCase().indexOf("https://") + 8), "https://") : url : "" : url : "";
        QuanoRenSettings.reportPageInfo("after Extend", url);

        if (conf instanceof CommonWebViewConfiguration
                && ((CommonWebViewConfiguration) conf).mCheckUrlSecurity) {
            // When the panel asks for it, the first "http" becomes "https", and the matching
            // JsItem, if one exists, gets schemeUpgraded set to "1".
            if (webPanel != null && webPanel.needReplaceHttpSchemeUrl(url)) {
                url = url.replaceFirst("http", "https");
                JsItem jsItem = DelegateUtil.getInstance().getJsItemFromMap(url);
                if (jsItem != null) {
                    jsItem.schemeUpgraded = "1";
                }
            }

            // Hosts outside the bypass list are sent to the confirm page first
            String confirmPageTemplateUrl;
            int matchCnt = 0;
            // Rules come from WebFusionSwitch, falling back to the bundled asset
            // webview_external_url_security.json. A parse failure is logged, and url stays as it
            // is.
            String rule = WebFusionSwitch.getExternalUrlSecurity();
            if (StringUtils.isEmpty(rule)) {
                rule = FileUtils.readAssetsFile(QyContext.getAppContext(), "webview_external_url_security.json");
            }
            try {
                JSONObject mConfig = new JSONObject(rule);
                confirmPageTemplateUrl = mConfig.getString("confirm_page_url");
                JSONArray mWhiteListHosts = mConfig.getJSONArray("bypass_hosts");
                List<String> hostList = new ArrayList<>();
                if (mWhiteListHosts != null) {
                    for (int i = 0; i < mWhiteListHosts.length(); ++i) {
                        String host = mWhiteListHosts.getString(i);
                        hostList.add(host);
                    }
                }
                if (StringUtils.isNotEmpty(confirmPageTemplateUrl)) {
                    String httpHost = StringUtils.getHost(url);
                    if (StringUtils.isNotEmpty(httpHost)) {
                        for (String endHost : hostList) {
                            if (endHost.startsWith(".")) {
                                if (httpHost.endsWith(endHost)) {
                                    ++matchCnt;
                                    break;
                                }
                            } else {
                                if (httpHost.equals(endHost)) {
                                    ++matchCnt;
                                    break;
                                }
                            }
                        }
                    }
                    if (matchCnt == 0) {
                        String encodedUrl = "";
                        try {
                            encodedUrl = URLEncoder.encode(url, "UTF-8");
                        } catch (UnsupportedEncodingException e) {
                            ErrorReporter.warn("", "ExternalUrlSecurityUtils", "failed to encode url: ", url);
                        }
                        url = confirmPageTemplateUrl.replace("{{PLACEHOLDER_URL}}", encodedUrl);
                    }
                }
            } catch (JSONException e) {
                ErrorReporter.warn("", "ExternalUrlSecurityUtils", "failed to parse config: ", rule);
            }
        }
        QuanoRenSettings.reportPageInfo("after addParams", url);

        // Loads only for CommonWebViewConfiguration configs not marked as online service, and only
        // when CorePanelHolder holds no panel, so a reused panel is not told to load here. The app
        // user agent is set right after loadUrl is issued.
        if (conf instanceof CommonWebViewConfiguration && !((CommonWebViewConfiguration) conf).mIsOnlineServie) {
            if (webPanel != null && CorePanelHolder.instance.panel == null) {
                webPanel.loadUrl(url);
                webPanel.setAPPSpecialUA();
            }
        }

        // Turns off origin display on the core web view only when the conf says so. Without a core
        // view this does nothing.
        if (conf instanceof CommonWebViewConfiguration && !((CommonWebViewConfiguration) conf).mShowOrigin) {
            disableShowOrigin();
        }
    }

    public final void setupNavigationBar() {
        // Zero means no override. The delegate's color is used only when nonzero, and
        // createNavigationBar keeps the bar's default for zero.
        int navBgColor = 0;

        QYWebDependentDelegate mDelegate = DelegateUtil.getInstance().delegate;
        if (mDelegate != null) {
            if (mDelegate.getNavBackgroundColor() != 0) {
                navBgColor = mDelegate.getNavBackgroundColor();
            }
        }

        QYWebCustomNav navBarSys = (QYWebCustomNav) createNavigationBar(navBgColor);
        this.navigationBar = navBarSys;

        // The finish button goes through handleBack(false), so it steps back in history when it
        // can, unlike the close button.
        if (navigationBar.getFinishButton() != null) {
            navigationBar.getFinishButton().setOnClickListener(
                    new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            handleBack(false);
                        }
                    }
            );
        }

        // Added after the status bar, so it follows it in outerLayout.
        outerLayout.addView((View) navigationBar);
    }

    @Override
    public QYWebCustomNav createNavigationBar(int backgroundColor) {

        QYWebCustomNav theCustomNav;

        // The tablet bar is used only on a tablet, inside a wrapped container, and when the back
        // button is not disabled.
        boolean isTabsWebView = MixUIUtils.isTabletDevice();
        isTabsWebView = isTabsWebView && isWrapped() && !(disableBackBtn());

        if (isTabsWebView) {
            theCustomNav = new QYWebNavGPad(this);
        } else {
            theCustomNav = new QYWebCustomNav(this);
        }

        theCustomNav.init(getBridge());
        if (backgroundColor != 0) {
            theCustomNav.setBackgroundColor(backgroundColor);
        }

        theCustomNav.setShouldLockTitle(titleLocked);

        // The title is hidden unless "needTitle" in mAdExtrasInfo resolves to 1. A missing key
        // leaves 0 and hides it. Malformed JSON or empty extras keep it shown.
        boolean shouldHideTitle = false;
        if (conf instanceof CommonWebViewConfiguration) {
            String adExtraInfo = ((CommonWebViewConfiguration) conf).mAdExtrasInfo;
            if (!TextUtils.isEmpty(adExtraInfo)) {
                try {
                    JSONObject json = new JSONObject(adExtraInfo);
                    String key = JsonPaths.lastSegment("needTitle");
                    int canshow = 0;
                    try {
                        canshow = JsonPaths.resolveParent("needTitle", json).getInt(key);
                    } catch (JSONException e) {
                        // a missing flag counts as not needing the title
                    }
                    if (canshow != 1) {
                        shouldHideTitle = true;
                    }
                } catch (JSONException e) {
                    // malformed extras keep the title
                }
            }
        }

        theCustomNav.setShouldHideTitle(shouldHideTitle);
        return theCustomNav;
    }

    /**
     * Goes back in web history when possible. Otherwise it notifies the feedback observers with 2,
     * then routes to the main page with KEY_PAGE_ID 0 if JsBridgeConstants.initialized is set,
     * clearing the flag so this happens only once. Failing that, it routes without a transition
     * when mFinishToMainActivity is set, or else leaves custom view mode or finishes. Neither
     * main-page branch calls finish here.
     */
    public void handleBack(Boolean closeClick) {
        backPressed = closeClick;
        ErrorReporter.info("", "QYWebDependent", "shouldGoBack");
        if (this.webPanel != null) {
            if (this.webPanel.isCanGoBack()) {
                this.webPanel.goBack();
            } else {
                FeedBackClickHelper.INSTANCE.notifyObservers(2);
                if (JsBridgeConstants.initialized) {
                    JsBridgeConstants.initialized = false;
                    ErrorReporter.info("", "QYWebDependent", "back to mainActivity");
                    QYIntent qyIntent = new QYIntent("iqiyi://router/main_page");
                    qyIntent.withParams("KEY_PAGE_ID", 0);
                    ActivityRouter.getInstance().start(this, qyIntent);
                } else if (this.conf != null
                        && this.conf instanceof CommonWebViewConfiguration
                        && ((CommonWebViewConfiguration) this.conf).mFinishToMainActivity) {
                    QYIntent qyIntent = new QYIntent("iqiyi://router/main_page");
                    ActivityRouter.getInstance().start(this, qyIntent);
                    this.overridePendingTransition(0, 0);
                } else {
                    // A visible custom view is dismissed through the chrome client, and the
                    // activity stays open.
                    if (customViewContainer.getVisibility() == View.VISIBLE) {
                        QYWebviewCorePanel panel = this.webPanel;
                        (panel != null ? panel.getWebChromeClient() : null).onHideCustomView();
                    } else {
                        this.finish();
                    }
                }
            }
        } else {
            this.finish();
        }

    }

    @Override
    public final void onStart() {
        // The panel's bridge is set before super.onStart runs. With no panel, the base bridge is
        // left as it is.
        if (webPanel != null) {
            setBridge(webPanel.getOrCreateBridge());
        }
        super.onStart();
    }

    @Override
    public void onResume() {
        super.onResume();
        // The reference is set only while this container is resumed.
        currentContainer = new WeakReference<>(this);

        // pageLifecycle is resumed before the panel and paused after it, so the two nest in
        // reverse order.
        if (this.pageLifecycle != null) {
            this.pageLifecycle.onResume();
        }

        if (this.webPanel != null) {
            this.webPanel.onResume();
        }

    }

    @Override
    public void onPause() {
        // Cleared first, so getCurrentContainer no longer returns a container that is pausing.
        currentContainer = null;

        if (this.webPanel != null) {
            this.webPanel.onPause();
        }

        if (this.pageLifecycle != null) {
            this.pageLifecycle.onPause();
        }

        super.onPause();

    }

    @Override
    public final void onStop() {
        // Cleared again in case onStop comes without a matching pause clearing it.
        currentContainer = null;
        if (this.pageLifecycle != null) {
            this.pageLifecycle.onStop();
        }

        super.onStop();

    }

    @Override
    public void onDestroy() {
        // Tears down the panel and then the delegate, which is dropped. It clears the navigation
        // bar, releases status bar state if the activity is not yet marked destroyed, triggers
        // every registered ClickAction, stops login tracking, and calls super last.
        if (null != webPanel) {
            webPanel.destroy();
        }

        if (this.wndDelegate != null) {
            this.wndDelegate.destroy();
            this.wndDelegate = null;
        }

        navigationBar = null;
        if (!QYWebContainer.this.isDestroyed()) {
            StatusBarUtils.with(this).destroy();
        }

        // Each registered ClickAction fires on every container destroy. The list is not cleared
        // here.
        Iterator iterator = ObserverListHolder.INSTANCE.items.iterator();

        while (iterator.hasNext()) {
            ClickAction observer = (ClickAction) iterator.next();
            observer.onTrigger();
        }

        if (this.userTracker != null) {
            this.userTracker.stopTracking();
        }

        super.onDestroy();

    }

    @Override
    public final boolean urlLoading(QYWebviewCorePanel panel, WebView view, String loadingUrl) {
        // Returns false for every url, so this container takes over no navigation.
        return false;
    }

    @Override
    public final void onTitleChange(QYWebviewCorePanel panel, String title) {
        // A title change calls onExit on a LifecycleCallback custom bar before forwarding the
        // title to the delegate.
        if (customNavigationBar != null && customNavigationBar instanceof LifecycleCallback) {
            ((LifecycleCallback) customNavigationBar).onExit();
        }

        if (wndDelegate != null) {
            wndDelegate.onTitleChange(this, title);
        }
    }

    @Override
    public void onProgressChange(QYWebviewCorePanel panel, int progress) {
        // Progress changes call onEnter on a LifecycleCallback custom bar before forwarding the
        // value to the delegate.
        if (customNavigationBar instanceof LifecycleCallback) {
            ((LifecycleCallback) customNavigationBar).onEnter();
        }

        if (wndDelegate != null) {
            wndDelegate.onProgressChange(this, progress);
        }
    }

    /**
     * A cached panel is detached from its old parent first, because a view with a parent cannot be
     * added to another layout. It is then rebound to this activity. Otherwise a new panel is
     * created with the conf url, or "" without a conf. The method also stores the result in
     * webPanel.
     */
    public final QYWebviewCorePanel obtainWebPanel() {
        QYWebviewCorePanel cachedPanel = CorePanelHolder.instance.panel;

        if (cachedPanel != null) {
            if (cachedPanel.getParent() != null) {
                ViewGroup parentView = (ViewGroup) (cachedPanel.getParent());
                parentView.removeView(cachedPanel);
            }

            webPanel = cachedPanel;
            cachedPanel.setHostActivity(this, null);
        } else {
            String url = null != conf ? conf.mUrl : "";
            webPanel = new QYWebviewCorePanel(this, null, getBridgeBuilder(), url);
        }

        return webPanel;
    }

    public boolean isHideNavigation() {
        return hideNavigation2;
    }

    public void setCustomNavigationBar(View view) {
        this.customNavigationBar = view;
    }

    public void disableShowOrigin() {
        if (getWebviewCore() != null) {
            getWebviewCore().setShowOrigin(false);
        }
    }

    @Override
    public void pageFinished(QYWebviewCorePanel panel, WebView view, String finishedUrl) {
        // On a wrapped tablet, the close button depends on disableBackBtn and the back button on
        // history. Elsewhere, close shows when history exists, and otherwise only when
        // mShowCloseBtn is set.
        if (null != webPanel && this.navigationBar != null) {
            if (MixUIUtils.isTabletDevice() && isWrapped()) {
                if (disableBackBtn()) {
                    this.navigationBar.showCloseButton(false);
                    this.navigationBar.showBackButton(webPanel.isCanGoBack());
                } else {
                    this.navigationBar.showCloseButton(true);
                    this.navigationBar.showBackButton(webPanel.isCanGoBack());
                }
            } else {
                // Close Btn || Back & Close Btn
                if (webPanel.isCanGoBack()) {
                    this.navigationBar.showCloseButton(true);

                } else {
                    this.navigationBar.showCloseButton(webPanel != null
                            && conf instanceof CommonWebViewConfiguration
                            && ((CommonWebViewConfiguration) conf).mShowCloseBtn);
                }
            }
        }

        // The delegate is told even when no navigation bar exists.
        if (wndDelegate != null) {
            wndDelegate.onPageFinished(panel, view, finishedUrl);
        }

    }

    /**
     * The error, resource and bridge-configuration callbacks do nothing in this container, and
     * interceptRequest returns null for every request.
     */
    @Override
    public final void receivedError(WebView view, WebResourceRequest request, WebResourceError error) {
    }

    @Override
    public final void receivedError(WebView view, int errorCode, String description, String failingUrl) {
    }

    @Override
    public final WebResourceResponse interceptRequest(WebView view, WebResourceRequest request) {
        return null;
    }

    @Override
    public final void loadResource(WebView view, String resourceUrl) {
    }

    @Override
    public final void pageStarted(QYWebviewCorePanel panel, WebView view, String startedUrl, Bitmap favicon) {
        // Page starts are only forwarded to the delegate.
        if (this.wndDelegate != null) {
            this.wndDelegate.onPageStarted(panel, view, startedUrl, favicon);
        }
    }

    @Override
    public final void configureBridge(BridgeImpl.Builder bridgeBuilder) {

    }

    @Override
    public final void onBackPressed() {
        // A system back press goes through handleBack with closeClick set to true.
        handleBack(true);
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        // Permission results go to super, then the delegate, then the panel.
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        if (wndDelegate != null) {
            wndDelegate.onRequestPermissionsResult(requestCode, permissions, grantResults);
        }

        if (webPanel != null) {
            webPanel.onRequestPermissionsResult(requestCode, permissions, grantResults);
        }

    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Results go to super, the delegate, the global delegate, the single delegate and the
        // panel, in that order, each only when present.
        super.onActivityResult(requestCode, resultCode, data);
        if (wndDelegate != null) {
            wndDelegate.onActivityResult(requestCode, resultCode, data);
        }

        if (DelegateUtil.getInstance().delegate != null) {
            DelegateUtil.getInstance().delegate.onActivityResult(requestCode, resultCode, data);
        }

        if (DelegateUtil.getInstance().singleDelegate != null) {
            DelegateUtil.getInstance().singleDelegate.activityForResulttCallback(requestCode, resultCode, data);
        }

        if (webPanel != null) {
            webPanel.onActivityResult(requestCode, resultCode, data);
        }

    }

    /**
     * Returns null when there is no panel or its web view is not a QYWebviewCore.
     */
    public final QYWebviewCore getWebviewCore() {
        View webView = webPanel != null ? webPanel.getWebview() : null;
        if (webView instanceof QYWebviewCore) return (QYWebviewCore) webView;
        else return null;

    }
}
