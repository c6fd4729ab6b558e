package org.velreren.android.plugin.ipc.cable;

import java.util.Map;

import org.velreren.android.plugin.ipc.IPCBean;

/** What a plugin process asks of the host process over Cable (implemented there by HostPluginInfoFetcher). */
public interface IPluginInfoFetcher {

    /** Values of the given keys for the plugin pkg. */
    Map getInfo(String pkg, String[] keys);

    /** Tells the host process about a plugin IPC result. */
    void notifyHostProcess(IPCBean bean);
}
