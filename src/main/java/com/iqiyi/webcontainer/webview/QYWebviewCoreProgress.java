package com.iqiyi.webcontainer.webview;

import android.content.Context;

import com.iqiyi.webview.widget.WebProgressBar;

/** The loading progress bar at the top of QYWebviewCorePanel. */
public class QYWebviewCoreProgress extends WebProgressBar {

    public QYWebviewCoreProgress(Context context) {
        super(context);
    }
}
