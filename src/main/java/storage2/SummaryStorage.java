/*
 * On creation, sends trace summaries left in the MMKV store "apm-biz-trace-sum", in the same
 * "/apm-biz-trace" directory that PribeNoStorage uses. The singleton constructor sets MMKV up,
 * opens the store, and calls flushSummaries. That method decodes each key as a
 * PribeNoSummaryModel, puts batches of at most 50 on TaskQueue as ListHolder jobs, and then clears
 * the store.
 */
package storage2;

import com.velreren.qyapm.agent.android.model.PribeNoSummaryModel;
import com.tencent.mmkv.MMKV;

import java.util.ArrayList;

import app.apm.ApmConfig;
import app.events.KeyValueStore;
import app.task2.TaskQueue;
import logging.Logger;
import report.stats.ListHolder;

public final class SummaryStorage extends KeyValueStore {
    public static volatile SummaryStorage instance = null;
    public volatile boolean nativeReady = false;


    public static SummaryStorage getInstance() {
        if (instance == null) {
            synchronized (SummaryStorage.class) {
                if (instance == null) {
                    instance = new SummaryStorage();
                }
            }
        }
        return instance;
    }

    public SummaryStorage() {
        super(0);
        if (!MmkvManager.initialized) {
            MmkvManager.initMmkv(ApmConfig.context);
        }

        if (MmkvManager.enabled) {
            storage = MmkvManager.openStore("apm-biz-trace-sum", "/apm-biz-trace");
            // Only the native link error is caught; other exceptions from the flush reach the
            // caller of the constructor.
            try {
                flushSummaries();
            } catch (UnsatisfiedLinkError e) {
                e.printStackTrace();
                nativeReady = false;
            }
            nativeReady = true;
        } else {
            nativeReady = false;
        }
    }

    public final void flushSummaries() {
        String[] keys = allKeys();
        if (keys == null || keys.length <= 0) {
            return;
        }
        ArrayList<PribeNoSummaryModel> models = new ArrayList<PribeNoSummaryModel>();
        int singleSize = 0;
        for (String key: keys) {
            // Batches are cut by number of keys, not by size: 120 keys give batches of 50, 50 and
            // 20.
            singleSize += 1;
            PribeNoSummaryModel model = null;
            if (storage != null) {
                try {
                    model = ((MMKV) storage).decodeParcelable(key, PribeNoSummaryModel.class);
                } catch (UnsatisfiedLinkError e) {
                    e.printStackTrace();
                    nativeReady = false;
                }
            }

            // Models that failed to decode are added as null and take up space in the batch.
            models.add(model);
            if (singleSize >= 50) {
                Logger.log("BizSummaryStorage", "BizSummaryStorage, send job to queue, " +
                        "more than maximum of single post, size 50");
                // The batch gets its own copy because models is cleared right after and reused.
                ArrayList<PribeNoSummaryModel> ts = new ArrayList<PribeNoSummaryModel>(models);
                final ListHolder job = new ListHolder(ts);
                TaskQueue.enqueue(job);
                models.clear();
                singleSize = 0;
            }
        }

        if (models.size() != 0) {
            final ListHolder job = new ListHolder(models);
            Logger.log("BizSummaryStorage", "BizSummaryStorage, send job to queue, size " + models.size());
            TaskQueue.enqueue(job);
        }

        if (storage != null) {
            try {
                ((MMKV) storage).clearAll();
            } catch (UnsatisfiedLinkError e) {
                e.printStackTrace();
            }
        }
    }
}
