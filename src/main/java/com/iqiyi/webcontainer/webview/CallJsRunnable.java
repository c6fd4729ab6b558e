/*
 * Runs a script in a QYWebviewCore through callJs when posted to a thread, and reports any
 * exception instead of letting it reach that thread's looper.
 */
package com.iqiyi.webcontainer.webview;

import app.zaldaza.ExceptionUtils2;

public final class CallJsRunnable implements Runnable {

    public final QYWebviewCore core;
    public final String script;

    public CallJsRunnable(QYWebviewCore core, String script) {
        this.core = core;
        this.script = script;
    }

    @Override
    public final void run() {
        try {
            this.core.callJs(this.script);
        } catch (Exception e) {
            ExceptionUtils2.reportException(e);
        }
    }
}
