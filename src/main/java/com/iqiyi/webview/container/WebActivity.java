/*
 * Hosts a WebViewCore in an activity, builds its PluginBridge lazily, and forwards lifecycle
 * callbacks, activity results, permission results, configuration changes and new intents to it.
 * onCreate obtains the web view from WebViewCoreHelper and finishes the activity if none comes
 * back. onStart fills in a missing web view, builds the bridge once from bridgeBuilder with
 * WebBridgeHelper's plugin classes, and starts it. skipBridgeCallbacks stops forwarding only for
 * results, permission results, pause, resume and destroy; the other callbacks still reach the
 * bridge.
 */
package com.iqiyi.webview.container;

import android.content.Intent;
import android.content.res.Configuration;
import android.os.Bundle;
import android.os.PersistableBundle;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;

import com.iqiyi.webview.core.WebViewCore;
import com.iqiyi.webview.core.WebViewCoreHelper;
import com.iqiyi.webview.webcore.BridgeImpl;
import com.velreren.mixui.wrap.MixWrappedActivity;

import app.diagnostics.WebBridgeHelper;

import debug.DebugLog;

import webview.bridge2.PluginBridge;

public abstract class WebActivity extends MixWrappedActivity {

    public PluginBridge bridge;
    /**
     * The builder is made with this activity at construction, so subclasses can configure it
     * before onStart builds the bridge from it.
     */
    public final BridgeImpl.Builder bridgeBuilder = new BridgeImpl.Builder(this);
    public boolean skipBridgeCallbacks = false;
    public WebViewCore webViewCore;

    public PluginBridge getBridge() {
        return bridge;
    }

    public BridgeImpl.Builder getBridgeBuilder() {
        return bridgeBuilder;
    }

    public WebViewCore getWebViewCore() {
        return webViewCore;
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, @Nullable Intent data) {
        // A true result means the bridge handled the request, and super is skipped; otherwise the
        // framework handles the result as usual.
        if (bridge != null && !skipBridgeCallbacks && bridge.onActivityResult(requestCode, resultCode, data)) {
            return;
        }
        super.onActivityResult(requestCode, resultCode, data);
    }

    @Override
    public void onAttachFragment(@NonNull Fragment fragment) {
        // NO USE
    }

    @Override
    public void onConfigurationChanged(@NonNull Configuration newConfig) {
        super.onConfigurationChanged(newConfig);
        if (bridge == null) {
            return;
        }
        bridge.onConfigurationChanged(newConfig);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        webViewCore = WebViewCoreHelper.getInstance().obtain(this);
        if (null == webViewCore) {
            // finish() does not leave this method, so the log line after it still runs.
            this.finish();
            DebugLog.error("WebActivity", "new WebViewCore failed, finish current Activity");
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        if (bridge != null && !skipBridgeCallbacks) {
            bridge.onDestroy();
        }
    }

    @Override
    public void onDetachedFromWindow() {
        if (bridge != null) {
            bridge.onDetachedFromWindow();
        }
    }

    @Override
    public void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        if (bridge != null && intent != null) {
            bridge.onNewIntent(intent);
        }
    }

    @Override
    public void onPause() {
        super.onPause();
        if (bridge != null && !skipBridgeCallbacks) {
            bridge.onPause();
        }
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        // As with activity results, a true result from the bridge consumes the permission result
        // and skips super.
        if (bridge != null && !skipBridgeCallbacks && bridge.onRequestPermissionsResult(requestCode, permissions, grantResults)) {
            return;
        }
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
    }

    @Override
    public void onRestart() {
        super.onRestart();
        if (bridge != null) {
            bridge.onRestart();
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        if (bridge != null && !skipBridgeCallbacks) {
            bridge.onResume();
        }
    }

    @Override
    public void onSaveInstanceState(@NonNull Bundle outState, @NonNull PersistableBundle outPersistentState) {
        super.onSaveInstanceState(outState, outPersistentState);
    }

    @Override
    public void onStart() {
        super.onStart();
        if (bridge == null) {
            // The web view is obtained again here if onCreate left it null, before the builder
            // receives it.
            if (getWebViewCore() == null) {
                webViewCore = WebViewCoreHelper.getInstance().obtain(this);
            }
            bridgeBuilder.setWebView(getWebViewCore())
                    .addInnerPlugins(WebBridgeHelper.getPluginClasses());
            // The bridge is built only on a start that finds none. Later starts, or a bridge
            // supplied through setBridge, are reused as they are.
            bridge = bridgeBuilder.create();
        }
        // Unlike pause and resume, start is forwarded even when skipBridgeCallbacks is set.
        bridge.onStart();
    }

    @Override
    public void onStop() {
        super.onStop();
        if (bridge != null) {
            bridge.onStop();
        }
    }

    /**
     * @param bridge PluginBridge
     */
    @Deprecated
    public void setBridge(PluginBridge bridge) {
        // A bridge set here before the first onStart stops onStart from building one from
        // bridgeBuilder.
        this.bridge = bridge;
    }

    public void setWebViewCore(WebViewCore webViewCore) {
        this.webViewCore = webViewCore;
    }
}
