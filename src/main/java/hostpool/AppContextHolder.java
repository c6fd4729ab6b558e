package hostpool;

import android.app.Application;

import androidx.collection.ArrayMap;

import com.facebook.react.bridge.ReactContext;

import java.util.HashSet;

import calrovia.host.CalroViaHost;
import com.velreren.calrovia.base.HostParamsParcel;

/**
 * The React Native host pool: one host per bizId, shared by the views that show that biz. Callers
 * read and write hostMap under the class lock.
 */
public final class AppContextHolder {
    public static Application application;
    public static final ArrayMap<String, HostRecord> hostMap = new ArrayMap<>();

    /** A cached host and the unique ids of the views attached to it. */
    public static final class HostRecord {
        public final CalroViaHost host;
        public final HashSet<String> viewIds = new HashSet<>();

        public HostRecord(CalroViaHost host, String viewId) {
            this.host = host;
            viewIds.add(viewId);
        }
    }

    public static synchronized CalroViaHost getHost(String bizId) {
        HostRecord record = hostMap.get(bizId);
        return record != null ? record.host : null;
    }

    /** The bizId of the host whose current React context is the given one; null when none. */
    public static synchronized String getSubsystemTag(ReactContext context) {
        for (int i = 0; i < hostMap.size(); i++) {
            CalroViaHost host = hostMap.valueAt(i).host;
            if (host.hasInstance() && host.getReactInstanceManager().getCurrentReactContext() == context) {
                return hostMap.keyAt(i);
            }
        }
        return null;
    }

    /** The channel of a React context is the bizId of its host. */
    public static String getChannel(ReactContext context) {
        return getSubsystemTag(context);
    }

    public static CalroViaHost createHost(Application application) {
        return new CalroViaHost(application);
    }

    public static void initHost(CalroViaHost host, HostParamsParcel params, String baseBundlePath) {
        host.bundlePath = params.bundlePath;
        // The load task reads the business bundle as an asset name or as a plain file path.
        String path = params.bundlePath;
        if (path != null && path.startsWith("assets://")) {
            host.jsBundleAssetName = path.substring("assets://".length());
        } else if (path != null && path.startsWith("file://")) {
            host.jsBundleFile = path.substring("file://".length());
        } else {
            host.jsBundleFile = path;
        }
        host.jsString = params.jsString;
        host.isDebug = params.debugMode;
        host.bundleInfo = params.bundleInfo;
        host.baseBundlePath = baseBundlePath;
    }

    /** Drops the view from its host's record; the host stays cached until trimHosts. */
    public static synchronized void removeHost(String bizId, String viewId) {
        HostRecord record = hostMap.get(bizId);
        if (record != null) {
            record.viewIds.remove(viewId);
        }
    }

    /** Destroys and drops the cached hosts that no view uses. */
    public static synchronized void trimHosts() {
        for (int i = hostMap.size() - 1; i >= 0; i--) {
            HostRecord record = hostMap.valueAt(i);
            if (record.viewIds.isEmpty()) {
                record.host.destroy();
                hostMap.removeAt(i);
            }
        }
    }
}
