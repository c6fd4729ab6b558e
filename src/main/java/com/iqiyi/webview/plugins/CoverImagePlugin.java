/*
 * Lets a page place a native cover image over the web view and then move it. Both methods read
 * width, height, top and left from the call, post the widget change to the main thread, and
 * resolve at once. The widget is keyed by the type name "custom-cover-image": createImage creates
 * or updates it, and updateImagePosition repositions it.
 */
package com.iqiyi.webview.plugins;

import android.os.Handler;
import android.os.Looper;

import com.iqiyi.webcontainer.nativewidget.WidgetParams;
import com.iqiyi.webcontainer.webview.QYWebviewCorePanel;
import com.iqiyi.webview.JSObject;
import com.iqiyi.webview.Plugin;
import com.iqiyi.webview.PluginCall;
import com.iqiyi.webview.annotation.PluginMethod;
import com.iqiyi.webview.annotation.WebViewPlugin;

@WebViewPlugin(name = "CoverImage")
public class CoverImagePlugin extends Plugin {
    public final QYWebviewCorePanel webViewPanel;

    public CoverImagePlugin(QYWebviewCorePanel webViewPanel) {
        this.webViewPanel = webViewPanel;
    }

    //自定义图片相关API
    @PluginMethod
    public void createImage(final PluginCall call) {
        // optInt yields 0 for absent keys, so a call with no geometry gives a zero-sized widget at
        // 0,0.
        final int width = call.getData().optInt("width");
        final int height = call.getData().optInt("height");
        final int top = call.getData().optInt("top");
        final int left = call.getData().optInt("left");

        // View changes must run on the main looper; the call resolves before the runnable runs, so
        // success only means the request was queued.
        Handler mUIHandler = new Handler(Looper.getMainLooper());
        mUIHandler.post(new Runnable() {
            @Override
            public void run() {
                // The full call data travels with the geometry inside WidgetParams, so any extra
                // options reach the widget.
                webViewPanel.createOrUpdateNativeWidget("custom-cover-image",new WidgetParams(width ,height,top,left,call.getData()));
            }
        });
        JSObject ret = new JSObject();
        ret.put("result", "success");
        call.resolve();
    }

    //自定义图片相关API
    @PluginMethod
    public void updateImagePosition(final PluginCall call) {
        // Same fields as createImage; the values are final locals so the anonymous runnable can
        // read them later on the main thread.
        final int width = call.getData().optInt("width");
        final int height = call.getData().optInt("height");
        final int top = call.getData().optInt("top");
        final int left = call.getData().optInt("left");
        Handler mUIHandler = new Handler(Looper.getMainLooper());
        mUIHandler.post(new Runnable() {
            @Override
            public void run() {
                webViewPanel.updateNativeWidgetPosition("custom-cover-image",new WidgetParams(width ,height,top,left,call.getData()));
            }
        });
        JSObject ret = new JSObject();
        ret.put("result", "success");
        call.resolve();
    }
}
