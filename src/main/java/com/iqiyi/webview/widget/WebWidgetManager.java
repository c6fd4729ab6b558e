package com.iqiyi.webview.widget;

/** Holds the widgets of a web container. */
public interface WebWidgetManager {

    void addWidget(IWebWidget widget);

    /** The widget registered under name, or null. */
    IWebWidget getWidget(String name);
}
