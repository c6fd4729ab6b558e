/*
 * Folds one summary map into a running per-key total held in SummaryStorage. run first triggers
 * the network resend check. It rejects summaries that lack tbizid or ttotv, have an empty tbizid,
 * or have a ttotv of 0 or above 20000, and fills in defaults for the optional error and load
 * fields. It then builds a key from biz id, sub biz id, load type and cache, and merges the values
 * into the model stored under that key. fillSummary copies the eight known fields from another map
 * into summary, which must already be set.
 */
package app.trace;

import com.velreren.qyapm.agent.android.model.PribeNoSummaryModel;
import com.tencent.mmkv.MMKV;

import app.common.Logger2;
import debug.DebugLog;
import storage2.NetworkRecoveryStorage;
import storage2.SummaryStorage;

import java.util.HashMap;

public final class PribeNoSummaryJob implements Runnable {

    /**
     * Must be assigned before run or fillSummary is called; run also writes default values into
     * it.
     */
    public HashMap<String, Object> summary;

    @Override
    public final void run() {
        // Runs before any validation, so it happens even for summaries that are rejected later.
        NetworkRecoveryStorage.getInstance().checkAndResend(System.currentTimeMillis());
        if (SummaryStorage.getInstance().nativeReady && this.summary != null && this.summary.size() != 0 && !isKeyMissing("tbizid", this.summary) && !isKeyMissing("ttotv", this.summary)) {
            if (!this.summary.containsKey("tberrno") || this.summary.get("tberrno") == null) {
                this.summary.put("tberrno", 0);
            }
            if (!this.summary.containsKey("errno") || this.summary.get("errno") == null) {
                this.summary.put("errno", "0");
            }
            if (!this.summary.containsKey("berrno") || this.summary.get("berrno") == null) {
                this.summary.put("berrno", 0);
            }
            if (!this.summary.containsKey("tldtp") || this.summary.get("tldtp") == null) {
                this.summary.put("tldtp", -1);
            }
            if (!this.summary.containsKey("tcache") || this.summary.get("tcache") == null) {
                this.summary.put("tcache", -1);
            }
            if (this.summary.get("tbizid").equals("")) {
                Logger2.debug("PribeNoSummaryJob", "summary tbizid.equals(\"\"), invalid!!");
                return;
            }
            long zero = 0;
            if (Long.parseLong("" + this.summary.get("ttotv")) == 0) {
                Logger2.debug("PribeNoSummaryJob", "summary ttotv == 0L，invalid !!");
                return;
            }
            String bizId = String.valueOf(this.summary.get("tbizid"));
            String subBizId = String.valueOf(this.summary.get("tsubizid"));
            String loadType = String.valueOf(this.summary.get("tldtp"));
            String cache = String.valueOf(this.summary.get("tcache"));
            long totalTime = Long.parseLong("" + this.summary.get("ttotv"));
            // errno is cast, so it must be a String when present; the default inserted above is
            // the string "0".
            String errno = (String) this.summary.get("errno");
            long bErrno = Long.parseLong("" + this.summary.get("berrno"));
            long tbErrno = Long.parseLong("" + this.summary.get("tberrno"));
            Logger2.debug("PribeNoSummaryJob", "PribeNoSummaryJob, summary info : tbizid: " + bizId + ", tsubizid: " + subBizId + ", tldtp: " + loadType + ", tcache: " + cache + ", tberrno: " + tbErrno + ", errno : " + errno + ", berrno: " + bErrno + ", ttotv: " + totalTime);
            if (totalTime > 20000) {
                DebugLog.warnFormat("PribeNoSummaryJob", "PribeNoSummaryJob, ttotv too large, value invalid !!!");
                return;
            }
            if (tbErrno < zero) {
                DebugLog.warnFormat("PribeNoSummaryJob", "PribeNoSummaryJob, tberrno not lower zero, need check !!");
            }
            // Example: tbizid 12 with no tsubizid, tldtp or tcache gives the key "12-null--1--1",
            // because String.valueOf turns the missing sub id into "null" and the defaults are -1.
            String key = bizId + "-" + subBizId + "-" + loadType + "-" + cache;
            SummaryStorage instance = SummaryStorage.getInstance();
            MMKV mmkv = (MMKV) instance.storage;
            PribeNoSummaryModel model;
            if (mmkv != null) {
                try {
                    model = mmkv.decodeParcelable(key, PribeNoSummaryModel.class);
                } catch (UnsatisfiedLinkError e) {
                    e.printStackTrace();
                    instance.nativeReady = false;
                    model = null;
                }
            } else {
                model = null;
            }
            // startTime counts summaries under this key, endTime counts those whose three error
            // codes are all zero, duration counts the rest, successCount sums ttotv and failCount
            // keeps the largest ttotv. Example: ttotv 300 with no errors, then 500 with berrno 2,
            // leaves 2, 1, 1, 800 and 500.
            if (model == null) {
                PribeNoSummaryModel summaryModel = new PribeNoSummaryModel();
                model = summaryModel;
                summaryModel.startTime = 1;
                if (tbErrno == zero && errno.equals("0") && bErrno == zero) {
                    model.duration = 0;
                    model.endTime = 1;
                } else {
                    model.duration = 1;
                    model.endTime = 1 - 1;
                }
                model.bizName = bizId;
                model.successCount = totalTime;
                model.failCount = totalTime;
            } else {
                model.startTime++;
                if (tbErrno == zero && errno.equals("0") && bErrno == zero) {
                    model.endTime++;
                } else {
                    model.duration++;
                }
                model.successCount = model.successCount + totalTime;
                if (totalTime > model.failCount) {
                    model.failCount = totalTime;
                }
            }
            // In both branches bizName ends up holding the full key.
            model.bizName = key;
            SummaryStorage instance2 = SummaryStorage.getInstance();
            MMKV mmkv2 = (MMKV) instance2.storage;
            // The count is checked before each write, so at exactly 1024 entries one more key can
            // still be added; above that even existing keys stop being updated. If storage is
            // null, the update is dropped.
            if (mmkv2 != null) {
                try {
                    // Stop storing once the summary store holds more than 1024 entries
                    if (mmkv2.count() <= 1024) {
                        ((MMKV) instance2.storage).encode(key, model);
                        return;
                    }
                } catch (UnsatisfiedLinkError e) {
                    e.printStackTrace();
                    instance2.nativeReady = false;
                }
            }
        }
    }

    /**
     * Returns true, after logging a warning, when the key is absent or mapped to null.
     */
    public static boolean isKeyMissing(String str, HashMap hashMap) {
        if (hashMap.containsKey(str) && hashMap.get(str) != null) {
            return false;
        }
        DebugLog.warnFormat("PribeNoSummaryJob", "PribeNoSummaryJob, summary key: " + str + " is NUlLL, invalid summary info!");
        return true;
    }

    /**
     * Keys absent from hashMap are still put, with null values, which run then replaces with
     * defaults or treats as missing.
     */
    public final void fillSummary(HashMap<String, Object> hashMap) {
        this.summary.put("tbizid", hashMap.get("tbizid"));
        this.summary.put("errno", hashMap.get("errno"));
        this.summary.put("berrno", hashMap.get("berrno"));
        this.summary.put("tberrno", hashMap.get("tberrno"));
        this.summary.put("ttotv", hashMap.get("ttotv"));
        this.summary.put("tsubizid", hashMap.get("tsubizid"));
        this.summary.put("tldtp", hashMap.get("tldtp"));
        this.summary.put("tcache", hashMap.get("tcache"));
    }
}
