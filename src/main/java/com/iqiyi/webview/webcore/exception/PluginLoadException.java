package com.iqiyi.webview.webcore.exception;

/** A plugin could not be created or its method could not be run. */
public class PluginLoadException extends Exception {

    public PluginLoadException(String message) {
        super(message);
    }

    public PluginLoadException(String message, Throwable cause) {
        super(message, cause);
    }
}
