/*
 * Settles the share call from the share outcome. Result 1 resolves with the channel as type, 3
 * rejects with the cancel message, and any other value rejects with the failure message; message
 * is not used.
 */
package com.iqiyi.webview.plugins;

import com.iqiyi.webview.JSObject;
import com.iqiyi.webview.PluginCall;

import org.velreren.android.corejar.deliver.share.ShareBean;

/**
 * 分享结果回调
 */
public final class ShareResultCallback implements ShareBean.IonShareResultListener {
    
    public final PluginCall call;
    
    public ShareResultCallback(PluginCall call) {
        this.call = call;
    }
    
    @Override
    public void onShareResult(int result, String channel, String message) {
        if (result == 1) {
            JSObject jsObject = new JSObject();
            jsObject.put("type", channel);
            call.resolve(jsObject);
        } else {
            call.reject(result == 3 ? "分享取消" : "分享失败");
        }
    }
}
