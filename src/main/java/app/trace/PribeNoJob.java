/*
 * Runs one of two jobs chosen by kind. Kind 0 takes a list of trace maps from payload and marks
 * them for sampling based on the last map's error codes and biz id. It then flushes traces already
 * held in PribeNoStorage to TaskQueue in size-limited batches when enough have built up or they
 * are old, clears that store, and saves the new list back into it depending on the switches in
 * ApmConfig. Because the flush comes before the save, one run's traces are sent by a later run.
 * Kind 1 makes a DolbyImageManager's view visible and shows it.
 */
package app.trace;

import android.view.View;

import com.velreren.qyapm.agent.android.model.PribeNoModel;
import com.tencent.mmkv.MMKV;

import app.apm.ApmConfig;
import app.common.Logger2;
import storage2.PribeNoStorage;
import storage2.NetworkRecoveryStorage;
import app.task2.TaskQueue;
import lorrorio.DolbyImageManager;
import report.stats.ListWrapper;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;

public final class PribeNoJob implements Runnable {

    /**
     * 0 selects the trace job and 1 the image job; any value other than 0 takes the image branch.
     */
    public final int kind;
    /**
     * For kind 0 this must be set to an ArrayList of HashMap traces before run, since the
     * no-argument constructor leaves it null and run casts it and reads its size.
     */
    public Object payload;

    public PribeNoJob(DolbyImageManager dolbyImageManager) {
        this.kind = 1;
        this.payload = dolbyImageManager;
    }

    public PribeNoJob() {
        this.kind = 0;
    }

