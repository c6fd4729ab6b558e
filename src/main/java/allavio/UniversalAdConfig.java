package allavio;

import com.norvabex.ads.internal.common.Logger;

import java.util.HashMap;

import org.json.JSONArray;
import org.json.JSONObject;

import app.splash.cache.SplashFileManager;

/**
 * The mixer response's "universal" block: the splash files each splash type (SplashFileManager.KEYS)
 * may show instead of its own creative. They are kept in the splash file cache, which drops the
 * files no longer listed and downloads the new ones. Runs on the ad executor.
 */
public final class UniversalAdConfig implements Runnable {
    public final JSONObject response;

    public UniversalAdConfig(JSONObject response) {
        this.response = response;
    }

    @Override
    public void run() {
        JSONObject universal = response.optJSONObject("universal");
        if (universal == null) {
            return;
        }
        try {
            HashMap<String, SplashFileManager.SplashItem> items = new HashMap<>();
            for (String type : SplashFileManager.KEYS) {
                JSONArray list = universal.optJSONArray(type);
                for (int i = 0; list != null && i < list.length(); i++) {
                    JSONObject object = list.optJSONObject(i);
                    if (object != null) {
                        SplashFileManager.SplashItem item = new SplashFileManager.SplashItem(type, object);
                        items.put(item.cacheKey, item);
                    }
                }
            }
            SplashFileManager manager = SplashFileManager.getInstance();
            manager.pendingSplashes = items;
            manager.evictOldFiles();
            manager.downloadSplashes(items);
        } catch (Exception e) {
            Logger.logErrorWithCause("splash_cache", "universal", e);
        }
    }
}
