/*
 * Keeps a second process-wide key-to-paths map that ResMapLookup.resolveUrlWithFallback checks
 * before the regular one. initOffline schedules SpecialResMapLoader on a cache subdirectory. The
 * loader feeds fnmap.json into loadMap, which fills the map the same way as ResMapRegistry.loadMap
 * but also logs each key.
 */
package app.offline;

import android.content.Context;

import java.io.File;
import java.util.Iterator;
import java.util.List;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.CopyOnWriteArrayList;

import org.json.JSONException;
import org.json.JSONObject;
import org.velreren.basecore.jobquequ.JobManagerUtils;
import org.velreren.basecore.storage.StorageCheckor;

import debug.DebugLog;

public final class SpecialResMapRegistry {
    public static SpecialResMapRegistry instance;
    public ConcurrentHashMap<String, List<String>> resMap;

    public static synchronized SpecialResMapRegistry getInstance() {
        SpecialResMapRegistry specialResMapRegistry;
        synchronized (SpecialResMapRegistry.class) {
            if (instance == null) {
                instance = new SpecialResMapRegistry();
                instance.resMap = new ConcurrentHashMap();
            }
            specialResMapRegistry = instance;
        }
        return specialResMapRegistry;
    }

    public final void initOffline(Context context, String str) {
        // The directory is singleWeb/<str> under the internal data cache dir, so str home gives
        // singleWeb/home.
        String absolutePath = StorageCheckor.getInternalDataCacheDir(context, "singleWeb" + File.separator + str).getAbsolutePath();
        // Loading runs as a posted job, so the map can still be empty right after initOffline
        // returns.
        JobManagerUtils.postRunnable(new SpecialResMapLoader(this, absolutePath), 1, 0L, "", "initH5Offline");
    }

    public final void loadMap(String str, JSONObject jSONObject) throws JSONException {
        ConcurrentHashMap concurrentHashMap = this.resMap;
        JSONObject jSONObject2 = jSONObject.getJSONObject("files");
        Iterator keys = jSONObject2.keys();
        while (keys.hasNext()) {
            String str2 = (String) keys.next();
            DebugLog.infoObject("initMap(): key=" + str2, "SpecialResMap");
            String stringBuffer = new StringBuffer(str).append("/").append(jSONObject2.getJSONObject(str2).getString("name")).toString();
            CopyOnWriteArrayList copyOnWriteArrayList = ResMapLookup.entries;
            List list = (List) concurrentHashMap.get(str2);
            if (list == null) {
                list = new CopyOnWriteArrayList();
                concurrentHashMap.put(str2, list);
            }
            // Exact duplicates are skipped, so running the loader again on the same directory adds
            // nothing new.
            if (!list.contains(stringBuffer)) {
                list.add(stringBuffer);
            }
        }
        DebugLog.infoObject("initMap(): SpecialResMap size()=" + concurrentHashMap.size(), "SpecialResMap");
    }
}
