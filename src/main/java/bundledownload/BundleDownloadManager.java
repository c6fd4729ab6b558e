package bundledownload;

import java.util.ArrayList;
import java.util.concurrent.ConcurrentHashMap;

import app.plugin.ItemListProvider;
import app.plugin.PluginDescriptor;

/**
 * The shared bundle download manager, registered by BundleDirInitializer; it lists the bundles
 * that it holds download tasks for.
 */
public final class BundleDownloadManager extends ItemListProvider {
    public static BundleDownloadManager instance;
    public ConcurrentHashMap<String, PluginDescriptor> taskMap;

    @Override
    public ArrayList getItems() {
        return new ArrayList<>(taskMap.values());
    }
}
