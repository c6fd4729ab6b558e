/*
 * Binder handed to the host on bind. registerCallback stores the host callback in the shared list
 * and marks the service registered, so later start messages are not delayed. It then replays the
 * beans cached so far to the host. A null callback changes nothing.
 */
package org.velreren.android.plugin.ipc;

import android.os.RemoteException;

import player.QosReporter;

/**
 * 注册回调后把service的registered置为true，之后onStartCommand中的消息不再延迟发送，
 * 并补发此前缓存的消息。
 */
public final class PluginServiceImpl extends AidlPlugService.Stub {
    public final IPCService1 service;

    public PluginServiceImpl(IPCService1 service) {
        super();
        this.service = service;
    }

    @Override
    public final void registerCallback(AidlPlugCallback callback) throws RemoteException {
        if (callback != null) {
            // Set before registering, so any start message from this point on is posted without
            // the 300 ms wait.
            service.registered = true;
            PluginIpcManager manager = PluginIpcManager.PluginIpcManagerHolder.INSTANCE;
            synchronized (manager) {
                QosReporter.logWarn("register begin,mCallbackList size=%d", manager.callbackList.getRegisteredCallbackCount());
                manager.callbackList.register(callback);
                QosReporter.logWarn("register end,mCallbackList size=%d", manager.callbackList.getRegisteredCallbackCount());
            }
            //再发送缓存的消息。
            manager.flushPendingBeans();
        }
    }
}
