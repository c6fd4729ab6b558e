/*
 * Result handle for one bridge call. invoke wraps the result with its status and handle, reports
 * and logs it, and then dispatchToJs sends it to the page's invoke function on the view's thread.
 * The view is held weakly, so a pending callback does not keep it alive.
 */
package com.iqiyi.webcontainer.webview;

import java.lang.ref.WeakReference;
import java.util.HashMap;

import logging.ErrorReporter;
import app.quanoren.JsBridge;
import app.quanoren.QuanoRenSettings;

import com.velreren.baselib.utils.StringUtils;

import org.json.JSONException;
import org.json.JSONObject;

public class QYWebviewCoreCallback {

    /**
     * Stays null when the callback is built with a null view, and in that case invoke always
     * returns false.
     */
    public WeakReference<QYWebviewCore> coreRef = null;
    public final int handle;
    public final String name;

    public QYWebviewCoreCallback(QYWebviewCore qywv, int handle, String name) {
        this.handle = handle;
        this.name = name;
        if (null != qywv) {
            this.coreRef = new WeakReference<>(qywv);
        }
    }

    public void dispatchToJs(QYWebviewCore qywv, JSONObject resp) {
        final String javaScript = "if (QIYI&&QIYI.invoke) QIYI.invoke(" + resp.toString() + ");";
        // Posting runs the script on the view's UI thread, and the page-side guard skips it when
        // the invoke function is missing.
        qywv.post(new CallJsRunnable(qywv, javaScript));
    }

    public boolean invoke(JSONObject params, boolean status) {
        if (null != this.coreRef) {
            QYWebviewCore qywv = this.coreRef.get();
            // Returns false without doing anything once the view has been garbage collected.
            if (null != qywv) {
                JSONObject resp = new JSONObject();
                try {
                    resp.put("status", status);
                    resp.put("handle", this.handle);
                    resp.put("result", params);

                    final JsBridge jsBridge = JsBridge.JsBridgeHolder.instance;
                    if (jsBridge.debugging) {
                        String json = resp.toString();
                        // While the debug bridge is active, the same payload is also sent to it
                        // under the next message id.
                        jsBridge.send(jsBridge.messageId++, "nativeCallback", json);
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }

                // add debug page info
                String reportTag = name + "_RESULT";
                String reportMsg = resp.toString();
                QuanoRenSettings.reportPageInfo(reportTag, reportMsg);

                // log the callback result
                String logMsg = StringUtils.isEmpty(name) ? "" : name + ",    " + resp.toString();
                ErrorReporter.info("", "QYWebviewCoreCallback", logMsg);

                dispatchToJs(qywv, resp);
                return true;
            }
        }
        return false;
    }

    public boolean invoke(HashMap params, boolean status) {
        return invoke(new JSONObject(params), status);
    }
}
