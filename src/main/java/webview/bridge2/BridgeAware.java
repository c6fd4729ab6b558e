/*
 * Lets an object receive a PluginBridge through setBridge.
 */
package webview.bridge2;

public interface BridgeAware {
    
    void setBridge(PluginBridge bridge);
}
