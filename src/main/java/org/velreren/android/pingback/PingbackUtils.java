/*
 * Static helpers for pingbacks. One adds an entry to an in-memory set of recent records and drops
 * entries older than five seconds. The other decides whether a pingback is filtered out as
 * preference-stored.
 */
package org.velreren.android.pingback;

import android.text.TextUtils;

import androidx.annotation.NonNull;

import java.util.Arrays;
import java.util.HashSet;
import java.util.Iterator;

import jalrevik.PingbackCacheEntry;
import pingback.log.PingbackLog;

public final class PingbackUtils {

    /**
     * 添加打点的记录
     *
     * @param cacheEntries 内存记录
     * @param pingback     打点实体
     */
    public static synchronized void addRecord(HashSet<PingbackCacheEntry> cacheEntries,
                                              @NonNull Pingback pingback) {
        long now = System.currentTimeMillis();
        long timeStamp = pingback.getCreateAt();
        String uuid = pingback.getUuidValue();
        PingbackCacheEntry entry = new PingbackCacheEntry();
        entry.timestamp = timeStamp;
        entry.key = uuid;
        // expireTime holds the insert time, not a deadline: the sweep below removes an entry once
        // more than 5000 ms have passed since it was added.
        entry.expireTime = System.currentTimeMillis();
        // 清理5s前的记录
        for (Iterator<PingbackCacheEntry> iterator = cacheEntries.iterator(); iterator.hasNext(); ) {
            PingbackCacheEntry next = iterator.next();
            // Example: an entry added at 1000 is removed when now is 6001 (diff 5001), but kept
            // when now is 6000.
            long diff = now - next.expireTime;
            if (diff > 5000L) {
                iterator.remove();
            }
        }
        // Added after the sweep, so the new entry is never removed in the same call.
        cacheEntries.add(entry);
        PingbackLog.debug("JalreVik.PingbackRecord", "添加记录，size=" + cacheEntries.size());
    }

    /**
     * pref存储的，需要过滤掉
     *
     * @param pingback pb
     * @return result
     */
    public static boolean isFilteredOut(Pingback pingback) {
        // A pingback flagged for pref storage is filtered out before the cloud-controlled list is
        // read.
        if (pingback.isPrefStorageThenSend()) {
            return true;
        }

        String url = pingback.getOriginPath();
        String storagePrefer = CloudControlManager.storagePrefer;
        if (TextUtils.isEmpty(storagePrefer)) {
            return false;
        }
        String rpage = (String) pingback.getParams().get("t");
        // storagePrefer is a comma-separated list of entries made of the origin path, a hyphen and
        // the "t" parameter. For example, path /a with t=home matches only the exact entry
        // "/a-home". An empty or null setting filters nothing.
        return Arrays.asList(storagePrefer.split(",")).contains(url + "-" + rpage);
    }
}
