/*
 * Hosts an H5 page in a WebViewCore and connects it to native plugins through a bridge, driven by
 * the fragment lifecycle. onAttach keeps the activity and starts a BridgeImpl.Builder.
 * onCreateView inflates the layout, creates the WebViewCore and calls buildContent.
 * onActivityCreated then configures the builder with that core and the plugin classes, creates the
 * bridge and calls load. Later lifecycle callbacks (start, resume, pause, destroy) go to the
 * bridge only once it exists, so that order of calls is required.
 */
package com.iqiyi.webview.container;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import app.compat2.ThemeSupportFragment;
import app.diagnostics.WebBridgeHelper;
import logging.ErrorReporter;

import com.iqiyi.webview.core.WebViewCore;
import com.iqiyi.webview.webcore.BridgeImpl;

import webview.bridge2.PluginBridge;

/**
 * 使用该Fragment来加载H5页面，使用内部的WebViewCore容器，将H5与原生Bridge
 * H5<->Bridge<->Container
 */
public abstract class WebFragment extends ThemeSupportFragment {
    /**
     * Log tag for the warning written when onActivityCreated finds no activity.
     */
    private static final String TAG = "WebFragment";

    /**
     * Set in onAttach by casting the context, and used as the context that creates the
     * WebViewCore.
     */
    protected Activity mActivity;
    //layout
    protected FrameLayout mRootLayout;
    /**
     * Null until onCreateView runs, so configBridge depends on the view being created before
     * onActivityCreated.
     */
    protected com.iqiyi.webview.core.WebViewCore mWebViewCore;
    /**
     * Stays null if onActivityCreated finds no activity, which is why every lifecycle forward
     * checks it.
     */
    private BridgeImpl mBridge;
    /**
     * Created in onAttach around this fragment, filled by configBridge, then turned into mBridge.
     */
    private BridgeImpl.Builder mBridgeBuilder;

    public WebFragment() {
    }

    /**
     * Requires onAttach to have run first; otherwise mBridgeBuilder is null and this throws a
     * NullPointerException.
     */
    private PluginBridge createBridge() {
        mBridge = mBridgeBuilder.create();
        return mBridge;
    }

    /**
     * 配置Bridge
     *
     * @param builder
     */
    public BridgeImpl.Builder configBridge(BridgeImpl.Builder builder) {
        // onActivityCreated ignores the returned builder and creates the bridge from
        // mBridgeBuilder, so an override must configure the instance it is given.
        builder
                .setWebView(mWebViewCore)
                .addInnerPlugins(WebBridgeHelper.getPluginClasses());
        return builder;
    }

    /**
     * create the core WebView
     *
     * @param context
     * @return
     */
    public WebViewCore createWebViewCore(Context context){
        // Assigns the field as well as returning the core, so getWebViewCore and configBridge see
        // the same instance.
        mWebViewCore = new WebViewCore(context);
        return mWebViewCore;
    }

    /**
     * return bridge
     */
    public PluginBridge getBridge() {
        // Null before onActivityCreated, and stays null when the activity was missing there.
        return mBridge;
    }

    /**
     * 也可以让上层来设置
     */
    public void buildContent() {
    }

    public com.iqiyi.webview.core.WebViewCore getWebViewCore() {
        return mWebViewCore;
    }

    /**
     * 可以重载，添加更多的layout
     */
    public View inflateLayout(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // The inflated layout must contain R.id.fragment_root; otherwise onCreateView leaves
        // mRootLayout null.
        return inflater.inflate(R.layout.fragment_layout_webview, container, false);
    }

    /**
     * 加载URL,URL的加载时机比较重要，要在WebViewCore初始化完成后，在这里加载
     */
    public void load(Bundle savedInstanceState) {
        // The base version only reads the arguments; subclasses load the URL here, after the
        // bridge exists.
        getArguments();
    }

    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        // Configures first, then creates, then loads, so the page starts with the bridge and its
        // plugins already in place.
        if (mActivity != null) {
            configBridge(mBridgeBuilder);
            createBridge();
            load(savedInstanceState);
        } else {
            ErrorReporter.warn("", TAG, "WebFragment's activity is null!!!");
        }
    }

    @Override
    public void onAttach(@NonNull Context context) {
        super.onAttach(context);
        // A context that is not an Activity makes this cast throw a ClassCastException.
        mActivity = (Activity) context;
        mBridgeBuilder = new BridgeImpl.Builder(this);
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View root = inflateLayout(inflater, container, savedInstanceState);
        mRootLayout = root.findViewById(R.id.fragment_root);
        //创建Core
        createWebViewCore(mActivity);
        buildContent();
        return root;
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Lets the bridge release its plugins when the fragment is destroyed.
        if (mBridge != null) {
            mBridge.onDestroy();
        }
    }

    @Override
    public void onDetach() {
        super.onDetach();
    }

    @Override
    public void onPause() {
        super.onPause();
        // Pause, resume and start reach the bridge only after it was built in onActivityCreated.
        if (mBridge != null) {
            mBridge.onPause();
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        if (mBridge != null) {
            mBridge.onResume();
        }
    }

    @Override
    public void onStart() {
        super.onStart();
        if (mBridge != null) {
            mBridge.onStart();
        }
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
    }
}
