/*
 * Resolves the share call with {type: "custom", position} when a custom item that SharePlugin
 * built from customShareArray is tapped.
 */
package com.iqiyi.webview.plugins;

import com.iqiyi.webview.JSObject;
import com.iqiyi.webview.PluginCall;

import org.velreren.android.corejar.deliver.share.ShareBean;

/**
 * 自定义分享项点击回调
 */
public final class ShareItemClickCallback implements ShareBean.IOnCustomizedShareItemClickListener {
    
    public final PluginCall call;
    
    public ShareItemClickCallback(PluginCall call) {
        this.call = call;
    }
    
    @Override
    public void onCustomizedShareItemClick(int position) {
        JSObject jsObject = new JSObject();
        jsObject.put("type", "custom");
        jsObject.put("position", position);
        // The same call is also handed to ShareResultCallback by SharePlugin.
        call.resolve(jsObject);
    }
}
