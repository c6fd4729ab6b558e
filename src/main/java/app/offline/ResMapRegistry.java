/*
 * Holds one process-wide map from a resource key to the local paths that serve it; loadMap fills
 * it from a parsed fnmap.json and ResMapLookup reads it. getInstance creates the instance and its
 * map together under the class lock, so callers never see a null map.
 */
package app.offline;

import java.util.Iterator;
import java.util.List;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.CopyOnWriteArrayList;

import org.json.JSONException;
import org.json.JSONObject;

import debug.DebugLog;

public final class ResMapRegistry {
    public static ResMapRegistry instance;
    public ConcurrentHashMap<String, List<String>> resMap;

    public static synchronized ResMapRegistry getInstance() {
        ResMapRegistry resMapRegistry;
        synchronized (ResMapRegistry.class) {
            if (instance == null) {
                instance = new ResMapRegistry();
                instance.resMap = new ConcurrentHashMap();
            }
            resMapRegistry = instance;
        }
        return resMapRegistry;
    }

    /**
     * For each key under files, adds base, slash and that entry's name to the key's list, skipping
     * exact duplicates. For example, base /c/home with app.js mapped to name a1.js gives app.js
     * mapped to [/c/home/a1.js]. A missing files object or name throws JSONException to the
     * caller.
     */
    public final void loadMap(String str, JSONObject jSONObject) throws JSONException {
        ConcurrentHashMap concurrentHashMap = this.resMap;
        JSONObject jSONObject2 = jSONObject.getJSONObject("files");
        Iterator keys = jSONObject2.keys();
        while (keys.hasNext()) {
            String str2 = (String) keys.next();
            String stringBuffer = new StringBuffer(str).append("/").append(jSONObject2.getJSONObject(str2).getString("name")).toString();
            CopyOnWriteArrayList copyOnWriteArrayList = ResMapLookup.entries;
            List list = (List) concurrentHashMap.get(str2);
            if (list == null) {
                list = new CopyOnWriteArrayList();
                concurrentHashMap.put(str2, list);
            }
            if (!list.contains(stringBuffer)) {
                list.add(stringBuffer);
            }
        }
        DebugLog.debug("ResMap", "initMap(): resMap.size() ---- > ".concat(String.valueOf(concurrentHashMap.size())));
    }
}
