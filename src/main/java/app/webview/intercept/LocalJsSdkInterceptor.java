/*
 * Answers requests for the app's JS bridge SDK script with a local copy instead of the network.
 * intercept matches three script paths. When a remote switch is on, it first consults the hotfix
 * bundle directory. It then serves webview.js from assets, or a file if a path was found, and
 * appends fmp_timing.js when shouldSampleFmp picks the page for FMP timing. The bridge, or pageUrl
 * when the bridge has no URL, supplies the page URL for that sampling. The bridge also reaches the
 * JsItem whose load time is marked when the timing script is served.
 */
package app.webview.intercept;

import android.content.Context;
import android.webkit.WebResourceResponse;
import android.webkit.WebView;

import com.iqiyi.webcontainer.dependent.DelegateUtil;
import com.iqiyi.webview.webcore.BridgeImpl;
import com.velreren.baselib.utils.StringUtils;

import java.io.ByteArrayInputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Random;

import org.velreren.basecore.io.FileUtils;

import ad.delivery.WebFusionSwitch;
import app.zaldaza.ExceptionUtils2;
import app.model2.JsItem;
import app.passport.trace.LoginHelper;
import app.plugin.ItemListProvider;
import app.plugin.PluginDescriptor;
import app.webview.core.InterceptRequest;
import app.webview.core.ResourceInterceptor;
import bundle.storage.BundleDirInitializer;
import webview.bridge2.BridgeAware;
import webview.bridge2.PluginBridge;

/**
 * 接管jsSdk的请求
 */
public final class LocalJsSdkInterceptor implements ResourceInterceptor, BridgeAware {

    // 为 true 时不做 FMP 采样判断
    public boolean skipHostCheck = false;

    public BridgeImpl bridge;
    // bridge 取不到 URL 时用于 FMP 采样判断的页面 URL
    public String pageUrl;

