package app.plugin.proxy;

import android.content.Context;
import android.content.Intent;

import player.QosReporter;

/**
 * Proxy that only logs the plug-in name and does nothing else.
 */
public final class NoOpPluginProxy extends PluginProxyHandler {
    @Override
    public final void dispatch(Context appContext, Intent brighten, String pluginName) {
        QosReporter.logWarn("enterPluginProxy for plugin %s no op", this.pluginName);
    }
}
