/*
 * Bridge handler that subscribes the web page to its container's lifecycle events. When invoked,
 * it installs a QYPageLifecycle on the activity. Each later onResume, onPause or onStop writes its
 * event name into a shared JSON object. That object is wrapped by buildResultJson with the
 * container given at construction and sent through the callback captured at registration. Invoking
 * the handler again replaces the listener, so the earlier one is dropped.
 */
package com.iqiyi.minapp.virtual;

import android.app.Activity;

import com.iqiyi.webcontainer.dependent.QYPageLifecycle;
import com.iqiyi.webcontainer.webview.QYWebviewCoreBridgerAgent;
import com.iqiyi.webcontainer.webview.QYWebviewCoreCallback;
import com.iqiyi.webcontainer.webview.QYWebviewCorePanel;

import debug.DebugLog;

import org.json.JSONException;
import org.json.JSONObject;

public final class PageLifecycleBridge implements QYWebviewCoreBridgerAgent.Callback {

    public final VirtualAppWebviewBaseContainer container;

    public PageLifecycleBridge(VirtualAppWebviewBaseContainer container) {
        this.container = container;
    }

    @Override
    public final void invoke(Activity activity, QYWebviewCorePanel webviewCorePanel, JSONObject data, final QYWebviewCoreCallback callback) {
        // A non-container activity is logged and ignored, and any listener already installed stays
        // in place.
        if (!(activity instanceof VirtualAppWebviewBaseContainer)) {
            DebugLog.info("com.iqiyi.minapp.virtual.VirtualAppWebviewBaseContainer", "activity is null or is not VirtualAppWebviewBaseContainer type");
            return;
        }

        // All three handlers share this one object, so each event overwrites "type" before
        // sending. The same instance is passed to buildResultJson on every call.
        final JSONObject lifecycleJson = new JSONObject();
        ((VirtualAppWebviewBaseContainer)activity).pageLifecycle = new QYPageLifecycle() {

            @Override
            public final void onResume() {
                try {
                    lifecycleJson.put("type", "onResume");
                    callback.invoke(VirtualAppWebviewBaseContainer.buildResultJson(container, lifecycleJson), true);
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }

            @Override
            public final void onPause() {
                try {
                    lifecycleJson.put("type", "onPause");
                    callback.invoke(VirtualAppWebviewBaseContainer.buildResultJson(container, lifecycleJson), true);
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }

            @Override
            public final void onStop() {
                try {
                    lifecycleJson.put("type", "onStop");
                    callback.invoke(VirtualAppWebviewBaseContainer.buildResultJson(container, lifecycleJson), true);
                } catch (JSONException e) {
                    // A JSONException only skips this one event. Here it is logged through
                    // DebugLog, while the other two handlers print the stack trace.
                    DebugLog.infoObject(e, "com.iqiyi.minapp.virtual.VirtualAppWebviewBaseContainer");
                }
            }
        };
    }
}
