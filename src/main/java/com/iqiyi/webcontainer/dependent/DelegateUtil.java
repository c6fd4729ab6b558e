/*
 * Holds one process-wide registry of host-supplied hooks and flags that the web container reads.
 * The hooks are a dependent delegate, a video controller, UI and download delegates, a wake
 * whitelist, a load-finish callback and a listener; the flags cover pwa, bottom-button hiding and
 * pingback. Fields are public, so callers may use the getters and setters or write the fields
 * directly. The forwarding helpers return null until a dependent delegate is set. URL entry
 * lookups go to the shared UrlEntryCache instance, and resetJsItemParams drops that cache's three
 * maps together with the pwa flag.
 */
package com.iqiyi.webcontainer.dependent;

import android.content.Context;

import app.model2.JsItem;

import com.iqiyi.webview.webcore.deletate.QYWebCoreDelegateUtil;
import com.iqiyi.webview.webcore.pemission.PermissionNotification;
import com.iqiyi.webview.webcore.pemission.PermissionNotificationManager;

import java.util.HashMap;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

import url.cache.UrlEntryCache;

import dorvodex.DorvoDexImpl;
import dorvodex.WebVideoController;

public class DelegateUtil {
    /**
     * Created eagerly when the class loads; getInstance always returns this same object.
     */
    public static final DelegateUtil instance = new DelegateUtil();
    public static DelegateUtil getInstance() {
        return instance;
    }

    /**
     * Set through setDelegate, which keeps only the first non-null value.
     */
    public QYWebDependentDelegate delegate = null;
    public WebVideoController baseLineBusinessDelegate = null;
    public UIDelegate uiDelegate = null;
    public SingleDelegate singleDelegate;

    public WakeWhiteListDelegate wakeWhiteListDelegate;

    public WebLoadFinishCallback webLoadFinishCallback;

    public ContainerPerAndActyRestListener perAndActyRestListener;

    public DownloadListenerDelegate downloadListenerDelegate;

    public ContainerPerAndActyRestListener getContainerPerAndActyRestListener() {
        return perAndActyRestListener;
    }

    public DownloadListenerDelegate getDownloadListenerDelegate() {
        return downloadListenerDelegate;
    }

    public WebLoadFinishCallback getWebLoadFinishCallback() {
        return webLoadFinishCallback;
    }
    public void setWebLoadFinishCallback(WebLoadFinishCallback callback) {
        this.webLoadFinishCallback = callback;
    }

    public void setDownloadListenerDelegate(
            DownloadListenerDelegate delegate) {
        this.downloadListenerDelegate = delegate;
    }

    /**
     * Replaces any listener registered earlier, so only one is held at a time.
     */
    public void registPerAndActyRestListener(
            ContainerPerAndActyRestListener containerPerAndActyRestListener) {
        this.perAndActyRestListener = containerPerAndActyRestListener;
    }

    /**
     * After this, getContainerPerAndActyRestListener returns null until a new listener is
     * registered.
     */
    public void unregistPerAndActyRestListener() {
        this.perAndActyRestListener = null;
    }

    public boolean pwa = false;

    public boolean isPwa() {
        return pwa;
    }

    public void setIspwa(boolean pwa) {
        this.pwa = pwa;
    }

    public SingleDelegate getSingleDelegate() {
        return singleDelegate;
    }

    public void setSingleDelegate(SingleDelegate singleDelegate) {
        this.singleDelegate = singleDelegate;
    }

    public UIDelegate getUIDelegate() {
        return uiDelegate;
    }

    public void setUIDelegate(UIDelegate uidelegate) {
        this.uiDelegate = uidelegate;
    }

    /**
     * Ignored while a delegate is already held. Passing null when none is held leaves the field
     * null, so a later call can still install one.
     */
    public void setDelegate(QYWebDependentDelegate dependentDelegate) {
        if(this.delegate == null) {
            delegate = dependentDelegate;
        }
    }

    /**
     * Returns the cache's concurrentEntries field as is, which is null after resetJsItemParams.
     */
    public ConcurrentHashMap<String, JsItem> getUrlTimingMap() {
        return UrlEntryCache.INSTANCE.concurrentEntries;
    }

    public JsItem getJsItemFromMap(String url) {
        return UrlEntryCache.INSTANCE.concurrentEntry(url);
    }

    /**
     * Replaces the three map fields with null rather than emptying them, so map references
     * obtained earlier still point at the old maps. It also turns pwa back off.
     */
    public void resetJsItemParams() {
        UrlEntryCache cache = UrlEntryCache.INSTANCE;
        cache.concurrentEntries = null;
        cache.plainEntries = null;
        cache.rawEntries = null;
        pwa = false;
    }

    public WebVideoController getQYBaseLineBusinessDelegate() {
        return baseLineBusinessDelegate;
    }

    /**
     * The first non-null controller is kept, but a new DorvoDexImpl is installed into the core
     * on every call, even when the controller is ignored.
     */
    public void setQYBaseLineBusinessDelegate(WebVideoController baseLineBusinessDelegate) {
        if(this.baseLineBusinessDelegate == null) {
            this.baseLineBusinessDelegate = baseLineBusinessDelegate;
        }
        QYWebCoreDelegateUtil.getInstance().setQYWebCoreDelegate(new DorvoDexImpl());
    }

    public void setWakeWhiteListDelegate(WakeWhiteListDelegate whiteListDelegate) {
        this.wakeWhiteListDelegate = whiteListDelegate;
    }

    public WakeWhiteListDelegate getWakeWhiteListDelegate() {
        return wakeWhiteListDelegate;
    }

    public boolean bottomBtnHidden;

    public void hideBottomBtn(boolean hide) {
        bottomBtnHidden = hide;
    }

    public boolean ifHideBottomBtn() {
        return bottomBtnHidden;
    }

    /**
     * Off until setShouldPingback(true) is called.
     */
    public boolean pingbackEnabled = false;
    public boolean shouldPingback() {
        return pingbackEnabled;
    }

    public void setShouldPingback(boolean b) {
        pingbackEnabled = b;
    }
    /**
     * This and the next two forwarders return null when no dependent delegate is set, so callers
     * must accept null.
     */
    public String getNetWorkApnType(Context context) {
        if (delegate != null) {
            return delegate.getNetWorkApnType(context);
        }
        return null;
    }

    public String getRemindInterval(Context context) {
        if (delegate != null) {
            return delegate.getDownloadRemindInterval(context);
        }
        return null;
    }

    public String initUserAgent() {
        if (delegate != null) {
            return delegate.initUserAgent();
        }
        return null;

    }


    /**
     * Nothing is stored here; the map goes straight to the PermissionNotificationManager
     * singleton.
     */
    public void setPermissionNotificationMap(Map<String, PermissionNotification> map) {
        PermissionNotificationManager.getInstance().setPermissionNotificationMap(map);
    }

    /**
     * Returns the cache's plainEntries field directly; it is null after resetJsItemParams.
     */
    public HashMap<String, JsItem> getjssdkUrlTimingMap() {
        return UrlEntryCache.INSTANCE.plainEntries;
    }

    /**
     * Looks the url up in the cache's plain map, the same map that getjssdkUrlTimingMap exposes.
     */
    public JsItem getjssdkJsItemFromMap(String url) {
        return UrlEntryCache.INSTANCE.plainEntry(url);
    }

}
