/*
 * Keeps a small pool of off-screen WebViews that have already loaded an offline template page, so
 * a page the page cache accepts can start from a warm view. preloadTemplate fills the pool on the
 * main thread's idle queue up to preCacheCount. obtain hands out and removes the first pooled view
 * and triggers a refill, and reloadPreTemplateUrl then switches such a view to the real url.
 * Pooled views use a swappable context wrapper so they can be rebound to the caller's context, and
 * they are held only by soft references.
 */
package com.iqiyi.webcontainer.webview;

import android.content.Context;
import android.content.MutableContextWrapper;
import android.net.Uri;
import android.os.Build;
import android.os.Handler;
import android.os.Looper;
import android.os.MessageQueue;

import com.iqiyi.webview.core.WebViewCore;
import com.iqiyi.webview.webcore.MessageHandler;
import com.velreren.baselib.utils.StringUtils;
import com.velreren.baselib.utils.device.DeviceUtil;

import app.zaldaza.ExceptionUtils2;
import app.offline.ResMapLookup;
import app.webcache2.PageCache;
import logging.ErrorReporter;
import ad.delivery.WebFusionSwitch;

import java.io.File;
import java.lang.ref.SoftReference;
import java.util.ArrayList;

import org.velreren.basecore.jobquequ.JobManagerUtils;
import org.velreren.context.QyContext;

public class QYWebviewCoreCache {
    public static QYWebviewCoreCache shareInstance = null;

    /**
     * Target pool size used by every refill. preCache replaces it, so a later obtain refills to
     * the last value given.
     */
    public int preCacheCount = 1;

    /**
     * Entries are removed only by obtain, so a reference the garbage collector has cleared stays
     * in the list and still counts toward the pool size.
     */
    public final ArrayList<SoftReference<QYWebviewCore>> cachedCores =
            new ArrayList<>();

    /**
     * Get a shared instance of the QYWebviewCoreCache class.
     */
    public synchronized static QYWebviewCoreCache shareIntance() {
        if (shareInstance == null) {
            shareInstance = new QYWebviewCoreCache();
        }
        return shareInstance;
    }

