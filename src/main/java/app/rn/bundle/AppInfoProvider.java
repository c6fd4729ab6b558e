package app.rn.bundle;

import com.facebook.react.bridge.ReadableMap;

import java.util.HashMap;

/**
 * Helpers the React Native modules use to pass app data to native requests.
 */
public final class AppInfoProvider {

    private AppInfoProvider() {
    }

    /**
     * The bridge map as a plain map, or null when there is none or it holds a value the bridge
     * cannot convert (DeviceModule then answers 104).
     */
    public static HashMap<String, Object> toHashMap(ReadableMap map) {
        if (map == null) {
            return null;
        }
        try {
            return map.toHashMap();
        } catch (RuntimeException e) {
            return null;
        }
    }
}
