/*
 * On creation, sends network request records left in the MMKV store "apm-network-common" under
 * "/apm-network". The singleton constructor sets MMKV up, opens the store, and calls flushRecords.
 * That method decodes each stored HttpModel whose key is not held in keySets, and groups the
 * models into ListBox batches by their summed string lengths. It puts the batches on TaskQueue,
 * then removes the keys it read.
 */
package storage2;

import com.velreren.qyapm.agent.android.model.HttpModel;
import com.tencent.mmkv.MMKV;

import java.util.ArrayList;
import java.util.HashSet;
import java.util.Iterator;
import java.util.concurrent.ConcurrentHashMap;

import app.apm.ApmConfig;
import app.events.KeyValueStore;
import app.task2.TaskQueue;
import logging.Logger;
import report.stats.ListBox;

public final class NetworkStorage extends KeyValueStore {
    public static volatile NetworkStorage instance = null;
    /**
     * Keys found in any of these sets are skipped by flushRecords and stay in the store.
     */
    public final ConcurrentHashMap<String, HashSet<String>> keySets = new ConcurrentHashMap<>();
    /**
     * Updated only when flushRecords read at least one key.
     */
    public long lastSendTime = 0;


    public static NetworkStorage getInstance() {
        if (instance == null) {
            synchronized (NetworkStorage.class) {
                if (instance == null) {
                    instance = new NetworkStorage();
                }
            }
        }
        return instance;
    }

    public NetworkStorage() {
        super(0);
        if (!MmkvManager.initialized) {
            MmkvManager.initMmkv(ApmConfig.context);
        }

        if (MmkvManager.enabled) {
            storage = MmkvManager.openStore("apm-network-common", "/apm-network");
            try {
                // Only the native link error is caught here; other runtime exceptions from the
                // flush reach the caller of the constructor.
                flushRecords();
            } catch (UnsatisfiedLinkError e) {
                e.printStackTrace();
            }
        }
    }


    public final void flushRecords() {
        String[] keys = allKeys();
        ArrayList<HttpModel> models = new ArrayList<HttpModel>();
        if (keys == null || keys.length <= 0) {
            return;
        }

        // Sized for all keys but filled only up to index, so when keys are skipped the trailing
        // slots stay null.
        final String[] realKeys = new String[keys.length];
        int index = 0;
        for (String keyx: keys) {
            boolean blackListKey = false;
            for (HashSet<String> schedules: keySets.values()) {
                if (schedules.contains(keyx)) {
                    blackListKey = true;
                    break;
                }
            }

            if (!blackListKey) {
                HttpModel model = null;
                if (storage != null) {
                    try {
                        model = ((MMKV) storage).decodeParcelable(keyx, HttpModel.class);
                    } catch (UnsatisfiedLinkError e) {
                        e.printStackTrace();
                        model = null;
                    }
                }
                // A model that failed to decode is still added, and its key is recorded. So the
                // key is removed later even though nothing is sent for it.
                models.add(model);
                realKeys[index] = keyx;
                index++;
            }
        }

        ArrayList<HttpModel> models2 = new ArrayList<HttpModel>();
        if (models.size() != 0) {
            Iterator<HttpModel> model3 = models.iterator();
            long fSize = 0;
            while (model3.hasNext()) {
                HttpModel model = model3.next();
                if (model == null) {
                    continue;
                }

                // The batch size is the sum of the lengths of these string fields, taken from
                // HttpModel.lengthOf, not the encoded size of the model.
                fSize += HttpModel.lengthOf(model.requestUrl);
                fSize += HttpModel.lengthOf(model.requestHost);
                fSize += HttpModel.lengthOf(model.requestPath);
                fSize += HttpModel.lengthOf(model.contentType);
                fSize += HttpModel.lengthOf(model.clientIp);
                fSize += HttpModel.lengthOf(model.serverIp);
                fSize += HttpModel.lengthOf(model.errorMessage);
                fSize += HttpModel.lengthOf(model.method);
                fSize += HttpModel.lengthOf(model.protocol);
                fSize += HttpModel.lengthOf(model.referer);
                fSize += HttpModel.lengthOf(model.network);
                fSize += HttpModel.lengthOf(model.cdnVendor);
                fSize += HttpModel.lengthOf(model.cdnNode);
                fSize += HttpModel.lengthOf(model.traceId);
                models2.add(model);

                // Send a batch as soon as the accumulated payload exceeds the single-post limit
                if (fSize > 262144L) {
                    // The batch gets its own copy, because models2 is cleared and reused straight
                    // after.
                    ArrayList<HttpModel> models3 = new ArrayList<HttpModel>(models2);
                    final ListBox listBox = new ListBox();
                    listBox.items = models3;
                    Logger.log("NetCommonStorage", "NetworkJob send job to queue, more than maximum of single post, " +
                            "size " + models3.size());
                    TaskQueue.enqueue(listBox);
                    models2.clear();
                    fSize = 0;
                }
            }

            // Leftover models go out only if their summed length is non-zero. A tail whose fields
            // are all empty is not enqueued, yet its keys are still removed.
            if (fSize != 0 && models2.size() > 0) {
                final ListBox listBox = new ListBox();
                listBox.items = models2;
                Logger.log("NetCommonStorage", "NetworkJob send job to queue, size " + models2.size());
                TaskQueue.enqueue(listBox);
            }

            lastSendTime = System.currentTimeMillis();
        }

        // Removal runs whether or not anything was enqueued, and it covers only the keys that were
        // read, not those skipped through keySets.
        if (storage != null) {
            try {
                ((MMKV) storage).removeValuesForKeys(realKeys);
            } catch (UnsatisfiedLinkError e) {
                e.printStackTrace();
            }
        }
    }
}
