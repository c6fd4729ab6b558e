package com.google.mlkit.common.sdkinternal;

import com.velreren.qyapm.agent.android.model.HttpModel;
import com.tencent.mmkv.MMKV;

import java.util.concurrent.atomic.AtomicReference;

import org.velreren.net.NetLog;
import netstorage.StorageManager2;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * a selects the task. 0 runs c for the serial executor in b. 1 (no-arg constructor) records a
 * network job from JSONObject b under the String key c. For mode 1, b and c are assigned after
 * construction.
 */
public final class a0_2 implements Runnable {
    public final int a;
    public Object b;
    public Object c;

    public a0_2() {
        this.a = 1;
    }

    public a0_2(n_2 serialExecutor, Runnable runnable) {
        this.a = 0;
        this.b = serialExecutor;
        this.c = runnable;
    }

    @Override
    public final void run() {
        switch (this.a) {
            case 0:
                n_2 serialExecutor = (n_2) this.b;
                AtomicReference atomicReference = serialExecutor.d;
                // only one task may run at a time
                if (atomicReference.getAndSet(Thread.currentThread()) != null) {
                    throw new IllegalStateException();
                }
                Runnable runnable = (Runnable) this.c;
                try {
                    runnable.run();
                } catch (Throwable e) {
                    // On failure the thread slot is still released and b() still called before
                    // rethrowing. An error from that cleanup is attached as suppressed, so the
                    // original throwable propagates.
                    try {
                        atomicReference.set(null);
                        serialExecutor.b();
                    } catch (Throwable suppressed) {
                        e.addSuppressed(suppressed);
                    }
                    throw e;
                }
                // The slot is cleared before b() runs, so any task that b() starts finds it empty.
                atomicReference.set(null);
                serialExecutor.b();
                return;
            default:
                String callId = (String) this.c;
                JSONObject json = (JSONObject) this.b;
                // Host and path only affect the log line. A job without them is still stored.
                if (json.has("host") && json.has("path")) {
                    try {
                        StringBuilder sb = new StringBuilder("NetworkAdapterJob job : apptt: ");
                        sb.append(1);
                        sb.append(", host: ");
                        sb.append(json.get("host"));
                        sb.append(", path:");
                        sb.append(json.get("path"));
                        NetLog.info("NetworkAdapterJob", sb.toString());
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                } else {
                    NetLog.info("NetworkAdapterJob", "NetworkAdapterJob job : do not have host or path");
                }
                if (callId != null && (json != null)) {
                    StorageManager2 storage = StorageManager2.getInstance();
                    // If the store is absent or the native lookup fails, the id counts as new.
                    boolean containsKey = false;
                    if ((MMKV) storage.store != null) {
                        try {
                            containsKey = ((MMKV) storage.store).containsKey(callId);
                        } catch (UnsatisfiedLinkError e) {
                            e.printStackTrace();
                        }
                    }
                    // Only ids not yet stored are written. A duplicate is just logged.
                    if (!containsKey) {
                        HttpModel httpModel = new HttpModel();
                        httpModel.cookie = "1";
                        httpModel.traceId = json.toString();
                        StorageManager2 jobStorage = StorageManager2.getInstance();
                        if ((MMKV) jobStorage.store != null) {
                            long currentTimeMillis = System.currentTimeMillis();
                            long count = jobStorage.count();
                            // Flushes before writing once 20 jobs are held or more than 600000 ms
                            // (10 minutes) have passed since lastSendTime.
                            if (count >= 20 || currentTimeMillis - jobStorage.lastSendTime > 600000) {
                                NetLog.info("NetCommonStorage", "StorageManager job count more than max count," + httpModel.redirectUrl);
                                jobStorage.flush();
                            }
                            // If the native call is unavailable, the job is dropped with only a
                            // stack trace.
                            try {
                                ((MMKV) jobStorage.store).encode(callId, httpModel);
                            } catch (UnsatisfiedLinkError e) {
                                e.printStackTrace();
                            }
                        }
                    } else {
                        NetLog.warn("NetworkAdapterJob", "NetworkAdapterJob, callUniqueId exit, data invalid !!!!");
                    }
                }
                return;
        }
    }
}