    @Override
    public final void run() {
        // Every path in case 0 returns, so control never falls through into the default branch.
        switch (this.kind) {
            case 0:
                if (((ArrayList) this.payload).size() == 0) {
                    Logger2.debug("PribeNoJob", "PribeNoJob, biz trace data size == 0 !!");
                    return;
                } else if (!PribeNoStorage.getInstance().nativeReady) {
                    Logger2.debug("PribeNoJob", "PribeNoJob, mmkv not enable!!");
                    return;
                } else {
                    // Runs for each batch that passes the two checks above, before any sampling or
                    // flushing.
                    NetworkRecoveryStorage.getInstance().checkAndResend(System.currentTimeMillis());
                    ArrayList<HashMap<String, Object>> traces = (ArrayList<HashMap<String, Object>>) this.payload;
                    boolean noTbErrno;
                    boolean noBErrno;
                    boolean allSucceeded;
                    String bizId;
                    boolean lowSampled;
                    // Only the last map in the list decides this. A tberrno of "0" or a missing
                    // key counts as no error, while "-3" sets noTbErrno false; a non-numeric value
                    // makes Long.parseLong throw NumberFormatException.
                    if (traces.get(traces.size() - 1).containsKey("tberrno") && traces.get(traces.size() - 1).get("tberrno") != null && Long.parseLong(String.valueOf(traces.get(traces.size() - 1).get("tberrno"))) != 0) {
                        noTbErrno = false;
                    } else {
                        noTbErrno = true;
                    }
                    if (traces.get(traces.size() - 1).containsKey("berrno") && traces.get(traces.size() - 1).get("berrno") != null && Long.parseLong(String.valueOf(traces.get(traces.size() - 1).get("berrno"))) != 0) {
                        noBErrno = false;
                    } else {
                        noBErrno = true;
                    }
                    if (noTbErrno && noBErrno) {
                        allSucceeded = true;
                    } else {
                        allSucceeded = false;
                    }
                    // A missing or null tbizid falls back to "0", which is then looked up in
                    // allowedSet like any other id.
                    if (traces.get(traces.size() - 1).containsKey("tbizid") && traces.get(traces.size() - 1).get("tbizid") != null) {
                        bizId = String.valueOf(traces.get(traces.size() - 1).get("tbizid"));
                    } else {
                        bizId = "0";
                    }
                    if (ApmConfig.gpuEnabled) {
                        lowSampled = ApmConfig.allowedSet.contains(bizId);
                    } else {
                        lowSampled = false;
                    }
                    // Every non-null map gets tsample set to 1, and also lowsample when the biz id
                    // is in the allowed set.
                    if (ApmConfig.dumpEnabled || lowSampled) {
                        Iterator it = ((ArrayList) this.payload).iterator();
                        while (it.hasNext()) {
                            HashMap hashMap = (HashMap) it.next();
                            if (hashMap != null) {
                                hashMap.put("tsample", "1");
                                if (lowSampled) {
                                    hashMap.put("lowsample", "1");
                                }
                                if (hashMap.containsKey("host") && hashMap.containsKey("path")) {
                                    Logger2.debug("PribeNoJob", "PribeNo job : host: " + hashMap.get("host") + ", path:" + hashMap.get("path"));
                                } else {
                                    Logger2.debug("PribeNoJob", "PribeNo job : do not have host or path");
                                }
                            }
                        }
                    }
                    PribeNoStorage instance = PribeNoStorage.getInstance();
                    long count = instance.count();
                    // Example: 3 stored traces whose last flush was three minutes ago give an
                    // elapsed value of 180000, so they are flushed even though count is at most 5.
                    long elapsed = System.currentTimeMillis() - instance.lastWriteTime;
                    // Flush stored traces when there are many, or when some are older than two minutes
                    if (count > 5 || (count > 0 && elapsed > 120000)) {
                        String[] allKey = instance.allKeys();
                        ArrayList batch = new ArrayList<PribeNoModel>();
                        long totalLength = 0;
                        // Keys that fail to decode are skipped here but still removed by clearAll
                        // below.
                        for (String key : allKey) {
                            MMKV mmkv = (MMKV) instance.storage;
                            PribeNoModel model;
                            if (mmkv != null) {
                                try {
                                    model = mmkv.decodeParcelable(key, PribeNoModel.class);
                                } catch (UnsatisfiedLinkError e) {
                                    e.printStackTrace();
                                    instance.nativeReady = false;
                                    model = null;
                                } catch (Exception e) {
                                    e.printStackTrace();
                                    model = null;
                                }
                            } else {
                                model = null;
                            }
                            if (model != null) {
                                String traceId = model.traceId;
                                // Batch size is measured only by the summed traceId lengths in
                                // characters; a model with a null traceId adds 0 but still joins
                                // the batch.
                                totalLength += traceId != null ? traceId.length() : 0L;
                                batch.add(model);
                                // Split into several posts once a batch exceeds 512 KB
                                if (totalLength > 524288) {
                                    // A copy is enqueued because batch is cleared and reused right
                                    // after; the model that crossed the limit goes into this
                                    // batch, not the next one.
                                    ArrayList batchCopy = new ArrayList(batch);
                                    Logger2.debug("PribeNoStorage", "PribeNoJob send job to queue, more than maximum of single post, size " + batchCopy.size());
                                    TaskQueue.enqueue(new ListWrapper(batchCopy));
                                    batch.clear();
                                    totalLength = 0;
                                }
                            }
                        }
                        // The remainder is sent only if it holds models whose traceIds add up to
                        // more than zero, so a tail of models with null or empty traceIds is not
                        // sent.
                        if (!(batch.size() == 0 || totalLength == 0)) {
                            Logger2.debug("PribeNoStorage", "PribeNoJob send job to queue, size " + batch.size());
                            TaskQueue.enqueue(new ListWrapper(batch));
                        }
                        // Resetting lastWriteTime restarts the two-minute timer, and clearAll then
                        // empties the store so flushed traces are not sent again.
                        instance.lastWriteTime = System.currentTimeMillis();
                        MMKV mmkv = (MMKV) instance.storage;
                        if (mmkv != null) {
                            try {
                                mmkv.clearAll();
                            } catch (UnsatisfiedLinkError e) {
                                e.printStackTrace();
                            }
                        }
                    }
                    // Error-free batches are kept only when they are sampled; batches with an
                    // error are also kept whenever traceEnabled is on.
                    if (allSucceeded) {
                        if (ApmConfig.dumpEnabled || lowSampled) {
                            PribeNoStorage.getInstance().saveTraces((ArrayList) this.payload);
                            return;
                        } else {
                            Logger2.debug("PribeNoJob", "PribeNoJob, apm biz trace rate switch : false");
                            return;
                        }
                    } else if (ApmConfig.traceEnabled) {
                        PribeNoStorage.getInstance().saveTraces((ArrayList) this.payload);
                        return;
                    } else if (ApmConfig.dumpEnabled || lowSampled) {
                        PribeNoStorage.getInstance().saveTraces((ArrayList) this.payload);
                        return;
                    } else {
                        Logger2.debug("PribeNoJob", "PribeNoJob, apm biz trace rate switch : false ; all error switch : false");
                        return;
                    }
                }
            default:
                // Kind 1 path: the view is made visible before show() is called, and a null view
                // leaves nothing to do.
                DolbyImageManager dolbyImageManager = (DolbyImageManager) this.payload;
                View view = dolbyImageManager.dolbyImageView;
                if (view != null) {
                    view.setVisibility(View.VISIBLE);
                    dolbyImageManager.dolbyImageView.show();
                    return;
                }
                return;
        }
    }
}
