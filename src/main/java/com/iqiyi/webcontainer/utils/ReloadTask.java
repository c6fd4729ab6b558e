/*
 * Runnable that, when run, asks the shared QYWebviewCoreCache to reload its pre-template for the
 * stored configuration's URL. startWebView posts one to the main looper for each launch.
 */
package com.iqiyi.webcontainer.utils;

import com.iqiyi.webcontainer.conf.CommonWebViewConfiguration;
import com.iqiyi.webcontainer.webview.QYWebviewCoreCache;

public final class ReloadTask implements Runnable {

    public final CommonWebViewConfiguration configuration;

    public ReloadTask(CommonWebViewConfiguration configuration) {
        this.configuration = configuration;
    }

    @Override
    public final void run() {
        QYWebviewCoreCache.shareIntance().reloadPreTemplateUrl(this.configuration.mUrl);
    }

}
