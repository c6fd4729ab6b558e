/*
 * A no-op AidlPlugCallback for callers that must supply one but ignore plugin notifications.
 */
package org.velreren.android.plugin.ipc;

import android.os.RemoteException;

import org.velreren.video.module.plugin.exbean.PluginExBean;

public class SimpleAidlPlugCallback extends AidlPlugCallback.Stub {
    @Override
    public final void notifyPlugin(PluginExBean pluginExBean) throws RemoteException {

    }
}
