package com.iqiyi.webview.core;

import android.view.View;

/** Told of each scroll of a web view (the view, the new and the old scroll position). */
public interface IScrollChangeListener {

    void onScrollChange(View v, int scrollX, int scrollY, int oldScrollX, int oldScrollY);
}
