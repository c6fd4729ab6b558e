/*
 * Connects an Android WebView to native plugins and routes calls from page script to them. The
 * Builder collects plugin classes, plugin instances, listeners, interceptors and clients. Its
 * create() builds the bridge, whose constructor configures WebSettings, installs the script
 * message handler, registers every plugin into an id-keyed map and then installs its
 * WebViewClient. Script calls reach callPluginMethod and run on a dedicated handler thread, while
 * eval, loadUrl and reload are posted back to the UI side. Host lifecycle callbacks, activity
 * results and permission results are passed to the registered plugins in registration order.
 */
package com.iqiyi.webview.webcore;

import android.app.Activity;
import android.content.ActivityNotFoundException;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.res.Configuration;
import android.net.Uri;
import android.os.Build;
import android.os.Handler;
import android.os.HandlerThread;
import android.webkit.DownloadListener;
import android.webkit.ValueCallback;
import android.webkit.WebSettings;
import android.webkit.WebView;

import androidx.annotation.NonNull;
import androidx.annotation.RequiresApi;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;

import com.iqiyi.webview.Plugin;
import com.iqiyi.webview.PluginCall;
import com.iqiyi.webview.annotation.WebViewPlugin;
import com.iqiyi.webview.webcore.deletate.QYWebCoreDelegateUtil;
import com.iqiyi.webview.webcore.exception.InvalidPluginException;
import com.iqiyi.webview.webcore.exception.PluginLoadException;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.HashSet;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;

import webview.bridge2.BridgeAware;
import webview.bridge2.BridgeConfig;
import webview.bridge2.PluginBridge;
import debug.DebugLog;
import listener.SslErrorListener;

import app.webview.core.ResourceInterceptor;
import app.webview.core.WebViewListener;
import logging.ErrorReporter;
import com.velreren.baselib.utils.StringUtils;

public class BridgeImpl implements PluginBridge {
    /**
     * Holds configuration until create() runs; nothing is applied to the WebView before then.
     */
    public static class Builder {
        public final Activity activity;
        public Fragment fragment;
        public WebView webView;
        public BridgeWebChromeClient webChromeClient;
        /**
         * Default plugin classes, added without the custom-plugin check. setPlugins swaps in the
         * caller's own list object, so later addInnerPlugin calls and create() add into that list.
         */
        public List<Class<? extends Plugin>> pluginClasses = new ArrayList();// 默认已注册插件
        /**
         * Receives unchecked instances from addInnerPluginInstance and validated ones from
         * addPluginInstance(plugin, false); create() appends innerPluginInstances to this same
         * list.
         */
        public final ArrayList<Plugin> pluginInstances = new ArrayList();// 实例化插件
        /**
         * Custom classes that passed PluginConstraintHelper or were forced; create() appends them
         * after the defaults, so they are registered later.
         */
        public final ArrayList<Class<? extends Plugin>> customPluginClasses = new ArrayList<>();//自定义注册插件
        /**
         * Instances added with forcePermitted set; they skip validation and are merged into
         * pluginInstances by create().
         */
        public final ArrayList<Plugin> innerPluginInstances = new ArrayList<>();//实例化插件

        public final ArrayList<WebViewListener> webViewListeners = new ArrayList<>();
        public SslErrorListener sslErrorListener = null;
        public final ArrayList<ResourceInterceptor> requestInterceptors = new ArrayList<>();
        public AuthorizationController authorizationController;
        public BridgeConfig config;

        public Builder(@NonNull final FragmentActivity activity) {
            this.activity = activity;
        }

        public Builder(@NonNull final Activity activity) {
            this.activity = activity;
        }

        /**
         * The activity is read from the fragment right away, and getActivity() returns null for a
         * fragment that is not attached.
         */
        public Builder(@NonNull final Fragment fragment) {
            this.activity = fragment.getActivity();
            this.fragment = fragment;
        }

        public Builder setWebView(final WebView webView) {
            this.webView = webView;
            return this;
        }

        public Builder setAuthorizationController(final AuthorizationController authorizationController) {
            this.authorizationController = authorizationController;
            return this;
        }

