/*
 * Holds per-process IPC state shared by the plugin services: host callbacks, beans waiting for a
 * host callback, per-package enter proxies and the process name. Beans reach the host through a
 * Cable proxy created on first use. flushPendingBeans replays the waiting beans once a callback
 * registers. Incoming PluginExBeans go to the matching enter proxy, or get a bare reply through
 * the caller's callback.
 */
package org.velreren.android.plugin.ipc;

import android.os.Handler;
import android.os.Looper;
import android.os.RemoteCallbackList;
import android.os.RemoteException;
import android.text.TextUtils;

import com.iqiyi.cable.Cable;

import app.zaldaza.ExceptionUtils2;

import app.plugin6.HostPluginInfoFetcher;

import java.util.Map;
import java.util.Set;
import java.util.concurrent.ConcurrentHashMap;

import monitor.PluginStopMonitor;

import org.velreren.android.plugin.ipc.cable.IPluginInfoFetcher;
import org.velreren.video.module.plugin.exbean.PluginExBean;

import player.QosReporter;

import network2.NetworkChangeReceiver;

public final class PluginIpcManager {

    /**
     * Registration and kill both lock this manager instance.
     */
    public final RemoteCallbackList<AidlPlugCallback> callbackList =
            new RemoteCallbackList<AidlPlugCallback>();
    public final IPCDataCenter dataCenter = new IPCDataCenter();
    public IPluginInfoFetcher infoFetcher;
    /**
     * Raw map of beans held until the host callback registers; every value must be an IPCBean, or
     * the cast in flushPendingBeans throws.
     */
    public final ConcurrentHashMap pendingBeans = new ConcurrentHashMap();
    public final ConcurrentHashMap<String, AbstractPluginEnterProxy> enterProxies =
            new ConcurrentHashMap<String, AbstractPluginEnterProxy>();
    /**
     * Written by IPCService1.onCreate and read when a proxy is entered.
     */
    public String processName;

    public PluginIpcManager() {
        new Handler(Looper.getMainLooper());
    }

    public static void recyclePluginClient(IPCService1 service) {
        PluginStopMonitor.getInstance();
        // The stop monitor is notified first, then the network receiver is torn down when the
        // conditions below hold.
        PluginStopMonitor.onServiceStop();
        if (NetworkChangeReceiver.instance == null) {
            NetworkChangeReceiver receiver = NetworkChangeReceiver.getInstance(service);
            if (receiver.context != null && NetworkChangeReceiver.instance != null) {
                // Pending receiver messages are removed first so none run after the receiver is
                // unregistered.
                receiver.handler.removeMessages(1);
                try {
                    receiver.context.unregisterReceiver(receiver);
                } catch (IllegalArgumentException e) {
                    // Unregistering a receiver that is not registered throws
                    // IllegalArgumentException; it is reported so the quit path continues.
                    ExceptionUtils2.reportException(e);
                }
            }
        }
    }

    public static final class PluginIpcManagerHolder {
        /**
         * The holder idiom builds the instance once, when the holder class is first used, and
         * class initialization guarantees a single instance.
         */
        public static final PluginIpcManager INSTANCE = new PluginIpcManager();
    }

    /**
     * Locks are taken in order: manager monitor, then the map. Beans are sent in map iteration
     * order, not insertion order, and the map is cleared only after all are sent. If a send
     * throws, the clear is skipped and the beans stay for the next flush.
     */
    public synchronized final void flushPendingBeans() {
        if (pendingBeans != null) {
            synchronized (pendingBeans) {
                if (pendingBeans.size() > 0) {
                    for (Map.Entry item : (Set<Map.Entry>) pendingBeans.entrySet()) {
                        IPCBean pendingBean = (IPCBean) item.getValue();
                        if (pendingBean != null) {
                            notifyHostProcess(pendingBean);
                        }
                    }
                    pendingBeans.clear();
                }
            }
        }
    }

    public synchronized final void notifyHostProcess(IPCBean bean) {
        QosReporter.logWarn("IpcPlugin notifyHostProcess by cable");
        // The Cable proxy targets HostPluginInfoFetcher in the app's main package and is reused
        // for every later call.
        if (infoFetcher == null) {
            infoFetcher = Cable.of(IPluginInfoFetcher.class,
                    HostPluginInfoFetcher.class, Cable.getAppContext().getPackageName());
        }
        infoFetcher.notifyHostProcess(bean);
    }

    // 交给对应插件的代理处理，没有代理时通过回调返回
    public final void dispatchToPlugin(PluginExBean bean, AidlPlugCallback callback) {
        if (bean != null) {
            // Plugin bundles may hold classes only this module's loader resolves, so the loader is
            // set before anything reads the bundle.
            bean.getBundle().setClassLoader(PluginIpcManager.class.getClassLoader());
            if (!TextUtils.isEmpty(bean.getPackageName())) {
                AbstractPluginEnterProxy enterProxy = enterProxies.get(bean.getPackageName());
                if (enterProxy != null) {
                    // When an enter proxy exists it is told a bean arrived, and the caller's
                    // callback is not used.
                    enterProxy.onReceiveBean();
                    return;
                }
                if (callback != null) {
                    // The reply carries only the action and package name, not the bundle. A
                    // RemoteException, such as when the caller's process has died, is only logged.
                    PluginExBean resultBean = new PluginExBean(bean.getAction(), bean.getPackageName());
                    try {
                        callback.notifyPlugin(resultBean);
                    } catch (RemoteException e) {
                        ExceptionUtils2.printStackTrace(e);
                    }
                }
            }
        }
    }
}