    @Override
    public final WebResourceResponse intercept(WebView webView, InterceptRequest request) {
        // Only a substring test follows, so any URL containing one of the three script paths
        // matches, whatever its scheme or query.
        String m = StringUtils.toStr(request.url);
        Context context;
        // The bridge's context is preferred. The WebView's context is the fallback when setBridge
        // has not been called.
        if (bridge != null) {
            context = bridge.getContext();
        } else {
            context = webView.getContext();
        }
        if (!m.contains("statics-web.videoapp.example/common/jssdk/appJsBridge") && !m.contains("static.videoapp.example/js/common/appJsBridge") && !m.contains("static-d.videoapp.example/webplatform/jssdk/app")) {
            return null;
        }
        // True when the FMP timing script is appended to the served SDK.
        boolean z = false;
        try {
            String str2 = "";
            if ("1".equals(WebFusionSwitch.getWebviewSwitchValue("web_jssdk_hotfix_open"))) {
                try {
                    BundleDirInitializer initializer;
                    // Locking on the class makes the lazy singleton be created, and its dirs
                    // initialised, at most once across threads.
                    synchronized (BundleDirInitializer.class) {
                        if (BundleDirInitializer.instance == null) {
                            BundleDirInitializer created = new BundleDirInitializer();
                            created.params = new HashMap<>();
                            BundleDirInitializer.instance = created;
                            created.initDirs(context);
                        }
                        initializer = BundleDirInitializer.instance;
                    }
                    HashMap providers = (HashMap) initializer.params;
                    // 取第一个非空的提供者的列表
                    List<PluginDescriptor> items = new ArrayList<>();
                    // HashMap iteration order is unspecified, so with several non-null providers
                    // the one used is whichever the map yields first.
                    for (Object key : providers.keySet()) {
                        ItemListProvider provider = (ItemListProvider) providers.get(key);
                        if (provider != null) {
                            items = provider.getItems();
                            break;
                        }
                    }
                    // getItems may return null, which is treated like an empty list.
                    if (items != null && !items.isEmpty()) {
                        Iterator<PluginDescriptor> it = items.iterator();
                        while (true) {
                            if (it.hasNext()) {
                                it.next();
                                if (StringUtils.isNotEmpty(null)) {
                                    str2 = null;
                                    break;
                                }
                            } else {
                                break;
                            }
                        }
                    }
                } catch (Exception e) {
                    ExceptionUtils2.reportException(e);
                }
            }
            // With skipHostCheck true, z stays false and the plain SDK is served with no timing
            // script.
            if (!skipHostCheck) {
                String url = ((bridge == null || StringUtils.isEmpty(bridge.getUrl())) ? pageUrl : bridge.getUrl());
                if (shouldSampleFmp(url)) {
                    z = true;
                }
            }
            InputStream byteArrayInputStream;
            // Four cases: no usable file path gives webview.js from assets, with or without
            // fmp_timing.js; an existing file at str2 is served from disk, with or without it.
            if (!StringUtils.isNotEmpty(str2) || !new File(str2).exists()) {
                if (z) {
                    // Appending means both scripts are read fully into memory and served as one
                    // response body.
                    byteArrayInputStream = new ByteArrayInputStream((FileUtils.readAssetsFile(context, "webview.js") + FileUtils.readAssetsFile(context, "fmp_timing.js")).getBytes());
                } else {
                    byteArrayInputStream = context.getAssets().open("webview.js");
                }
            } else if (z) {
                byteArrayInputStream = new ByteArrayInputStream((FileUtils.file2String(str2) + FileUtils.readAssetsFile(context, "fmp_timing.js")).getBytes());
            } else {
                byteArrayInputStream = new FileInputStream(str2);
            }
            WebResourceResponse webResourceResponse = new WebResourceResponse("application/x-javascript", "utf-8", byteArrayInputStream);
            HashMap hashMap = new HashMap();
            hashMap.put("Access-Control-Allow-Origin", "*");
            hashMap.put("access-control-allow-headers", "*");
            hashMap.put("access-control-expose-headers", "Content-Length");
            webResourceResponse.setResponseHeaders(hashMap);
            // Without sampling or without a bridge, the response is returned without touching any
            // JsItem.
            if (!z || bridge == null) {
                return webResourceResponse;
            }
            String url2 = bridge.getUrl();
            JsItem jsItemFromMap = DelegateUtil.getInstance().getjssdkJsItemFromMap(url2);
            // Only a negative jssdkLoadTime is overwritten, so a load time already recorded is
            // kept.
            if (jsItemFromMap != null && jsItemFromMap.jssdkLoadTime < 0) {
                jsItemFromMap.jssdkLoadTime = -100;
            }
            return webResourceResponse;
        } catch (IOException e) {
            LoginHelper.logWarn("LocalJsSdkInterceptor", "intercept fail");
            return null;
        }
    }

    /**
     * Samples only hosts listed in the comma-separated web_fmp_host_white switch. An entry
     * starting with a dot matches by suffix: .example.com matches m.example.com but not
     * example.com. Any other entry must equal the host. Entries are not trimmed, so a space after
     * a comma becomes part of the next entry. A listed host then passes by the web_fmp_timing_rate
     * switch: 0 or less never, 1 or more always. A rate of 0.1 passes when nextDouble is at most
     * 0.1, about one request in ten.
     */
    public static boolean shouldSampleFmp(String url) {
        if (StringUtils.isEmpty(url)) {
            return false;
        }
        String host = StringUtils.getHost(url);
        if (StringUtils.isEmpty(host)) {
            return false;
        }
        String whiteHosts = WebFusionSwitch.getWebviewSwitchValue("web_fmp_host_white");
        if (StringUtils.isEmpty(whiteHosts)) {
            return false;
        }
        String[] hosts = whiteHosts.split(",");
        if (StringUtils.isNotEmpty(host)) {
            boolean inWhiteList = false;
            for (String whiteHost : hosts) {
                if (whiteHost.startsWith(".")) {
                    if (host.endsWith(whiteHost)) {
                        inWhiteList = true;
                        break;
                    }
                } else {
                    if (host.equals(whiteHost)) {
                        inWhiteList = true;
                        break;
                    }
                }
            }
            if (!inWhiteList) {
                return false;
            }
            double rate = StringUtils.toDouble(WebFusionSwitch.getWebviewSwitchValue("web_fmp_timing_rate"));
            if (rate <= 0) {
                return false;
            }
            return rate >= 1 || new Random().nextDouble() <= rate;
        }
        return false;
    }

    @Override
    public final void setBridge(PluginBridge pluginBridge) {
        bridge = (BridgeImpl) pluginBridge;
    }
}
