/*
 * Declares plugin manager operations: installing a plugin with a callback, looking up lite or
 * package info by package name, listing all plugins or a plugin's dependencies, and registering
 * action callbacks.
 */
package plugin;

import java.util.ArrayList;

import org.velreren.pluginlibrary.pm.PluginLiteInfo;
import org.velreren.pluginlibrary.pm.PluginPackageInfo;

import app.action.InstallCallbackWrapper;
import app.action.PluginManager;

public interface PluginManagerApi {
    void installPlugin(PluginLiteInfo pluginInfo, InstallCallbackWrapper callback);
    PluginLiteInfo getPluginLiteInfo(String packageName);

    PluginPackageInfo getPluginPackageInfo(String packageName);
    ArrayList getAllPlugins();

    void registerActionCallback(String packageName, PluginManager.ActionCallback callback);
    ArrayList getDependencies(String packageName);

}
