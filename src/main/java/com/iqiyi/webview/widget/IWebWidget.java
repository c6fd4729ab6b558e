package com.iqiyi.webview.widget;

import android.view.View;

import webview.bridge2.PluginBridge;

/** A part of a web container's decoration (navigation, progress, error view). */
public interface IWebWidget {

    /** Binds the widget to the page's bridge and gives the view to add to the container. */
    View init(PluginBridge bridge);
}
