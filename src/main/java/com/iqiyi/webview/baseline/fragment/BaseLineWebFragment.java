/*
 * Builds a web page screen in a fragment from its arguments: the URL, the title text and colors,
 * and flags that hide the title bar, the progress bar and the status-bar spacer. onCreate reads
 * those arguments. buildContent assembles the views, and configBridge attaches the title bar and
 * progress bar to the bridge as web view listeners. load styles the title bar once the bridge
 * exists, and onActivityCreated starts loading the URL. Each create method stores its new view in
 * a field as well as returning it, and the add, hide and listener methods act on those shared
 * fields.
 */
package com.iqiyi.webview.baseline.fragment;

import android.graphics.Color;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.iqiyi.webview.container.WebFragment;
import com.iqiyi.webview.webcore.BridgeImpl;
import com.iqiyi.webview.widget.WebErrorView;
import com.iqiyi.webview.widget.WebNavigation;
import com.iqiyi.webview.widget.WebNavigationListener;
import com.iqiyi.webview.widget.WebProgressBar;
import com.iqiyi.webview.widget.WebProgressBarListener;
import com.velreren.baselib.utils.StringUtils;

import statusbar.StatusBarUtils;

import logging.ErrorReporter;

import app.display.DensityUtils;

public class BaseLineWebFragment extends WebFragment {
    private static final String TAG = "BaseLineWebFragment";
    private String mNavigationTitle; // 标题栏文字
    private int mNavigationTitleColor; // 标题栏文字颜色
    private int mNavigationBackground; // 标题栏背景色
    private boolean mHideNavigation; // 是否隐藏标题栏
    private boolean mHideProgressBar; // 是否隐藏进度条
    private boolean mHideStatusBar;   // 是否隐藏状态栏占位控件
    private String deepLink = "";

    private LinearLayout mWebViewContainerLayout;   // webView容器
    private WebNavigation mWebNavigation;           //标题栏
    private WebProgressBar mWebProgressBar;         // 页面加载进度条
    private LinearLayout mStatusBarLayout;          // 状态栏
    private LinearLayout mStatusBarView;             // 状态栏占位控件
    private WebErrorView mWebErrorView;
    private TextView mOriginalView;
    private String mLoadUrl;  // 待加载的url

    //从arguments接收数据
    private void handleBundle() {
        // Missing keys take the Bundle defaults: navigation_title_color and navigation_background
        // read as 0, the hide flags as false, and url and navigation_title as null. A color of 0
        // is fully transparent in ARGB, so an unset background paints nothing.
        Bundle bundle = getArguments();
        mLoadUrl = bundle.getString("url");
        mNavigationTitle = bundle.getString("navigation_title");
        mNavigationTitleColor = bundle.getInt("navigation_title_color");
        mHideNavigation = bundle.getBoolean("hide_navigation", false);
        mNavigationBackground = bundle.getInt("navigation_background", 0);
        mHideProgressBar = bundle.getBoolean("hide_progressbar", false);
        mHideStatusBar = bundle.getBoolean("hide_statusbar", false);
    }

    // 创建BaseLineWebFragment
    public static BaseLineWebFragment newInstance(Bundle bundle) {
        BaseLineWebFragment fragment = new BaseLineWebFragment();
        // The caller's bundle becomes the fragment arguments, which handleBundle reads in
        // onCreate, so every key must be in it before the fragment is shown.
        fragment.setArguments(bundle);
        return fragment;
    }

    private void setNavigationBarTitle(String title) {
        if (mWebNavigation != null) {
            mWebNavigation.setTitleText(title);
        }
    }

    // 用webNavigation的布局方法创建标题栏并设置title
    public void addNavigationBar(ViewGroup parentView) {
        if (parentView != null) {
            ErrorReporter.debug("", TAG, "addNavigationBar(): ");
            mWebNavigation = (WebNavigation) createNavigationBar();
            parentView.addView(mWebNavigation);
            // The title and the hide flag come from the arguments read in onCreate, and they are
            // applied only after the view is in its parent.
            setNavigationBarTitle(mNavigationTitle);
            hideNavigation(mHideNavigation);
        }
    }

