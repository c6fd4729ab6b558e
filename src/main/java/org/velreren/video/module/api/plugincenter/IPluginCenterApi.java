package org.velreren.video.module.api.plugincenter;

import android.content.Context;
import android.content.Intent;

import org.velreren.video.module.plugincenter.exbean.PluginObserver;

/** The plugin-center module as other modules call it (ModuleManager.getModule("plugincenter", IPluginCenterApi.class)). */
public interface IPluginCenterApi {
    boolean isPluginInstalled(String packageName);

    /** Starts downloading a plugin; reason is logged with the download. */
    void downloadPlugin(String packageName, String reason);

    /** Starts the plugin with the intent (its target class set on it). */
    void startPlugin(Context context, String packageName, Intent intent);

    void registerObserver(PluginObserver observer);

    void unregisterObserver(PluginObserver observer);
}