        public Builder setConfig(final BridgeConfig config) {
            this.config = config;
            return this;
        }

        public Builder setWebChromeClient(final BridgeWebChromeClient client) {
            webChromeClient = client;
            return this;
        }

        public Builder setDownloadListener(final DownloadListener downloadListener) {
            return this;
        }

        public Builder setSslErrorListener(final SslErrorListener listener) {
            this.sslErrorListener = listener;
            return this;
        }

        public Builder setPlugins(final List<Class<? extends Plugin>> plugins) {
            this.pluginClasses = plugins;
            return this;
        }

        /**
         * Unlike addPlugin, this skips the custom-plugin validity check.
         */
        public Builder addInnerPlugin(final Class<? extends Plugin> pluginClass) {
            this.pluginClasses.add(pluginClass);
            return this;
        }

        public Builder addInnerPlugins(final List<Class<? extends Plugin>> pluginClass) {
            for (Class<? extends Plugin> clazz : pluginClass) {
                addInnerPlugin(clazz);
            }
            return this;
        }

        public Builder addInnerPluginInstance(final @NonNull Plugin plugin) {
            this.pluginInstances.add(plugin);
            return this;
        }

        public Builder addPlugin(final Class<? extends Plugin> pluginClass) {
            return addPlugin(pluginClass, false);
        }

        public Builder addPluginInstance(final @NonNull Plugin plugin) {
            return addPluginInstance(plugin, false);
        }

        /**
         * With forcePermitted false, a class that fails isValidCustomPlugin is dropped with a
         * warning, and the builder is still returned so chained calls continue.
         */
        public Builder addPlugin(final Class<? extends Plugin> pluginClass, final boolean forcePermitted) {
            if (forcePermitted) {
                this.customPluginClasses.add(pluginClass);
            } else {
                if (PluginConstraintHelper.isValidCustomPlugin(pluginClass)) {
                    this.customPluginClasses.add(pluginClass);
                } else {
                    ErrorReporter.warn("", "BridgeImpl", "Plugin实现方式有问题，请配置Name，并保证和基础Plugin无冲突");
                    return this;
                }
            }
            return this;
        }

        public Builder addPlugins(final List<Class<? extends Plugin>> pluginsList) {
            for (Class<? extends Plugin> clazz : pluginsList) {
                addPlugin(clazz);
            }
            return this;
        }

        /**
         * Forced instances go to innerPluginInstances and validated ones to pluginInstances; both
         * end up in one list after create().
         */
        public Builder addPluginInstance(final @NonNull Plugin plugin, final boolean forcePermitted) {
            if (forcePermitted) {
                this.innerPluginInstances.add(plugin);
            } else {
                if (PluginConstraintHelper.isValidCustomPlugin(plugin.getClass())) {
                    this.pluginInstances.add(plugin);
                } else {
                    ErrorReporter.warn("", "BridgeImpl", "Plugin实现方式有问题，请配置Name，并保证和基础Plugin无冲突");
                    return this;
                }
            }
            return this;
        }

        public Builder addWebViewListener(final WebViewListener listener) {
            this.webViewListeners.add(listener);
            return this;
        }

        public Builder addWebViewListeners(final List<WebViewListener> listeners) {
            for (WebViewListener listener : listeners) {
                addWebViewListener(listener);
            }
            return this;
        }

        public Builder addRequestInterceptor(final ResourceInterceptor requestInterceptor) {
            this.requestInterceptors.add(requestInterceptor);
            return this;
        }

        public Builder addWebViewRequestInterceptors(final List<ResourceInterceptor> requestInterceptors) {
            for (ResourceInterceptor interceptor : requestInterceptors) {
                addRequestInterceptor(interceptor);
            }
            return this;
        }


