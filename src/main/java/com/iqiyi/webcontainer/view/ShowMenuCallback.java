/*
 * Handles the show-menu bridge call by posting a ShowMenuRunnable, carrying the JSON payload and
 * JS callback, to the calling activity's UI thread.
 */
package com.iqiyi.webcontainer.view;

import android.app.Activity;

import logging.ErrorReporter;

import com.iqiyi.webcontainer.webview.QYWebviewCoreBridgerAgent;
import com.iqiyi.webcontainer.webview.QYWebviewCoreCallback;
import com.iqiyi.webcontainer.webview.QYWebviewCorePanel;

import org.json.JSONObject;

final class ShowMenuCallback implements QYWebviewCoreBridgerAgent.Callback {

    final QYWebWndClassImpleAll owner;

    ShowMenuCallback(QYWebWndClassImpleAll owner) {
        this.owner = owner;
    }

    @Override
    public final void invoke(final Activity activity, QYWebviewCorePanel panel, final JSONObject object, final QYWebviewCoreCallback jsCallback) {
        // The call is ignored when it comes from another activity, or once getRightRelativeLayout
        // has marked the right menu as used.
        if (activity != owner.getContext()
                || owner.isRightMenuHaveBeenUsed()
        ) {
            return;
        }

        synchronized (QYWebWndClassImpleAll.sLock) {
            ErrorReporter.info("", QYWebWndClassImpleAll.TAG, QYWebWndClassImpleAll.JSBRIDGE_SHOW_MENU +" will begin 。。。。。");
            // Set before posting, so onProgressChange stops placing the share icon from this point
            // on.
            owner.setShowMenu(true);
        }

        activity.runOnUiThread(new ShowMenuRunnable(this, object, activity,jsCallback));
    }
}
