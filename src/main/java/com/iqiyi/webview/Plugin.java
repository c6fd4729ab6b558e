/*
 * Base class for bridge plugins. The bridge is injected through setBridge and the handle through
 * setPluginHandle, and both must be set before getContext, getActivity, getConfig or the
 * permission and activity helpers are used, since these dereference them. The lifecycle and result
 * hooks are empty, so subclasses override only what they need.
 */
package com.iqiyi.webview;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.res.Configuration;
import android.net.Uri;

import androidx.core.app.ActivityCompat;

import webview.bridge2.BridgeAware;
import webview.bridge2.BridgeConfig;
import webview.bridge2.Identifiable;
import webview.bridge2.JsonHolder;
import webview.bridge2.PluginBridge;

import org.json.JSONObject;

public abstract class Plugin implements BridgeAware {

    public PluginBridge bridge;
    public Identifiable pluginHandle;

    public Context getContext() {
        return this.bridge.getContext();
    }
    
    public Activity getActivity() {
        return this.bridge.getActivity();
    }

    public PluginBridge getBridge() {
        return this.bridge;
    }

    public Identifiable getPluginHandle() {
        return pluginHandle;
    }

    public void load() {}

    @Override
    public void setBridge(PluginBridge bridge) {
        this.bridge = bridge;
    }

    public void setPluginHandle(Identifiable pluginHandle) {
        this.pluginHandle = pluginHandle;
    }

    /**
     * Looks up this plugin's params entry by its handle id; a plugin with no entry gets a new
     * empty JsonHolder on each call rather than null.
     */
    public JsonHolder getConfig() {
        BridgeConfig bridgeConfig = this.bridge.getConfig();
        String id = this.pluginHandle.getId();
        JsonHolder config = (JsonHolder) bridgeConfig.params.get(id);
        return config == null ? new JsonHolder(new JSONObject()) : config;
    }

    public void onVisible(boolean isVisible) {}

    public void requestPermission(String permission, int requestCode) {
        // Wraps the single permission in an array and makes the same ActivityCompat request as
        // requestPermissions.
        ActivityCompat.requestPermissions(this.getActivity(), new String[]{permission}, requestCode);
    }

    public void requestPermissions(String[] permissions, int requestCode) {
        ActivityCompat.requestPermissions(this.getActivity(), permissions, requestCode);
    }

    public void startActivityForResult(Intent intent, int requestCode) {
        this.getActivity().startActivityForResult(intent, requestCode);
    }

    public void handleOnActivityResult(int requestCode, int resultCode, Intent data) {}

    public void handleRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {}

    public void handleOnNewIntent(Intent intent) {}

    public void handleOnRestart() {}

    public void handleOnStart() {}

    public void handleOnResume() {}

    public void handleOnPause() {}

    public void handleOnStop() {}

    public void handleOnDestroy() {}

    public void handleOnConfigurationChanged(Configuration newConfig) {}

    /**
     * The boxed return type lets the default be null, neither true nor false.
     */
    public Boolean shouldOverrideLoad(Uri url) {
        return null;
    }
}