        /**
         * Merges classes and instances, builds the bridge (which registers plugins during
         * construction), and only then attaches listeners, SSL handling, interceptors and the
         * chrome client.
         */
        public BridgeImpl create() {
            this.pluginClasses.addAll(customPluginClasses);
            // This is the same list object as pluginInstances, not a copy, so the addAll below
            // changes the builder's own field.
            ArrayList<Plugin> allPluginInstance = pluginInstances;
            allPluginInstance.addAll(innerPluginInstances);
            final BridgeImpl bridge = new BridgeImpl(activity, fragment, webView, pluginClasses,
                    allPluginInstance, config, authorizationController);

            // Listeners are assigned after the constructor has run, so plugins loaded during
            // construction see an empty listener list on the bridge.
            bridge.webViewListeners = webViewListeners;
            for (WebViewListener listener : webViewListeners) {
                if (listener instanceof BridgeAware) {
                    ((BridgeAware) listener).setBridge(bridge);
                }
            }
            bridge.setDownloadListener(null);
            bridge.setSslErrorListener(sslErrorListener);
            bridge.setRequestInterceptors(requestInterceptors);

            // Falls back to a plain BridgeWebChromeClient, so the WebView always gets a chrome
            // client that is bound to this bridge.
            if (webChromeClient == null) {
                bridge.setWebChromeClient(new BridgeWebChromeClient());
            } else {
                bridge.setWebChromeClient(webChromeClient);
            }
            return bridge;
        }
    }

    public final Activity activity;
    /**
     * Set only through reset(); read by getUrl().
     */
    public String url;
    public BridgeWebViewClient webViewClient;
    public BridgeWebChromeClient webChromeClient;
    public final WebView webView;
    public final Fragment fragment;
    public final BridgeConfig config;
    public final AuthorizationController authorizationController;
    public Uri startUri;
    /**
     * Started in the constructor and stopped with quitSafely() in onDestroy(); each plugin method
     * call runs on it.
     */
    public final HandlerThread handlerThread = new HandlerThread("WebViewPlugins");
    /**
     * Bound to handlerThread's looper, so runnables posted here run off the UI thread.
     */
    public Handler handler = null;

    public final List<Class<? extends Plugin>> pluginClasses;
    public final List<Plugin> pluginInstances;
    /**
     * Keyed by plugin id. Insertion order decides the order of lifecycle fan-out and which plugin
     * wins in findPluginByRequestCode and launchIntent. Registering an id again replaces the
     * earlier handle in place.
     */
    public final LinkedHashMap<String, PluginHandleImpl> plugins = new LinkedHashMap<>();
    public ArrayList<WebViewListener> webViewListeners = new ArrayList<>();
    public SslErrorListener sslErrorListener = null;
    public List<ResourceInterceptor> requestInterceptors = new ArrayList<>();

