package com.iqiyi.webview.webcore.exception;

/** The page is not allowed to call the plugin method. */
public class PluginMethodNotAuthorizedException extends Exception {

    public PluginMethodNotAuthorizedException(String message) {
        super(message);
    }

    public PluginMethodNotAuthorizedException(String message, Throwable cause) {
        super(message, cause);
    }
}
