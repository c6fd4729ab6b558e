package app.packagecache;

import android.content.Context;

import app.cache.AppContextHolder;
import app.cache.CacheConfig;
import com.velreren.baselib.utils.NumberUtils;

import org.json.JSONObject;

/** Holds the global cube lite config read from preferences. */
public final class CubeConfigManager {

    /**
     * Holder idiom: INSTANCE is created when this nested class is first loaded.
     */
    public static final class ConfigSingletonHolder {
        public static final CubeConfigManager INSTANCE = new CubeConfigManager();
    }

    public CacheConfig configCache = null;

    /**
     * Parsed once and cached, so later calls return the cached config even if the preferences
     * change. Synchronized so that concurrent first calls parse only once.
     */
    public synchronized CacheConfig getConfig() {
        if (this.configCache != null) {
            return this.configCache;
        }
        Context ctx = AppContextHolder.InstanceHolder.INSTANCE.context;
        if (CubePrefs.prefs == null) {
            CubePrefs.prefs = ctx.getSharedPreferences("cube_lite_manager", 0);
        }
        String json = CubePrefs.prefs.getString("global_config_url", "");
        // CacheConfig.parse reads the JSON text itself (an empty string gives the defaults).
        this.configCache = CacheConfig.parse(json);
        return this.configCache;
    }
}
