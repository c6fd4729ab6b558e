/*
 * Runs the same service in a second plugin process, changing only its name and the ":plugin2"
 * suffix.
 */
package org.velreren.android.plugin.ipc;

public class IPCService2 extends IPCService1 {
    @Override
    public final String getServiceName() {
        return "IPCService2";
    }

    @Override
    public final String getPluginProcessName() {
        return getPackageName() + ":plugin2";
    }
}
