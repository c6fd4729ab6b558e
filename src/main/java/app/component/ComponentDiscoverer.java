/*
 * Reads the metadata of the configured service from the package manager and collects the names of
 * registrar classes declared there. Each name found is wrapped in an AdFakeViewPagerRowModel. Any
 * lookup failure (no PackageManager, no service info, an unknown package, or no metadata) is
 * logged and produces an empty result instead of an exception.
 */
package app.component;

import android.app.Service;
import android.content.ComponentName;
import android.content.Context;
import android.content.pm.PackageManager;
import android.content.pm.ServiceInfo;
import android.os.BaseBundle;
import android.util.Log;

import androidx.annotation.VisibleForTesting;

import com.google.mlkit.common.internal.MlKitComponentDiscoveryService;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

/**
 * Class responsible for discovering components from ComponentRegistrars.
 */
public final class ComponentDiscoverer<T> {
    public final ServiceConfig config;
    public final Context context;

    @VisibleForTesting
    public ComponentDiscoverer(Context context, ServiceConfig config) {
        this.context = context;
        this.config = config;
    }


    public final ArrayList<AdFakeViewPagerRowModel> discoverRegistrars() {

        ArrayList<AdFakeViewPagerRowModel> result = new ArrayList<>();
        Context context = this.context;
        Class<? extends Service> service = config.serviceClass;
        // Discover registrars from manifest.
        BaseBundle metadata = null;
        try {
            PackageManager packageManager = context.getPackageManager();
            if (packageManager == null) {
                Log.w("ComponentDiscovery", "Context has no PackageManager.");
            } else {
                // Flag 128 is PackageManager.GET_META_DATA; without it, info.metaData would not be
                // filled in.
                ServiceInfo info = packageManager.getServiceInfo(new ComponentName(context, service), 128);
                if (info == null) {
                    Log.w("ComponentDiscovery", service + " has no service info.");
                } else {
                    metadata = info.metaData;
                }
            }
        } catch (PackageManager.NameNotFoundException e) {
            Log.w("ComponentDiscovery", "Application info not found.");
        }

        List<String> names;
        if (metadata == null) {
            Log.w("ComponentDiscovery", "Could not retrieve metadata, returning empty list of registrars.");
            names = Collections.emptyList();
        } else {
            names = new ArrayList();
            for (String key : metadata.keySet()) {
                // A key counts only when its value is exactly the ComponentRegistrar marker and
                // the key has the "com.google.firebase.components:" prefix. For example, key
                // "com.google.firebase.components:a.b.FooRegistrar" with the marker value yields
                // "a.b.FooRegistrar". Keys with other values are skipped.
                if ("com.google.firebase.components.ComponentRegistrar".equals(metadata.get(key))
                        && key.startsWith("com.google.firebase.components:")) {
                    names.add(key.substring("com.google.firebase.components:".length()));
                }
            }
        }

        // Entries keep the metadata key-set iteration order, and each is built with the fixed
        // second argument 0.
        for (String name : names) {
            result.add(new AdFakeViewPagerRowModel(name, 0));
        }
        return result;
    }

    /**
     * Fixes the service whose metadata is read to MlKitComponentDiscoveryService. The int
     * constructor argument is ignored.
     */
    public static final class ServiceConfig {
        public final Class<? extends Service> serviceClass = MlKitComponentDiscoveryService.class;

        public ServiceConfig(int i) {
        }
    }
}