    /**
     * Setup order is config, thread, settings, message handler, plugins, and finally the
     * WebViewClient.
     */
    public BridgeImpl(Activity activity, Fragment fragment, WebView webView,
                      List<Class<? extends Plugin>> pluginClasses, ArrayList<Plugin> pluginInstances,
                      BridgeConfig config,
                      AuthorizationController authorizationController) {
        this.activity = activity;
        this.fragment = fragment;
        this.webView = webView;
        this.authorizationController = authorizationController;
        this.webViewClient = new BridgeWebViewClient(this);
        this.pluginClasses = pluginClasses;
        this.pluginInstances = pluginInstances;
        // With no config given, a default one is built that is enabled and has empty params.
        if (config == null) {
            BridgeConfig.Options options = new BridgeConfig.Options();
            options.params = new HashMap<>();
            options.enabled = true;
            config = new BridgeConfig(options);
        }
        this.config = config;

        // The thread must be started before getLooper(), which returns null for a thread that has
        // not started.
        handlerThread.start();
        handler = new Handler(handlerThread.getLooper());

        WebSettings settings = webView.getSettings();
        //设置javaScript开启
        try {
            settings.setJavaScriptEnabled(true);
        } catch (Exception e) {
            ErrorReporter.warn("", "BridgeImpl", e.getMessage());
        }
        //设置支持缩放
        settings.setBuiltInZoomControls(true);
        settings.setSupportZoom(false);
        //设置文字大小，默认为100，即标准大小
        settings.setTextZoom(100);
        settings.setLoadWithOverviewMode(true);
        settings.setDefaultTextEncodingName("UTF-8");
        //加载图片
        settings.setLoadsImagesAutomatically(true);
        //开启数据库
        settings.setDatabaseEnabled(true);
        //设置可以本地存储
        settings.setDomStorageEnabled(true);
        settings.setSaveFormData(true);
        //设置是否启用或合并视图
        settings.setUseWideViewPort(true);

        settings.setCacheMode(WebSettings.LOAD_DEFAULT);    //设置缓存模式
        settings.setSavePassword(false);

        settings.setPluginState(WebSettings.PluginState.ON);
        //如果需要自动播放视频
        settings.setMediaPlaybackRequiresUserGesture(false);
        //设置提供HTTP和HTTPS混合内容
        settings.setMixedContentMode(WebSettings.MIXED_CONTENT_ALWAYS_ALLOW);

        // If TEXT_AUTOSIZING is rejected, the layout falls back to NORMAL after the warning.
        try {
            settings.setLayoutAlgorithm(WebSettings.LayoutAlgorithm.TEXT_AUTOSIZING);
        } catch (Exception e) {
            ErrorReporter.warn("", "BridgeImpl", e.getMessage());
            settings.setLayoutAlgorithm(WebSettings.LayoutAlgorithm.NORMAL);
        }

        // Remote content debugging is turned on only when DebugLog is enabled, and it then follows
        // config.enabled, which is true for the default config.
        if (DebugLog.enabled) {
            try {
                WebView.setWebContentsDebuggingEnabled(config.enabled);
            } catch (Exception e) {
                ErrorReporter.warn("", "BridgeImpl", "fail to setWebContentsDebuggingEnabled");
            }
        }

        final MessageHandler messageHandler = new MessageHandler(this);
        // Reuses a handler already attached to a SystemWebView when template preloading is
        // enabled, and only rebinds it to this bridge. Otherwise the fresh MessageHandler is
        // exposed to page script.
        if (webView instanceof SystemWebView
                && ((SystemWebView) webView).getMessageHandler() != null
                && QYWebCoreDelegateUtil.getInstance().getQYWebCoreDelegate().isEnablePreloadTemplate()) {
            ((SystemWebView) webView).getMessageHandler().setBridge(this);
        } else {
            // Page script reaches native code through this interface name.
            webView.addJavascriptInterface(messageHandler, "__$$$_qy_native_bridge_");
        }

        // init core plugin
        registerPlugin(WebViewCorePlugin.class);

        // Instances are registered before classes. A later registration under an existing id,
        // including the core plugin's, replaces the earlier one.
        if (pluginInstances != null && pluginInstances.size() > 0) {
            for (Plugin pluginInstance : pluginInstances) {
                registerPlugin(pluginInstance);
            }
        }

        for (Class<? extends Plugin> pluginClass : pluginClasses) {
            registerPlugin(pluginClass);
        }
        // Installed only after all plugins are registered.
        webView.setWebViewClient(webViewClient);
    }


    /**
     * Scans plugins in registration order and returns the first whose annotation lists the code.
     * For example, if two plugins both declare 1001, the one registered first wins. Returns null
     * when no plugin declares it.
     */
    public final PluginHandleImpl findPluginByRequestCode(final int requestCode) {
        for (Map.Entry<String, PluginHandleImpl> item : plugins.entrySet()) {
            final PluginHandleImpl plugin = item.getValue();
            for (int reqCode : plugin.getPluginAnnotation().requestCodes()) {
                if (reqCode == requestCode) {
                    return plugin;
                }
            }
        }
        return null;
    }

    public void addWebViewListener(WebViewListener listener) {
        webViewListeners.add(listener);
        if (sslErrorListener instanceof BridgeAware) {
            ((BridgeAware) sslErrorListener).setBridge(this);
        }
    }

