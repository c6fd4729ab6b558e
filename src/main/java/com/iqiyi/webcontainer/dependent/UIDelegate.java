/*
 * Contract for host-supplied UI: an error page view, reload and error-page click callbacks, share
 * popup creation, a bottom download view and teardown. ShareWindow asks it for a share callback
 * before falling back to the dependent delegate.
 */
package com.iqiyi.webcontainer.dependent;

import android.view.View;

import web.timing.ShareCallback;

import com.iqiyi.webcontainer.webview.QYWebviewCorePanel;

public interface UIDelegate {
    // UI & SHARE & ERRORPAGE
    interface ErrorPageOnclickCallback {
        /**
         * Single no-argument hook that implementations store and return through the error-page
         * callback setter and getter.
         */
        void callback();
    }

    void setErrorPage(View errorpage);

    View getErrorPage();

    QYWebviewCorePanel.UIReloadCallback getUIReloadCallback();

    void setUIReloadCallback(QYWebviewCorePanel.UIReloadCallback mUIReloadCallback);

    ErrorPageOnclickCallback getErrorPageOnclickCallback();

    void setErrorPageOnclickCallback(ErrorPageOnclickCallback callback);

    ShareCallback createSharePopWindow(QYWebviewCorePanel mQYWebCorePanel);
    void seBottomDownloadUI(View downloadView);
    void destroy();
}
