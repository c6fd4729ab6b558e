/*
 * Holds a bridge and a panel; setBridge stores the given PluginBridge cast to BridgeImpl, so any
 * other implementation throws ClassCastException.
 */
package app.webview.intercept;

import com.iqiyi.webcontainer.webview.QYWebviewCorePanel;
import com.iqiyi.webview.webcore.BridgeImpl;

import webview.bridge2.BridgeAware;
import webview.bridge2.PluginBridge;
import listener.SslErrorListener;

public final class WebViewBridgeHolder implements SslErrorListener, BridgeAware {

    public BridgeImpl bridge;
    public QYWebviewCorePanel panel;

    @Override
    public void setBridge(PluginBridge b) {
        bridge = (BridgeImpl) b;
    }
}
