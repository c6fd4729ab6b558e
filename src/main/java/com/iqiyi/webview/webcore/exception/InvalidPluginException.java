package com.iqiyi.webview.webcore.exception;

/** A plugin class lacks its @WebViewPlugin annotation. */
public class InvalidPluginException extends Exception {

    public InvalidPluginException(String message) {
        super(message);
    }

    public InvalidPluginException(String message, Throwable cause) {
        super(message, cause);
    }
}
