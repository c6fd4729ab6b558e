/*
 * Runs on the UI thread after a hide-menu bridge call. It hides the right menu of the owner's
 * navigation bar, logs the event and, when the host is a QYWebContainer, clears hideNavigation2.
 */
package com.iqiyi.webcontainer.view;

import android.app.Activity;

import logging.ErrorReporter;

import com.iqiyi.webcontainer.interactive.QYWebContainer;

final class HideMenuRunnable implements Runnable {
    final HideMenuCallback menuCallback;
    final Activity activity;

    HideMenuRunnable(HideMenuCallback menuCallback, Activity activity) {
        this.menuCallback = menuCallback;
        this.activity = activity;
    }

    public final void run() {
        // With no navigation bar nothing is hidden, nothing is logged and the container flag stays
        // as it was.
        if (menuCallback.owner.mQYWebCustomNav != null) {
            menuCallback.owner.mQYWebCustomNav.showRightMenu(false);

            ErrorReporter.info("", QYWebWndClassImpleAll.LOG_TAG, QYWebWndClassImpleAll.JSBRIDGE_HIDE_MENU );
            if (activity instanceof QYWebContainer) {
                QYWebContainer qyWebviewContainerAbstractActivity = (QYWebContainer) activity;
                qyWebviewContainerAbstractActivity.hideNavigation2 = false;
            }
        }
    }


}
