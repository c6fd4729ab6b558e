/*
 * Wraps a WebViewCore, its PluginBridge and optional widgets such as a title bar, an error view
 * and a progress bar in one RelativeLayout. Builder.create makes the container and a new
 * WebViewCore, then builds the bridge from the caller's BridgeImpl.Builder with the web core
 * delegate's default plugins. It then registers the non-null widgets and lays out the children, in
 * that order, because each widget is initialised with the bridge. initDataDirectorySuffix
 * separately checks the WebView data lock file on Android 9 and later.
 */
package com.iqiyi.webview.container;

import android.app.Activity;
import android.content.Context;
import android.os.Build;
import android.util.AttributeSet;
import android.widget.RelativeLayout;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;

import com.iqiyi.webview.core.WebViewCore;
import com.iqiyi.webview.webcore.BridgeImpl;
import com.iqiyi.webview.webcore.deletate.QYWebCoreDelegateUtil;
import com.iqiyi.webview.widget.IWebErrorView;
import com.iqiyi.webview.widget.IWebWidget;
import com.iqiyi.webview.widget.WebNavigation;
import com.iqiyi.webview.widget.WebProgressBar;
import com.iqiyi.webview.widget.WebWidgetManager;

import app.diagnostics.LockFileCreator;

import java.io.File;
import java.io.RandomAccessFile;
import java.nio.channels.FileLock;
import java.util.ArrayList;
import java.util.List;

import webview.bridge2.PluginBridge;

import logging.ErrorReporter;

import url.cache.UrlCacheConfig;

/**
 * 提供统一的Web外观装饰容器
 */
public class WebContainerView extends RelativeLayout implements WebWidgetManager {
    private static final String TAG = "WebContainerView";
    protected PluginBridge mBridge;
    protected WebViewCore mWebViewCore = null;
    protected WebNavigation mWebNavigation;
    protected WebProgressBar mWebProgressBar;
    protected IWebErrorView mWebErrorView;
    /**
     * Holds widgets in the order they were added. buildContentView picks the navigation, error
     * view and progress bar from this list.
     */
    final protected List<IWebWidget> mWidgetList = new ArrayList<>();

    public static class Builder {
        public final FragmentActivity activity;
        public BridgeImpl.Builder bridgeBuilder;
        public final ArrayList<IWebWidget> widgets = new ArrayList<>();

        public Builder(FragmentActivity activity) {
            this.activity = activity;
        }

        public Builder(Fragment fragment) {
            // getActivity() is null when the fragment is not attached, which leaves activity null
            // for create.
            this.activity = fragment.getActivity();
        }

        public Builder addWidget(IWebWidget widget) {
            widgets.add(widget);
            return this;
        }

        /**
         * setBridgeBuilder must be called before create, because configBridge calls setWebView on
         * that builder.
         */
        public WebContainerView create() {
            WebContainerView container = new WebContainerView(activity);
            // The web view is created before the bridge so that configBridge can hand it to the
            // builder.
            container.createWebViewCore(activity);
            // 内部已包含特有的交互插件
            container.configBridge(bridgeBuilder);
            for (IWebWidget widget : widgets) {
                if (widget != null) {
                    container.addWidget(widget);
                }
            }
            container.buildContentView();
            return container;
        }

        public Builder setBridgeBuilder(BridgeImpl.Builder bridgeBuilder) {
            this.bridgeBuilder = bridgeBuilder;
            return this;
        }
        public Builder setConfig(UrlCacheConfig config){
            // config 未使用
            return this;
        }
    }

    private void configBridge(BridgeImpl.Builder bridgeBuilder) {
        // setWebView receives mWebViewCore as it is at this moment, and the created bridge
        // replaces any previous mBridge.
        bridgeBuilder.setWebView(mWebViewCore).addInnerPlugins(QYWebCoreDelegateUtil.getInstance().getQYWebCoreDelegate().getDefaultPlugins());
        mBridge = bridgeBuilder.create();
    }

    private void createWebViewCore(Context context) {
        mWebViewCore = new WebViewCore(context);
    }

    public WebContainerView(Context context) {
        super(context);
    }

    public WebContainerView(FragmentActivity activity) {
        super(activity);
    }

    public WebContainerView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public WebContainerView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    @Override
    public void addWidget(IWebWidget widget) {
        mWidgetList.add(widget);
    }

