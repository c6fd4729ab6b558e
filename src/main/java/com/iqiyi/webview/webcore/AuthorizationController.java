package com.iqiyi.webview.webcore;

import com.iqiyi.webview.PluginCall;

/** Decides whether a page may make a plugin call. */
public interface AuthorizationController {

    /** True when the call made from site may run. */
    boolean authorizePluginCall(PluginCall call, PluginCallSite site);
}
