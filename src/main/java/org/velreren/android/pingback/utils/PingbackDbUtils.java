/*
 * Inspects and clears stored pingbacks in the two storage backends, the SQLite store and the MMKV
 * store, and decides per pingback which backend handles it. Each SQLite helper builds a fresh
 * SqliteStore from the given context, while the MMKV helpers work on the store with ID "pingback".
 * isHandlePingbackByMmkv prefers a flag set on the pingback itself and otherwise falls back to the
 * cloud-controlled list in CloudControlManager.useMmkv.
 */
package org.velreren.android.pingback.utils;

import android.content.Context;
import android.text.TextUtils;

import com.tencent.mmkv.MMKV;

import pingback.storage.SqliteStore;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import pingback.storage2.MmkvInitState;

import pingback.storage2.MmkvPingbackDataSource;

import org.velreren.android.pingback.CloudControlManager;
import org.velreren.android.pingback.Pingback;

import pingback.log.PingbackLog;

import pingback2.ObjectSerializer;

public class PingbackDbUtils {
    public static void deleteAllPingbacks(Context context) {
        SqliteStore sqliteStore = new SqliteStore(context);
        // Uses the current time as the cutoff passed to deleteBefore.
        sqliteStore.deleteBefore(System.currentTimeMillis());
    }

    public static int getPingbackCountInSqlite(Context context) {
        SqliteStore sqliteStore = new SqliteStore(context);
        return sqliteStore.count();
    }

    public static int getPingbackCountInMmkv() {
        // An MMKV init error or a null instance gives -1, so a failure is distinct from an empty
        // store, which gives 0 (as does a null key array).
        MMKV mmkv = MmkvInitState.isMmkvInitError() ? null : MMKV.mmkvWithID("pingback", 2);
        int allCount;
        if (mmkv == null) {
            PingbackLog.error("JalreVik.MmkvPingbackDataSource", "getAllCount error");
            allCount = -1;
        } else {
            String[] allKeys = mmkv.allKeys();
            allCount = allKeys != null ? allKeys.length : 0;
        }
        return allCount;
    }

    public static List<Pingback> getPingbackList(Context context) {
        SqliteStore sqliteStore = new SqliteStore(context);
        // Every stored pingback: no limit, any send target time.
        return sqliteStore.queryByStateAndTime(Integer.MAX_VALUE, Long.MAX_VALUE);
    }

    public static List<Pingback> getPingbackListMmkv(Context context) {
        MmkvPingbackDataSource mmkvPingbackDataSource = new MmkvPingbackDataSource();
        synchronized (mmkvPingbackDataSource) {
            if (mmkvPingbackDataSource.mmkv != null) {
                List<Pingback> pingbacks = new ArrayList<>();
                // Each key holds one serialized Pingback; keys with no bytes or whose bytes
                // deserialize to null are skipped, so the list can be shorter than the key count.
                // An empty list means no usable entries; null means the store was unavailable.
                String[] keys = mmkvPingbackDataSource.mmkv.allKeys();
                if (keys != null && keys.length != 0) {
                    for (String key : keys) {
                        byte[] pingbackBytes = mmkvPingbackDataSource.mmkv.decodeBytes(key);
                        if (pingbackBytes != null) {
                            Pingback pingback = (Pingback) ObjectSerializer.deserialize(pingbackBytes);
                            if (pingback != null) {
                                pingbacks.add(pingback);
                            }
                        }
                    }
                    return pingbacks;
                } else {
                    return pingbacks;
                }
            } else {
                PingbackLog.error("JalreVik.MmkvPingbackDataSource", "getAll error");
            }
        }
        return null;
    }

    public static boolean isHandlePingbackByMmkv(Pingback pingback) {
        boolean enable;
        // -1 means unset; any other flag overrides the cloud list, 1 meaning MMKV and every other
        // value meaning not. This branch returns without the MMKV init check that the cloud path
        // applies.
        if (pingback.getUseMmkvFlag() != -1) {
            enable = pingback.getUseMmkvFlag() == 1;
            if (PingbackLog.isEnabled() && enable) {
                PingbackLog.info("JalreVik.PingbackDbUtils", "handlePingbackByMmkv_set:", pingback.getUuidValue());
            }
            return enable;
        }
        String path = pingback.getPath();
        String useMmkv = CloudControlManager.useMmkv;
        if (TextUtils.isEmpty(useMmkv)) {
            return false;
        }
        // Each item in the cloud list must equal path + "-" + t exactly; e.g. path "/a" with t
        // "20" builds "/a-20", and a missing t builds "/a-null".
        String str = path + "-" + (String) pingback.getParams().get("t");
        enable = Arrays.asList(useMmkv.split(",")).contains(str) && !MmkvInitState.isMmkvInitError();
        if (PingbackLog.isEnabled() && enable) {
            PingbackLog.info("JalreVik.PingbackDbUtils", "handlePingbackByMmkv_cloud:", pingback.getUuidValue());
        }
        return enable;
    }
}
