/*
 * Picks the share callback for a panel: the UI delegate's result when that delegate exists and
 * returns non-null, otherwise the dependent delegate's result, otherwise null.
 */
package com.iqiyi.webcontainer.dependent;

import web.timing.ShareCallback;

import com.iqiyi.webcontainer.webview.QYWebviewCorePanel;

public class ShareWindow{

    public static ShareCallback createSharePopWindow(QYWebviewCorePanel mQYWebCorePanel) {
        // When it succeeds, the UI delegate's method is invoked twice, once for the test and once
        // for the returned value.
        if(DelegateUtil.getInstance().getUIDelegate()!=null && DelegateUtil.getInstance().getUIDelegate().createSharePopWindow(mQYWebCorePanel)!=null) {
            return DelegateUtil.getInstance().getUIDelegate().createSharePopWindow(mQYWebCorePanel);
        } else if (DelegateUtil.getInstance().delegate != null) {
            return DelegateUtil.getInstance().delegate.createSharePopWindow(mQYWebCorePanel);
        }

        return null;
    }
}