    /**
     * 调用 plugin 的指定方法
     *
     * @param pluginId   plugin id
     * @param methodName 要调用的方法
     * @param call       要得到的结果对象
     */
    @Override
    public void callPluginMethod(String pluginId, String methodName, PluginCall call) {
        // Returns at once; the result reaches script later through the call's callbacks.
        try {
            final PluginHandleImpl plugin = getPlugin(pluginId);
            // An unknown id is answered at once with an error callback rather than an exception.
            if (plugin == null) {
                ErrorReporter.warn("", "BridgeImpl", "unable to find plugin : " + pluginId);
                call.errorCallback("unable to find plugin : " + pluginId);
                return;
            }

            ErrorReporter.verbose("", "BridgeImpl", "callback: " + call.getCallbackId() + ", pluginId: " + plugin.getId() + ", methodName: " + methodName + ", methodData: " + call.getData().toString());
            PluginMethodRunnable methodRunnable = new PluginMethodRunnable(plugin, methodName, call);
            // The method runs on the plugin handler thread, not on the caller's thread.
            handler.post(methodRunnable);
        } catch (Exception e) {
            // Any exception raised while looking up, logging or posting is turned into an error
            // callback on the same call.
            ErrorReporter.warn("", "BridgeImpl", "callPluginMethod", "error : " + e, null);
            call.errorCallback(e.toString());
        }
    }