    // 用progressBar的布局方法创建进度条并设置参数
    public void addProgressBar(ViewGroup parentView) {
        if (parentView != null) {
            ErrorReporter.debug("", TAG, "addProgressBar(): ");
            mWebProgressBar = (WebProgressBar) createProgressBar();
            parentView.addView(mWebProgressBar);
            // hide_progressbar set to true makes the bar GONE, so it takes no height above the web
            // view.
            hideProgressBar(mHideProgressBar);
        }
    }

    // 添加状态栏
    public void addStatusBar(ViewGroup parentView) {
        if (parentView != null) {
            ErrorReporter.debug("", TAG, "addStatusBar(): ");
            mStatusBarView = (LinearLayout) createStatusBar();
            parentView.addView(mStatusBarView);
            // The parent gets a fixed dark background, which shows through the spacer and anywhere
            // the title bar does not paint.
            parentView.setBackgroundColor(Color.parseColor("#191C21"));
            if (mStatusBarView != null) {
                // A true hide_statusbar flag makes the spacer GONE, so the title bar becomes the
                // first visible row of the layout.
                mStatusBarView.setVisibility(mHideStatusBar ? View.GONE : View.VISIBLE);
            }
        }
    }

    //用WebViewCore的布局方法创建webView到LinearLayout
    public void addWebViewCore(ViewGroup parentView) {
        if (parentView != null) {
            ErrorReporter.debug("", TAG, "addWebViewCore(): ");
            // In the vertical container the web view is added after the status-bar layout, so
            // MATCH_PARENT gives it the remaining height below that layout.
            parentView.addView(mWebViewCore, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
            // 禁止webView滚动
            mWebViewCore.setScrollEnable(false);
        }
    }

    @Override
    public void buildContent() {
        // 添加容器
        mWebViewContainerLayout = (LinearLayout) createWebViewContainerLayout();
        mStatusBarLayout = (LinearLayout) createStatusBarLayout();
        // The status-bar layout has to be the container's first child so that the spacer, title
        // bar and progress bar sit above the web view, which is added last.
        if (mWebViewContainerLayout != null && mStatusBarLayout != null) {
            mWebViewContainerLayout.addView(mStatusBarLayout);
        }
        // mRootLayout is inherited from WebFragment, and the whole view tree hangs from it only
        // when both exist.
        if (mRootLayout != null && mWebViewContainerLayout != null) {
            mRootLayout.addView(mWebViewContainerLayout);
        }
        // 按顺序添加控件
        addStatusBar(mStatusBarLayout);
        // Inside the vertical status-bar layout the top-to-bottom order is spacer, title bar,
        // progress bar. When mActivity was null no layouts exist, and each add call then returns
        // without doing anything.
        addNavigationBar(mStatusBarLayout);
        addProgressBar(mStatusBarLayout);
        addWebViewCore(mWebViewContainerLayout);
    }

    @Override
    public BridgeImpl.Builder configBridge(BridgeImpl.Builder bridgeBuilder) {
        super.configBridge(bridgeBuilder);
        // The listeners wrap whatever mWebNavigation and mWebProgressBar hold at this call, so
        // those widgets need to exist before the bridge is configured. The same builder is
        // returned for chaining.
        bridgeBuilder.addWebViewListener(new WebNavigationListener(mWebNavigation));
        bridgeBuilder.addWebViewListener(new WebProgressBarListener(mWebProgressBar));
        return bridgeBuilder;
    }

    //创建标题栏
    public WebNavigation createNavigationBar() {
        // With no mActivity no view is made, and the current field value, possibly null or an
        // earlier instance, is returned.
        if (mActivity != null) {
            mWebNavigation = new WebNavigation(mActivity);
        }
        return mWebNavigation;
    }

    // 创建进度条
    public WebProgressBar createProgressBar() {
        if (mActivity != null) {
            mWebProgressBar = new WebProgressBar(mActivity);
            // The progress bar is full width and 2 dp tall, converted to pixels through
            // DensityUtils.dpToPx.
            ViewGroup.LayoutParams params = new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, DensityUtils.dpToPx(mActivity, 2.0F));
            mWebProgressBar.setLayoutParams(params);
        }

        return mWebProgressBar;
    }

