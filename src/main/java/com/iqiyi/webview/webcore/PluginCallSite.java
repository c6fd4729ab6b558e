package com.iqiyi.webview.webcore;

/** Where a plugin call comes from: the url of the page that made it. */
public class PluginCallSite {

    public final String url;

    public PluginCallSite(String url) {
        this.url = url;
    }
}
