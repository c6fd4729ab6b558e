/*
 * Main-thread handler that passes result notifications from plugins to callbacks kept by package
 * name. It reacts only to messages with what 1 whose object is an IPCBean. It maps the bean's what
 * to an IPCDataEnum by ordinal, and for NOTIFY_HOST with a non-empty package it runs that
 * package's ResultCallback.
 */
package org.velreren.android.plugin.ipc;

import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.text.TextUtils;

import java.util.concurrent.ConcurrentHashMap;

import org.velreren.video.module.plugin.exbean.PluginExBean;

import player.QosReporter;

public final class ResultNotifyHandler extends Handler {
    /**
     * Volatile, so a write from one thread is visible to others.
     */
    public volatile static ResultNotifyHandler instance;
    /**
     * Raw map from package name to ResultCallback; a value of any other type makes the cast in
     * handleMessage throw.
     */
    public final ConcurrentHashMap callbacks = new ConcurrentHashMap();

    public ResultNotifyHandler() {
        // Bound to the main looper, so callbacks run on the main thread whichever thread posts.
        super(Looper.getMainLooper());
    }

    @Override
    public final void handleMessage(Message message) {
        if (message.what == 1) {
            Object object = message.obj;
            if (object instanceof IPCBean) {
                IPCBean ipcBean = (IPCBean) object;
                IPCPlugNative.IPCDataEnum empty = IPCPlugNative.IPCDataEnum.DEFAULT;
                IPCPlugNative.IPCDataEnum dataEnum = IPCPlugNative.IPCDataEnum.NOTIFY_HOST;
                IPCPlugNative.IPCDataEnum[] dataEnums =
                        IPCPlugNative.IPCDataEnum.values();
                // The same ordinal lookup as ServiceHandler; an unmatched what keeps DEFAULT, so
                // nothing is notified.
                for (IPCPlugNative.IPCDataEnum value : dataEnums) {
                    if (value.ordinal() == ipcBean.what) {
                        empty = value;
                        break;
                    }
                }
                String packageName = ipcBean.pakName;
                if (empty == dataEnum &&
                        !TextUtils.isEmpty(packageName)) {
                    QosReporter.logWarn("notify result from plugin %s to host", packageName);
                    // With no entry for the package the notification is dropped without error.
                    ResultCallback resultCallback = (ResultCallback) callbacks.get(packageName);
                    if (resultCallback != null){
                    PluginExBean exBean = new PluginExBean(ipcBean.flags);
                    exBean.setPackageName(packageName);
                    exBean.setBundle(ipcBean.extras);
                        resultCallback.onResult();
                    }
                }
            }
        }
    }

}
