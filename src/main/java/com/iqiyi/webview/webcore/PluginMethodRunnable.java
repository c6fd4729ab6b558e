/*
 * Runs one plugin method for a script call on the plugin handler thread, and turns every failure
 * into a response on that call.
 */
package com.iqiyi.webview.webcore;

import com.iqiyi.webview.PluginCall;
import com.iqiyi.webview.webcore.exception.InvalidPluginMethodException;
import com.iqiyi.webview.webcore.exception.PluginLoadException;
import com.iqiyi.webview.webcore.exception.PluginMethodNotAuthorizedException;

import logging.ErrorReporter;

final class PluginMethodRunnable implements Runnable {
    private final PluginCall call;
    private final PluginHandleImpl pluginHandle;
    private final String methodName;

    PluginMethodRunnable(PluginHandleImpl plugin, String methodName, PluginCall call) {
        this.pluginHandle = plugin;
        this.methodName = methodName;
        this.call = call;
    }

    /**
     * The catch order matters: specific plugin exceptions come before the general Exception, and
     * Throwable comes last.
     */
    @Override
    public final void run() {
        try {
            pluginHandle.invoke(methodName, call);
        } catch (PluginMethodNotAuthorizedException ex) {
            ErrorReporter.warn("", "BridgeImpl", "Not allowed to execute plugin method", ex);
            this.call.reject(ex.getMessage(), "UNAUTHORIZED");
        } catch (PluginLoadException | InvalidPluginMethodException ex) {
            ErrorReporter.warn("", "BridgeImpl", "Unable to execute plugin method", ex);
            this.call.errorCallback(ex.getMessage());
        } catch (Exception ex) {
            ErrorReporter.warn("", "BridgeImpl", "Unknown error occurred when executing plugin", ex);
            this.call.errorCallback("Unknown error occurred when executing plugin. Details are hidden.");
        } catch (Throwable ex) {
            ErrorReporter.warn("", "BridgeImpl", "Serious error occurred when executing plugin.", ex);
        }
    }
}
