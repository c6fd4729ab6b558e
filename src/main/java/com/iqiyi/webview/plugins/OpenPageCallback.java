/*
 * Settles an openPage call from the router's callbacks. It resolves once the page has opened. On
 * an error or an unknown URL it logs a warning that includes the URL and rejects with a message.
 * beforeOpen does nothing.
 */
package com.iqiyi.webview.plugins;

import android.content.Context;

import logging.ErrorReporter;

import com.iqiyi.webview.PluginCall;

import org.velreren.video.router.callback.IRouteCallBack;

/**
 * 路由打开页面回调
 */
public final class OpenPageCallback implements IRouteCallBack {
    
    public final PluginCall call;
    
    public OpenPageCallback(PluginCall call) {
        this.call = call;
    }
    
    @Override
    public void beforeOpen(Context context, String url) {
    }
    
    @Override
    public void afterOpen(Context context, String url) {
        // Resolves with no data, and only after the router reports that the page is open.
        call.resolve();
    }
    
    @Override
    public void error(Context context, String url, Throwable e) {
        ErrorReporter.warn("", "RouterPlugin", "openPage error: ", "url: " + url, e);
        call.reject("打开页面失败");
    }
    
    @Override
    public void notFound(Context context, String url) {
        ErrorReporter.warn("", "RouterPlugin", "openPage notFound: ", "url: " + url);
        call.reject("找不到页面");
    }
}