    public void buildContentView() {

        // The last widget of each kind in the list wins. A widget that implements more than one of
        // these types fills every slot it matches.
        for (IWebWidget widget : mWidgetList) {

            if (widget instanceof WebNavigation) {
                mWebNavigation = (WebNavigation) widget;
            }
            if (widget instanceof IWebErrorView) {
                mWebErrorView = (IWebErrorView) widget;
                // The error view starts hidden and is added to the layout in that state.
                mWebErrorView.setVisibility(GONE);
            }
            if (widget instanceof WebProgressBar) {
                mWebProgressBar = (WebProgressBar) widget;
            }
        }
        if (mWebNavigation != null) {
            // Children are added as title bar, web view, error view, then progress bar.
            // RelativeLayout draws later children over earlier ones, so the progress bar lies
            // above the error view, which lies above the web view. The view returned by each
            // widget's init(mBridge) is what gets added.
            addView(mWebNavigation.init(mBridge));
        }

        if (mWebViewCore != null) {
            addView(mWebViewCore);
        }

        if (mWebErrorView != null) {
            addView(mWebErrorView.init(mBridge));
        }
        if (mWebProgressBar != null) {
            addView(mWebProgressBar.init(mBridge));
        }
    }

    public PluginBridge getBridge() {
        return mBridge;
    }

    public IWebErrorView getErrorView() {
        return mWebErrorView;
    }

    public WebNavigation getNavigation() {
        return mWebNavigation;
    }

    public WebProgressBar getProgressBar() {
        return mWebProgressBar;
    }

    public WebViewCore getWebViewCore() {
        return mWebViewCore;
    }

    @Override
    public IWebWidget getWidget(String name) {
        // Every name gets null here, so widgets can only be reached through the typed getters.
        return null;
    }

    /**
     * 检查文件是否已被其他进程打开
     * 用于适配android 9下多进程共用webviewcore问题
     * @param activity
     */
    public void initDataDirectorySuffix(Activity activity) {
        // The check runs only on API 28 (Android 9) and later.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.P) {
            try {
                String lockFilePath = activity.getDataDir().getAbsolutePath()+"/app_webview/webview_data.lock";
                File file = new File(lockFilePath);
                // With no lock file there is nothing to check.
                if(!file.exists()){
                    return;
                }
                try (RandomAccessFile randomAccessFile = new RandomAccessFile(file, "rw")) {
                    // tryLock returns null when another program holds the lock, and throws
                    // OverlappingFileLockException when this JVM already holds it. Both cases end
                    // in deleting the file and recreating it through LockFileCreator.
                    FileLock lock = randomAccessFile.getChannel().tryLock();
                    if (lock != null) {
                        // Getting the lock means no other process holds the file, so the lock is
                        // released at once.
                        lock.close();
                    } else {
                        // file.delete() runs first, and its boolean result is passed to
                        // createLockFile as the second argument.
                        LockFileCreator.createLockFile(file, file.delete());
                    }
                } catch (Exception e) {
                    ErrorReporter.info("", "MultiProgressWebViewLock", "MultiProgressWebViewLock tryLockOrRecreateFile" + e.toString());
                    // Deletion is tried only if the file still exists; otherwise false is passed.
                    LockFileCreator.createLockFile(file, file.exists() ? file.delete() : false);
                }
            } catch (Exception e) {
                // The outer catch covers failures such as getDataDir or path building, and these
                // are only logged.
                ErrorReporter.info("", "MultiProgressWebViewLock", "MultiProgressWebViewLock tryLockOrRecreateFile fail" + e.toString());
            }
        }

    }

    public void setBridge(PluginBridge bridge) {
        mBridge = bridge;
    }

    public void setErrorView(IWebErrorView webErrorView) {
        mWebErrorView = webErrorView;
    }

    /**
     * The setters only replace fields. Views already added by buildContentView stay in the layout
     * until it runs again.
     */
    public void setNavigation(WebNavigation webNavigation) {
        mWebNavigation = webNavigation;
    }

    public void setProgressBar(WebProgressBar webProgressBar) {
        mWebProgressBar = webProgressBar;
    }

    public void setWebViewCore(WebViewCore webViewCore) {
        mWebViewCore = webViewCore;
    }
}
