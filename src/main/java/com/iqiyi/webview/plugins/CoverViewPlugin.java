/*
 * Works like the cover image plugin but for the "custom-cover-view" widget: createView and
 * updateViewPosition read geometry from the call, hand it to the panel on the main thread, and
 * resolve immediately. createView also stores the call on the created widget when that widget is a
 * NativeCoverView. The widget therefore keeps a reference to the call after this method has
 * already resolved it.
 */
package com.iqiyi.webview.plugins;

import android.os.Handler;
import android.os.Looper;

import com.iqiyi.webcontainer.nativewidget.NativeWidget;
import com.iqiyi.webcontainer.nativewidget.WidgetParams;
import com.iqiyi.webcontainer.webview.QYWebviewCorePanel;
import com.iqiyi.webview.JSObject;
import com.iqiyi.webview.Plugin;
import com.iqiyi.webview.PluginCall;
import com.iqiyi.webview.annotation.PluginMethod;
import com.iqiyi.webview.annotation.WebViewPlugin;

import coverview.NativeCoverView;

@WebViewPlugin(name = "CoverView")
public class CoverViewPlugin extends Plugin {
    public final QYWebviewCorePanel webViewPanel;

    public CoverViewPlugin(QYWebviewCorePanel webViewPanel) {
        super();
        this.webViewPanel = webViewPanel;
    }

    //自定义覆盖视图相关API
    @PluginMethod
    public void createView(final PluginCall call) {
        // Geometry is copied into final locals because the runnable reads it later on the main
        // thread.
        final int width = call.getData().optInt("width");
        final int height = call.getData().optInt("height");
        final int top = call.getData().optInt("top");
        final int left = call.getData().optInt("left");
        Handler mUIHandler = new Handler(Looper.getMainLooper());
        mUIHandler.post(new Runnable() {
            @Override
            public void run() {
                NativeWidget widget = webViewPanel.createOrUpdateNativeWidget("custom-cover-view",new WidgetParams(width ,height,top,left,call.getData()));
                // The panel may return another widget type or null; instanceof is false for null,
                // so only a NativeCoverView receives the call.
                if(widget instanceof NativeCoverView){
                    ((NativeCoverView) widget).pluginCall = call;
                }
            }
        });
        JSObject ret = new JSObject();
        ret.put("result", "success");
        // Resolving here happens before the widget exists, so it does not confirm that creation
        // succeeded.
        call.resolve();
    }

    //自定义覆盖视图相关API
    @PluginMethod
    public void updateViewPosition(final PluginCall call) {
        final int width = call.getData().optInt("width");
        final int height = call.getData().optInt("height");
        final int top = call.getData().optInt("top");
        final int left = call.getData().optInt("left");
        Handler mUIHandler = new Handler(Looper.getMainLooper());
        mUIHandler.post(new Runnable() {
            @Override
            public void run() {
                // Only the position of the "custom-cover-view" widget changes; what happens when
                // no such widget exists is left to the panel.
                webViewPanel.updateNativeWidgetPosition("custom-cover-view",new WidgetParams(width ,height,top,left,call.getData()));
            }
        });

        JSObject ret = new JSObject();
        ret.put("result", "success");
        call.resolve();
    }

}
