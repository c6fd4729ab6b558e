/*
 * Chrome client that routes page console output to logging and to a remote debug bridge, and
 * decides the page's location requests. Both console callback forms feed handleConsoleMessage. A
 * location request first meets the host's forbid flag and the switch-driven host block list, then
 * a host-set prompt dialog, and otherwise the base handling; each answer given here is reported
 * through onLocationPermissionChanged.
 */
package com.iqiyi.webcontainer.webview;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.net.Uri;
import android.webkit.ConsoleMessage;
import android.webkit.GeolocationPermissions;

import logging.ErrorReporter;

import app.quanoren.JsBridge;
import app.quanoren.QuanoRenBridge;

import ad.delivery.WebFusionSwitch;

import com.iqiyi.webview.webcore.BridgeWebChromeClient;
import com.iqiyi.webview.webcore.deletate.QYWebCoreDelegate;
import com.iqiyi.webview.webcore.deletate.QYWebCoreDelegateUtil;
import com.velreren.baselib.utils.StringUtils;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 协助QYWebviewCore处理WebChromeClient的console回调
 */
public class QYWebviewCoreChromeClient extends BridgeWebChromeClient {

    public static String TAG = "com.iqiyi.webcontainer.webview.QYWebviewCoreChromeClient";

    /** The prompt the host configured for the page's location requests (empty: the web view's own handling). */
    public String locationPermissionNotification = "";

    /** Set by the host: every location request of the page is refused. */
    public boolean forbiddenGeoPermissionRequest = false;

    public void setLocationPermissionNotification(String notification) {
        this.locationPermissionNotification = notification;
    }

    public void setForbiddenGeoPermissionRequest(boolean forbidden) {
        this.forbiddenGeoPermissionRequest = forbidden;
    }

    /**
     * A page's location request: refused when the host forbids it or the page's host is on the
     * "web_geo_permission_black_list" switch (comma-separated hosts); else, with a configured prompt,
     * the user answers it; without one the web view handles it as usual.
     */
    @Override
    public void onGeolocationPermissionsShowPrompt(final String origin, final GeolocationPermissions.Callback callback) {
        // Refusals reach the callback with retain set to false, so the web view does not remember
        // the denial for this origin.
        if (forbiddenGeoPermissionRequest || isGeoRequestBlocked(origin)) {
            callback.invoke(origin, false, false);
            onLocationPermissionChanged(false);
            return;
        }
        // The host activity comes through the bridge; without one there is no window to show a
        // dialog in.
        Activity activity = bridge == null ? null : bridge.getActivity();
        // An empty prompt or a finishing activity falls back to the base handling rather than
        // showing a dialog on an activity that is going away.
        if (StringUtils.isEmpty(locationPermissionNotification) || activity == null || activity.isFinishing()) {
            super.onGeolocationPermissionsShowPrompt(origin, callback);
            return;
        }
        // The dialog is not cancelable, so the callback is always answered by one of the two
        // buttons; a grant is not retained either.
        new AlertDialog.Builder(activity)
                .setMessage(locationPermissionNotification)
                .setCancelable(false)
                .setPositiveButton(android.R.string.ok, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        callback.invoke(origin, true, false);
                        onLocationPermissionChanged(true);
                    }
                })
                .setNegativeButton(android.R.string.cancel, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        callback.invoke(origin, false, false);
                        onLocationPermissionChanged(false);
                    }
                })
                .show();
    }

    /** Told of the answer to each location request of the page. */
    public void onLocationPermissionChanged(boolean allowed) {
        ErrorReporter.info("", TAG, "location permission " + (allowed ? "granted" : "refused"));
    }

    public static boolean isGeoRequestBlocked(String origin) {
        QYWebCoreDelegate delegate = QYWebCoreDelegateUtil.getInstance().getQYWebCoreDelegate();
        String blackList = delegate == null ? null : delegate.getGeoPermissionRequestBlackList();
        if (StringUtils.isEmpty(blackList) || StringUtils.isEmpty(origin)) {
            return false;
        }
        String host = Uri.parse(origin).getHost();
        if (StringUtils.isEmpty(host)) {
            return false;
        }
        for (String item : blackList.split(",")) {
            String blocked = item.trim();
            if (!blocked.isEmpty() && (host.equals(blocked) || host.endsWith("." + blocked))) {
                return true;
            }
        }
        return false;
    }

    /**
     * Runs for every console message, so the log switch is read each time. While the debug bridge
     * is active, the message is sent under the current message id, which is then advanced.
     */
    public static void handleConsoleMessage(String message) {
        if ("1".equals(WebFusionSwitch.getWebviewSwitchValue("webview_js_log"))) {
            ErrorReporter.warn("", "JSConsoleMessage", message);
        }

        JsBridge jsBridge = JsBridge.JsBridgeHolder.instance;
        if (jsBridge.debugging) { // remote debugging open
            jsBridge.send(jsBridge.messageId++, "console", message);
        }

        // sniff IQIYI hybird container on remote debug mode
        else {
            // Only while not debugging: a message carrying the debug-tools marker is parsed as
            // JSON, and its url and id connect the bridge before the debug handlers are
            // registered. A message that is not JSON is logged and skipped.
            if (message != null && message.contains("IQIYIMobileContainerDebugTools")) {
                try {
                    JSONObject msg = new JSONObject(message);

                    // set jsBridge data
                    JsBridge.connect(msg.optString("url"), msg.optString("id"));

                    // register the debug handlers
                    QuanoRenBridge.registerHandlers();
                } catch (JSONException e) {
                    ErrorReporter.warn("", TAG, "Init debug tools error", e);
                }
            }
        }
    }

    @Override
    public boolean onConsoleMessage(ConsoleMessage consoleMessage) {
        // Returning false leaves the message unhandled, so the web view still does its default
        // console logging.
        handleConsoleMessage(consoleMessage.message());
        return false;
    }

    @Deprecated
    @Override
    public void onConsoleMessage(String message, int lineNumber, String sourceID) {
        // Older callback form; the line number and source are dropped.
        handleConsoleMessage(message);
    }

}
