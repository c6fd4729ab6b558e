package app.plugin.proxy;

import android.content.Context;
import android.content.Intent;

/**
 * Base class of plug-in process proxies
 */
public abstract class PluginProxy {

    /**
     * The name of the plug-in this proxy handles
     */
    public String pluginName;

    /**
     * Next proxy for processing
     */
    public PluginProxyHandler nextProxy;

    public PluginProxy() {
    }

    /**
     * Called when entering the plug-in; passes on to the next proxy by default
     */
    public void dispatch(Context appContext, Intent brighten, String pluginName) {
        if (nextProxy != null) {
            nextProxy.dispatch(appContext, brighten, pluginName);
        }
    }

    /**
     * Leaves pluginName and nextProxy null; the int argument is ignored.
     */
    public PluginProxy(int i) {
    }
}
