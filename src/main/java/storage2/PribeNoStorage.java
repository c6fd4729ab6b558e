/*
 * Buffers business trace entries in the MMKV store "apm-biz-trace" under "/apm-biz-trace". The
 * singleton constructor sets MMKV up and opens the store. saveTraces turns each non-empty map into
 * a JSON string, wraps it in a PribeNoModel, and stores it under a new random key. nativeReady
 * shows whether the store opened, and it turns false after a native write failure.
 */
package storage2;

import com.velreren.qyapm.agent.android.model.PribeNoModel;
import com.tencent.mmkv.MMKV;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;
import java.util.Set;
import java.util.UUID;

import org.json.JSONException;
import org.json.JSONObject;

import app.apm.ApmConfig;
import app.events.KeyValueStore;
import logging.Logger;

public final class PribeNoStorage extends KeyValueStore {
    public static volatile PribeNoStorage instance = null;
    public volatile boolean nativeReady = false;
    public long lastWriteTime = 0;


    public static PribeNoStorage getInstance() {
        if (instance == null) {
            synchronized (PribeNoStorage.class) {
                if (instance == null) {
                    instance = new PribeNoStorage();
                }
            }
        }
        return instance;
    }


    public PribeNoStorage() {
        super(0);
        new HashMap<>();
        if (!MmkvManager.initialized) {
            MmkvManager.initMmkv(ApmConfig.context);
        }

        if (MmkvManager.enabled) {
            storage = MmkvManager.openStore("apm-biz-trace", "/apm-biz-trace");
            // Set from the enabled flag only; it does not confirm that openStore returned a store.
            nativeReady = true;
        } else {
            nativeReady = false;
        }
    }

    /**
     * traces must not be null. Null or empty maps inside it are skipped.
     */
    public final void saveTraces(ArrayList<HashMap<String, String>> traces) {
        for (HashMap<String, String> entry : traces) {
            // The storage key and the "uuid" field added below come from two separate random
            // UUIDs, so the stored JSON does not contain its own key.
            String traceId = UUID.randomUUID().toString();
            if (entry != null && entry.size() != 0) {
                // This writes into the caller's map, so the caller sees the added "uuid" entry
                // afterwards.
                entry.put("uuid", UUID.randomUUID().toString());
                final boolean started = ApmConfig.started;
                long countNow = count();
                // The count is checked before each write and uses "greater than", so the store can
                // reach 1025 entries. Entries past the limit are skipped with a log and the loop
                // goes on.
                if (countNow > 1024) {
                    Logger.log("PribeNoStorage", "PribeNoStorage more than max saved count , now : " + countNow);
                    continue;
                }

                try {
                    JSONObject root = new JSONObject();
                    HashMap<String, String> traceMap = new HashMap<>();
                    traceMap.putAll(entry);
                    Set<Map.Entry<String, String>> entries = traceMap.entrySet();
                    for (Map.Entry<String, String> e : entries) {
                        try {
                            // A pair that JSONObject rejects is left out while the rest of the
                            // entry is still saved.
                            root.put(e.getKey(), e.getValue());
                        } catch (JSONException exception) {
                            exception.printStackTrace();
                        }
                    }

                    if (storage != null) {
                        try {
                            PribeNoModel modelx = new PribeNoModel();
                            // The whole JSON object is stored in the model's traceId field.
                            modelx.traceId = root.toString();
                            ((MMKV) storage).encode(traceId, modelx);
                        } catch (UnsatisfiedLinkError e) {
                            e.printStackTrace();
                            nativeReady = false;
                        }
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        }
    }
}
