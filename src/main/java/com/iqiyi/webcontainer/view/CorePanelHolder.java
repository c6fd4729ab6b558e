/*
 * Process-wide single instance holding one mutable core panel reference, which any caller may read
 * or replace.
 */
package com.iqiyi.webcontainer.view;

import com.iqiyi.webcontainer.webview.QYWebviewCorePanel;

public final class CorePanelHolder {
    public static final CorePanelHolder instance = new CorePanelHolder();
    public QYWebviewCorePanel panel;

}
