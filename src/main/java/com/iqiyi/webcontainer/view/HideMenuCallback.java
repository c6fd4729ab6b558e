/*
 * Handles the hide-menu bridge call by posting a HideMenuRunnable to the calling activity's UI
 * thread, which hides the owning plugin's right title-bar menu.
 */
package com.iqiyi.webcontainer.view;

import android.app.Activity;

import com.iqiyi.webcontainer.webview.QYWebviewCoreBridgerAgent;
import com.iqiyi.webcontainer.webview.QYWebviewCoreCallback;
import com.iqiyi.webcontainer.webview.QYWebviewCorePanel;

import org.json.JSONObject;

/**
 * 右侧区域隐藏Callback
 */
final class HideMenuCallback implements QYWebviewCoreBridgerAgent.Callback {

    final QYWebWndClassImpleAll owner;

    HideMenuCallback(QYWebWndClassImpleAll owner) {
        this.owner = owner;
    }

    @Override
    public final void invoke(final Activity activity, QYWebviewCorePanel panel, JSONObject json, QYWebviewCoreCallback callback) {
        // Calls from any activity other than the owner's context are ignored, so a plugin only
        // changes its own title bar.
        if (activity != owner.getContext()
        ) {
            return;
        }
        activity.runOnUiThread(new HideMenuRunnable(this,activity));
    }
}
