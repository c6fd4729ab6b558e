/*
 * Runnable that logs a network job's host and path, then stores the job under its call id in an
 * MMKV-backed store unless that id is already present. The single switch branch casts b to
 * JSONObject and c to String whatever a holds, so both fields must hold those types before run. A
 * stored record carries the JSON text as traceId and the cookie "1". Before each write, the store
 * is flushed when it is full or stale.
 */
package com.google.mlkit.common.sdkinternal;

import com.velreren.qyapm.agent.android.model.HttpModel;
import com.tencent.mmkv.MMKV;

import org.velreren.net.NetLog;
import storage2.NetworkStorage;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * a selects the task. 0 holds c for the task queue in b (no caller in the tree builds it; its
 * run branch reached TaskQueue internals and is left out). 1 (no-arg constructor) records a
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

    public a0_2(TaskQueue serialExecutor, Runnable runnable) {
        this.a = 0;
        this.b = serialExecutor;
        this.c = runnable;
    }

    @Override
    public final void run() {
        switch (this.a) {
            default:
                String callId = (String) this.c;
                JSONObject json = (JSONObject) this.b;
                // Host and path are only logged; a job missing either one is still stored below.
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
                    NetworkStorage storage = NetworkStorage.getInstance();
                    boolean containsKey = false;
                    // A null store or a native link failure leaves containsKey false. With a null
                    // store, the write below is skipped as well, so nothing is saved.
                    if ((MMKV) storage.storage != null) {
                        try {
                            containsKey = ((MMKV) storage.storage).containsKey(callId);
                        } catch (UnsatisfiedLinkError e) {
                            e.printStackTrace();
                        }
                    }
                    if (!containsKey) {
                        HttpModel httpModel = new HttpModel();
                        httpModel.cookie = "1";
                        httpModel.traceId = json.toString();
                        NetworkStorage jobStorage = NetworkStorage.getInstance();
                        if ((MMKV) jobStorage.storage != null) {
                            long currentTimeMillis = System.currentTimeMillis();
                            long count = jobStorage.count();
                            // Flush when 20 or more records are held, or when more than 600000 ms
                            // have passed since lastSendTime. For example, 5 records with the last
                            // send 700000 ms ago still flush.
                            if (count >= 20 || currentTimeMillis - jobStorage.lastSendTime > 600000) {
                                NetLog.info("NetCommonStorage", "StorageManager job count more than max count," + httpModel.redirectUrl);
                                jobStorage.flushRecords();
                            }
                            // An UnsatisfiedLinkError while encoding is printed and the record is
                            // not saved.
                            try {
                                ((MMKV) jobStorage.storage).encode(callId, httpModel);
                            } catch (UnsatisfiedLinkError e) {
                                e.printStackTrace();
                            }
                        }
                    } else {
                        // A repeated call id is rejected without overwriting the stored record.
                        NetLog.warn("NetworkAdapterJob", "NetworkAdapterJob, callUniqueId exit, data invalid !!!!");
                    }
                }
                return;
        }
    }
}
