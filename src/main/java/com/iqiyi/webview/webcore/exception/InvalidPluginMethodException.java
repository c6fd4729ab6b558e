package com.iqiyi.webview.webcore.exception;

/** The page called a method that the plugin does not offer. */
public class InvalidPluginMethodException extends Exception {

    public InvalidPluginMethodException(String message) {
        super(message);
    }

    public InvalidPluginMethodException(String message, Throwable cause) {
        super(message, cause);
    }
}