    /**
     * 离屏WebView加载策略
     */
    public final void preloadTemplate(final Context context) {
        // Nothing is preloaded unless the preload switch is on and the template page resolves to a
        // local file that exists; any lookup error counts as not downloaded.
        if (!WebFusionSwitch.isWebPreloadTemplateEnabled()) {
            return;
        }
        /* 是否已经下载lehuoNoRuntimeTemplate.html资源 */
        boolean templateCached = false;
        try {
            String localPath = ResMapLookup.resolveUrl(Uri.encode("https://pages.iqiyi.com/lehuo/offine/lehuoNoRuntimeTemplate.html"));
            if (StringUtils.isNotEmpty(localPath)) {
                templateCached = new File(localPath).exists();
            }
        } catch (Exception e) {
            // 视为未下载
        }
        if (!templateCached) {
            return;
        }
        /* 判断当前设备是否支持预创建WebView */
        if (!DeviceUtil.isLowEndDevice(context)) {
            // Low-end devices skip preloading. On the first call there is no queue yet, so one of
            // the branches below picks the main thread's queue and calls this method again, and
            // that call then takes this branch.
            if (pendingQueue != null) {
                this.pendingQueue.addIdleHandler(new MessageQueue.IdleHandler() {
                    @Override
                    public boolean queueIdle() {
                        // 离屏WebView创建时其Context为Application
                        int count = preCacheCount - cachedCores.size();
                        // Creates only the shortfall: a target of 2 with 1 pooled view creates one
                        // view, and a zero or negative shortfall creates none.
                        for (int i = 0; i < count; i++) {
                            QYWebviewCore webViewCore = null;
                            try {
                                // The view starts on the application context inside a
                                // MutableContextWrapper so that obtain can later swap in the
                                // caller's context.
                                webViewCore = new QYWebviewCore(new MutableContextWrapper(context.getApplicationContext()));
                                MessageHandler messageHandler = new MessageHandler(null);
                                webViewCore.setMessageHandler(messageHandler);
                                webViewCore.addJavascriptInterface(messageHandler, "__$$$_qy_native_bridge_");
                                webViewCore.setWebViewClient(new PreloadWebViewClient());
                                // This load lets PreloadWebViewClient record the host and template
                                // flag that obtain and reloadPreTemplateUrl check.
                                webViewCore.loadUrl("https://pages.iqiyi.com/lehuo/offine/lehuoNoRuntimeTemplate.html");
                            } catch (Throwable e) {
                                // 创建/加载WebView异常
                                ExceptionUtils2.reportThrowable(e);
                            }
                            // A view whose setup failed part way is still pooled if it was
                            // constructed.
                            if (webViewCore != null) {
                                /* 保持软引用 */
                                cachedCores.add(new SoftReference<>(webViewCore));
                            }
                        }
                        /* mark it should be executed once only. */
                        return false;
                    }

                });
            } else if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
                // From API 23 the main looper's queue can be read from any thread.
                this.pendingQueue = android.os.Looper.getMainLooper().getQueue();
                preloadTemplate(context);
            } else if (Looper.getMainLooper() == Looper.myLooper()) {
                // Before API 23 the queue is reachable only through Looper.myQueue, so this branch
                // applies only when already on the main thread.
                this.pendingQueue = Looper.myQueue();
                preloadTemplate(context);
            } else {
                // From any other thread the work is posted to the main thread as a CacheInitTask.
                new Handler(Looper.getMainLooper()).post(new CacheInitTask(this, context));
            }
        }
    }

    /**
     * Set once and then reused, so later calls add their idle handlers to the same queue.
     */
    public MessageQueue pendingQueue = null;

    public boolean isCacheListEmpty() {
        return this.cachedCores.isEmpty();
    }

    public void delayPreCache(final long delayMillis) {
        if (!WebFusionSwitch.isWebPreloadTemplateEnabled()) {
            return;
        }
        // Runs preCache with the application context after delayMillis, keeping the current target
        // count.
        JobManagerUtils.postRunnable(new Runnable() {
            @Override
            public void run() {
                preCache(QyContext.getAppContext());
            }
        }, 1, delayMillis, "", "DelayPreloadWebView");
    }


    public void preCache(Context context) {
        preCache(context, preCacheCount);
    }

    public void preCache(Context context, int cacheCount) {
        // Any exception from preloading is reported and not rethrown.
        this.preCacheCount = cacheCount;
        try {
            preloadTemplate(context);
        } catch (Exception e) {
            ExceptionUtils2.reportException(e);
        }
    }

    /**
     * 当 url 指向的是预下载的离线页时，尝试获取当前实例类。失败时会尝试创建新的实例。
     */
    public QYWebviewCore obtain(Context context, String url) {
        // Returns null for a null context or if anything below throws; urls the page cache does
        // not accept always get a new view.
        if (context == null) return null;

        try {
            /* 通过url判断缓存是否存在 */
            if (!PageCache.getInstance().isEligible(url)) {
                /* Cache不存在则构建全新WebView */
                return new QYWebviewCore(context);
            } else {
                QYWebviewCore webViewCore = null;
                if (this.cachedCores.size() > 0) {
                    // Always takes the oldest entry. If its view was collected or has not finished
                    // loading the template, a fresh view is built instead, and the stale entry is
                    // still dropped.
                    final SoftReference<QYWebviewCore> item = this.cachedCores.get(0);
                    webViewCore = item.get();
                    if (webViewCore != null && webViewCore.isPreloadTemplate()) {
                        /* 把离屏WebView的Context重置为当前Context */
                        if (webViewCore.getContext() instanceof MutableContextWrapper) {
                            ((MutableContextWrapper) webViewCore.getContext()).setBaseContext(context);
                        }
                    } else {
                        webViewCore = new QYWebviewCore(context);
                    }
                    this.cachedCores.remove(0);
                } else {
                    // 找不到预创建的 core，实时创建一个
                    webViewCore = new QYWebviewCore(context);
                }
                // Each hand-out on the eligible path schedules a refill of the pool.
                preloadTemplate(context);
                return webViewCore;
            }
        } catch (Throwable e) {
            ErrorReporter.warn("", "QYWebviewCoreCache", "fail to create QYWebviewCore");
            return null;
        }
    }

    public void reloadPreTemplateUrl(String url) {
        // Peeks at the first pooled view without removing it; a cleared reference passes null,
        // which the overload ignores.
        if (this.cachedCores.size() > 0) {
            final SoftReference<QYWebviewCore> item = this.cachedCores.get(0);
            QYWebviewCore webViewCore = item.get();
            reloadPreTemplateUrl(webViewCore, url, true);
        }
    }

    /**
     * 重新加载含有本地 content 的 url
     */
    public void reloadPreTemplateUrl(WebViewCore webViewCore, String webViewUrl, boolean needReSetWebViewClient) {
        /* 通过url判断缓存是否存在 */
        if (PageCache.getInstance().isEligible(webViewUrl)) {
            /* 同一个预创建的WebView只替换一次 */
            if (webViewCore != null && !webViewCore.isReplacedUrl()) {
                // An empty origin host means the template page has not finished loading, so the
                // view is left as it is.
                if (StringUtils.isNotEmpty(webViewCore.getOriginHost())) {
                    // The flag is set before loading, so any later call on the same view does
                    // nothing.
                    webViewCore.setReplacedUrl(true);
                    /* 如果当前webCore的原始host与待加载的url的host一致，则直接使用replaceState进行加载 */
                    if (webViewCore.getOriginHost().equals(StringUtils.parseHost(webViewUrl))) {
                        // When the host matches the template's, the current history entry is
                        // replaced in place.
                        webViewCore.replaceStateWithUrl(webViewUrl);
                    } else {
                        // A different host needs the new client so that requests for this url go
                        // through the preload interceptor.
                        if (needReSetWebViewClient) {
                            /* 替换掉离屏WebView自己的webViewClient */
                            webViewCore.setWebViewClient(
                                    new ReplacedUrlWebViewClient(webViewUrl));
                        }
                        webViewCore.replaceWithUrl(webViewUrl);
                    }
                }
            }
        }
    }

    public void destroy() {
    }
}
