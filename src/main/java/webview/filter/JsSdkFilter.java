/*
 * Item provider that returns an empty list, or null when pluginCache holds a "webview-jssdk"
 * entry; pluginCache must be set before getItems is called.
 */
package webview.filter;

import java.util.ArrayList;
import java.util.concurrent.ConcurrentHashMap;

import app.plugin.ItemListProvider;

public final class JsSdkFilter extends ItemListProvider {

    public static JsSdkFilter instance;

    public ConcurrentHashMap<String, AppHolder> pluginCache;

    @Override
    public final ArrayList getItems() {
        if (pluginCache.get("webview-jssdk") != null) {
            return null;
        }
        return new ArrayList<Object>();
    }

}