    @RequiresApi(api = Build.VERSION_CODES.KITKAT)
    public void eval(String js, ValueCallback<String> callback) {
        new Handler(activity.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                webView.evaluateJavascript(js, callback);
            }
        });
    }

    @Override
    public Activity getActivity() {
        return this.activity;
    }

    @Override
    public BridgeConfig getConfig() {
        return this.config;
    }

    @Override
    public Context getContext() {
        return this.activity;
    }

    public Fragment getFragment() {
        return this.fragment;
    }

    public PluginHandleImpl getPlugin(String pluginId) {
        return plugins.get(pluginId);
    }

    public List<ResourceInterceptor> getRequestInterceptors() {
        return requestInterceptors;
    }

    public SslErrorListener getSslErrorListener() {
        return sslErrorListener;
    }

    /**
     * Returns the URI for which this bridge was started.
     */
    @Override
    public Uri getStartUrl() {
        return this.startUri;
    }

    @Override
    public String getUrl() {
        return this.url;
    }

    public BridgeWebChromeClient getWebChromeClient() {
        return this.webChromeClient;
    }

    @Override
    public WebView getWebView() {
        return this.webView;
    }

    public BridgeWebViewClient getWebViewClient() {
        return this.webViewClient;
    }


    /**
     * Lets loaded plugins decide on the given URI first; web schemes are left to the WebView,
     * any other scheme is opened with a matching activity.
     *
     * @param intent the URI to be loaded
     * @return true if the load was handled here, false if the WebView should load it
     */
    public boolean launchIntent(Uri intent) {
        // Give plugins a chance to intercept the request and handle it
        for (Map.Entry<String, PluginHandleImpl> entry : plugins.entrySet()) {
            PluginHandleImpl handle = entry.getValue();
            Plugin plugin = handle.getInstance();
            if (plugin != null) {
                // Plugins are asked in registration order, and the first non-null answer is
                // returned as is.
                Boolean shouldOverride = plugin.shouldOverrideLoad(intent);
                if (shouldOverride != null) {
                    return shouldOverride;
                }
            }
        }

        // Default
        String intentString = intent.toString();
        Set<String> schemes = new HashSet<String>();
        // These schemes are left to the WebView itself.
        Collections.addAll(schemes, "http", "https", "file", "about", "javascript");
        if (schemes.contains(intent.getScheme())) {
            ErrorReporter.info("", "BridgeImpl", "Open normal url ", intent.toString());
            return false;
        }
        try {
            // For a URI such as tel:123, an ACTION_VIEW intent is built and resolved against
            // installed activities.
            Intent implicitActivityIntent = new Intent(Intent.ACTION_VIEW, intent);
            final ComponentName componentName = implicitActivityIntent.resolveActivity(getContext().getPackageManager());
            final String packageName = getContext().getPackageName();
            // If a first party activity can handle the scheme then use this instead of prompting the user
            // with a chooser.
            final boolean firstPartyActivity = (componentName != null && packageName.equals(componentName.getPackageName()));
            if (firstPartyActivity) {
                implicitActivityIntent.setPackage(packageName);
            } else{
                // Activities of other apps are started in a new task.
                implicitActivityIntent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            }
            ErrorReporter.info("", "BridgeImpl", "Will launch intent " + (firstPartyActivity ? "in this app" : "in some other app") + " for url ", intentString);
            getContext().startActivity(implicitActivityIntent);
            return true;
        } catch (ActivityNotFoundException ex) {
            ErrorReporter.warn("", "BridgeImpl", "Failed to launch intent for url ", intentString);
            // Returns true even when no activity exists, so the WebView does not try to load the
            // scheme itself.
            return true;
        }
    }

    public void loadUrl(String url) {
        // Posted to the WebView's queue so callers on any thread reach the WebView on its own
        // thread.
        webView.post(new Runnable() {
            @Override
            public void run() {
                webView.loadUrl(url);
            }
        });
    }

    @Override
    public boolean onActivityResult(int requestCode, int resultCode, Intent data) {
        // The plugin is picked by request code, and it must have a live instance for the result to
        // count as handled.
        PluginHandleImpl plugin = this.findPluginByRequestCode(requestCode);
        if (plugin != null && plugin.getInstance() != null) {
            plugin.getInstance().handleOnActivityResult(requestCode, resultCode, data);
            return true;
        }
        ErrorReporter.debug("", "BridgeImpl", "Unable to find a plugin to handle requestCode " + requestCode);
        return false;
    }

    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        // Every registered plugin is notified in registration order.
        for (Map.Entry<String, PluginHandleImpl> plugin : plugins.entrySet()) {
            plugin.getValue().getInstance().handleOnConfigurationChanged(newConfig);
        }
    }

    @Override
    public void onDestroy() {
        for (Map.Entry<String, PluginHandleImpl> plugin : plugins.entrySet()) {
            plugin.getValue().getInstance().handleOnDestroy();
        }
        // The plugins are told first; quitSafely then lets messages already due finish before the
        // plugin thread stops.
        handlerThread.quitSafely();
    }

    @Override
    public void onDetachedFromWindow() {
        // Child views are removed before the WebView is destroyed; the bridge's WebView is
        // unusable afterwards.
        webView.removeAllViews();
        webView.destroy();
    }

    @Override
    public void onNewIntent(Intent intent) {
        for (Map.Entry<String, PluginHandleImpl> plugin : plugins.entrySet()) {
            plugin.getValue().getInstance().handleOnNewIntent(intent);
        }
    }

    @Override
    public void onPause() {
        for (Map.Entry<String, PluginHandleImpl> plugin : plugins.entrySet()) {
            plugin.getValue().getInstance().handleOnPause();
        }
    }

    @Override
    public boolean onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        // Uses the same request-code lookup as onActivityResult; false means no plugin declared
        // the code.
        PluginHandleImpl plugin = this.findPluginByRequestCode(requestCode);
        if (plugin == null) {
            ErrorReporter.debug("", "BridgeImpl", "Unable to find a plugin to handle permission requestCode " + requestCode);
            return false;
        }
        plugin.getInstance().handleRequestPermissionsResult(requestCode, permissions, grantResults);
        return true;
    }

    @Override
    public void onRestart() {
        for (Map.Entry<String, PluginHandleImpl> plugin : plugins.entrySet()) {
            plugin.getValue().getInstance().handleOnRestart();
        }
    }

    @Override
    public void onResume() {
        for (Map.Entry<String, PluginHandleImpl> plugin : plugins.entrySet()) {
            plugin.getValue().getInstance().handleOnResume();
        }
    }

    @Override
    public void onStart() {
        for (Map.Entry<String, PluginHandleImpl> plugin : plugins.entrySet()) {
            plugin.getValue().getInstance().handleOnStart();
        }
    }

    @Override
    public void onStop() {
        for (Map.Entry<String, PluginHandleImpl> plugin : plugins.entrySet()) {
            plugin.getValue().getInstance().handleOnStop();
        }
    }

    public void onVisible(boolean visible) {
        for (Map.Entry<String, PluginHandleImpl> plugin : plugins.entrySet()) {
            plugin.getValue().getInstance().onVisible(visible);
        }
    }

    /**
     * Registers an array of plugins.
     *
     * @param pluginArray
     */
    public void registerPlugins(Class<? extends Plugin>[] pluginArray) {
        for (Class<? extends Plugin> pluginClass : pluginArray) {
            registerPlugin(pluginClass);
        }
    }

    public void registerPlugin(Class<? extends Plugin> pluginClass) {
        registerPlugin(null, pluginClass);
    }

    public void registerPlugin(Plugin plugin) {
        registerPlugin(plugin, plugin.getClass());
    }

    /**
     * The id is the annotation's name, or the class's simple name when that name is empty, so a
     * class FooPlugin with a blank name registers as "FooPlugin".
     */
    public void registerPlugin(Plugin plugin, Class<? extends Plugin> pluginClass) {
        final WebViewPlugin pluginAnnotation = pluginClass.getAnnotation(WebViewPlugin.class);
        String pluginId = pluginAnnotation.name();

        if (!StringUtils.isNotEmpty(pluginId)) {
            pluginId = pluginClass.getSimpleName();
        }

        ErrorReporter.debug("", "BridgeImpl", "Registering plugin: " + pluginId);

        try {
            // A given instance is wrapped directly; otherwise the handle is built from the class.
            if (plugin != null) {
                this.plugins.put(pluginId, new PluginHandleImpl(this, plugin));
            } else {
                this.plugins.put(pluginId, new PluginHandleImpl(this, pluginClass));
            }
        } catch (InvalidPluginException ex) {
            ErrorReporter.warn("", "BridgeImpl", "NativePlugin " + pluginClass.getName() + " is invalid. Ensure the @WebViewPlugin annotation exists on the plugin class " +
                    "and the class extends Plugin");
        } catch (PluginLoadException e) {
            ErrorReporter.warn("", "BridgeImpl", "NativePlugin " + pluginClass.getName() + " failed to load", e);
        }

    }

    public void reload() {
        webView.post(new Runnable() {
            @Override
            public void run() {
                webView.reload();
            }
        });
    }

    public void removeWebViewListener(WebViewListener listener) {
        webViewListeners.remove(listener);
    }

    /**
     * 页面刷新，记录当前 url
     *
     * @param url
     */
    public void reset(String url) {
        // Records the current page URL, which getUrl() returns.
        this.url = url;
    }

    public void setDownloadListener(DownloadListener downloadListener) {
        if (sslErrorListener instanceof BridgeAware) {
            ((BridgeAware) sslErrorListener).setBridge(this);
        }
        webView.setDownloadListener(null);
    }

    /**
     * Stores the given list itself and binds every BridgeAware interceptor to this bridge.
     */
    public void setRequestInterceptors(List<ResourceInterceptor> requestInterceptors) {
        this.requestInterceptors = requestInterceptors;
        for (ResourceInterceptor interceptor : requestInterceptors) {
            if (interceptor instanceof BridgeAware) {
                ((BridgeAware) interceptor).setBridge(this);
            }
        }
    }

    /**
     * A BridgeAware listener is bound to this bridge as soon as it is set.
     */
    public void setSslErrorListener(SslErrorListener sslErrorListener) {
        this.sslErrorListener = sslErrorListener;
        if (sslErrorListener instanceof BridgeAware) {
            ((BridgeAware) sslErrorListener).setBridge(this);
        }
    }


    public void setStartUri(Uri uri) {
        startUri = uri;
    }

    /**
     * The client is bound to the bridge before it is installed; null skips binding but is still
     * passed to the WebView.
     */
    public void setWebChromeClient(BridgeWebChromeClient client) {
        this.webChromeClient = client;
        if (this.webChromeClient != null) {
            this.webChromeClient.setBridge(this);
        }
        this.webView.setWebChromeClient(client);
    }

    /**
     * The new client is installed as is and is not given the bridge here.
     */
    public void setWebViewClient(BridgeWebViewClient client) {
        this.webViewClient = client;
        this.webView.setWebViewClient(client);
    }

    @Override
    public void eval(String js) {
        // Runs on the main looper. If evaluateJavascript throws, the script is run through a
        // javascript: URL instead, and its result is discarded either way.
        new Handler(activity.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                try {
                    webView.evaluateJavascript(js, null);
                } catch (Exception e) {
                    webView.loadUrl("javascript:" + js);
                }
            }
        });
    }
}