    public ViewGroup createStatusBar() {
        if (mActivity != null) {
            mStatusBarView = new LinearLayout(mActivity);
            int sBar = getActivity() == null ? 0 : StatusBarUtils.getStatusBarHeight(getActivity());
            // The reported system status bar height is used when it is positive. A zero or
            // negative value, including the 0 used when getActivity() is null, falls back to 24
            // dp: sBar 0 gives dpToPx(24), while sBar 72 gives 72 px.
            int height = sBar <= 0 ? DensityUtils.dpToPx(mActivity, 24.0F) : sBar;
            LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, height);
            mStatusBarView.setLayoutParams(layoutParams);
        }
        return mStatusBarView;
    }

    public ViewGroup createStatusBarLayout() {
        if (mActivity != null) {
            mStatusBarLayout = new LinearLayout(mActivity);
            // WRAP_CONTENT lets this layout grow to fit the spacer, title bar and progress bar
            // stacked vertically.
            ViewGroup.LayoutParams params = new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
            mStatusBarLayout.setLayoutParams(params);
            mStatusBarLayout.setOrientation(LinearLayout.VERTICAL);
        }
        return mStatusBarLayout;
    }

    public ViewGroup createWebViewContainerLayout() {
        if (mActivity != null) {
            mWebViewContainerLayout = new LinearLayout(mActivity);
            ViewGroup.LayoutParams params = new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
            mWebViewContainerLayout.setLayoutParams(params);
            mWebViewContainerLayout.setOrientation(LinearLayout.VERTICAL);
        }
        return mWebViewContainerLayout;
    }

    // 隐藏标题栏
    public void hideNavigation(boolean isHide) {
        if (mWebNavigation != null) {
            // true maps to GONE, which frees the bar's space, and false maps to VISIBLE.
            mWebNavigation.setVisibility(isHide ? View.GONE : View.VISIBLE);
        }
    }

    // 隐藏进度条
    public void hideProgressBar(boolean isHide) {
        if (mWebProgressBar != null) {
            mWebProgressBar.setVisibility(isHide ? View.GONE : View.VISIBLE);
        }
    }

    @Override
    public void load(Bundle bundle) {
        super.load(bundle);
        if (mWebNavigation != null) {
            // Styling waits until after super.load so that getBridge() is available for init. The
            // 42 dp params replace the title bar's earlier params, and both colors come from the
            // arguments, 0 when absent.
            mWebNavigation.init(getBridge());
            LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, DensityUtils.dpToPx(mActivity, 42.0F));
            mWebNavigation.setLayoutParams(params);
            mWebNavigation.setBackgroundColor(mNavigationBackground);
            mWebNavigation.setTitleColor(mNavigationTitleColor);
        }

    }

    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        if (mActivity != null) {
            // Loading is skipped when there is no activity or web view core, or when the url
            // argument is null or empty.
            if (mWebViewCore != null && StringUtils.isNotEmpty(mLoadUrl)) {
                mWebViewCore.loadUrl(mLoadUrl);
            }
        }
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Arguments are read right after super.onCreate, so the fields are set before view
        // creation and onActivityCreated use them.
        handleBundle();
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        return super.onCreateView(inflater, container, savedInstanceState);
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
    }

    // 移除进度条
    public void removeProgressBar(ViewGroup parentView) {
        ErrorReporter.debug("", TAG, "removeProgressBar(): ");
        if (parentView != null) {
            // Any child that is a WebProgressBar is removed. mWebProgressBar still refers to the
            // removed view, so hideProgressBar keeps acting on a detached view.
            for (int i = 0; i < parentView.getChildCount(); i++) {
                if (parentView.getChildAt(i) instanceof WebProgressBar) {
                    parentView.removeViewAt(i);
                }
            }
        }
    }
}
