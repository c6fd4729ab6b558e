package com.iqiyi.webview.widget;

/** The widget a web container shows when the page fails to load. */
public interface IWebErrorView extends IWebWidget {

    void setVisibility(int visibility);
}
