package com.velreren.xplugin.common.exceptions;

/**
 * Thrown when a plugin package cannot be loaded, e.g. when the system cannot build the plugin's
 * resources (PluginResourceLoader).
 */
public class LoadPluginException extends Exception {

    public LoadPluginException(String detailMessage) {
        super(detailMessage);
    }
}
