/*
 * Passes the system's configuration and memory callbacks on to a plugin host's own callbacks. On a
 * configuration change it also updates the plugin's resources so they follow the new
 * configuration.
 */
package plugin.runtime;

import android.content.ComponentCallbacks2;
import android.content.res.Configuration;
import android.content.res.Resources;

import app.compat3.ResourcesWrapper;

public final class ComponentCallbacksProxy implements ComponentCallbacks2 {

    public final PluginHost host;

    public ComponentCallbacksProxy(PluginHost host) {
        this.host = host;
    }

    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        host.callbacks.onConfigurationChanged(newConfig);
        // Resources
        ResourcesWrapper pluginResources = host.pluginResources;
        Resources hostResources = host.hostResources;
        // Display metrics come from the host resources when they are set, and otherwise from the
        // base resources inside the plugin wrapper.
        pluginResources.updateConfiguration(newConfig,
                hostResources != null ? hostResources.getDisplayMetrics() : pluginResources.base.getDisplayMetrics());
    }

    @Override
    public void onLowMemory() {
        host.callbacks.onLowMemory();
    }

    @Override
    public void onTrimMemory(int level) {
        host.callbacks.onTrimMemory(level);
    }
}
