/*
 * Tracks how requests finish: recordStart stamps a URL's start time in a bounded,
 * insertion-ordered map, and recordFinish removes that entry and, when the request succeeded and
 * had a start, increments the counter for its traffic type. Keys are MD5 hex strings when enabled
 * is true and raw URLs otherwise; map access is synchronized on the map.
 */
package org.velreren.basecore.imageloader;

import android.os.SystemClock;

import java.security.MessageDigest;
import java.util.LinkedHashMap;
import java.util.Map;

public final class ImageLoaderTracker {
    public static final char[] hexDigits = {
            '0', '1', '2', '3', '4', '5', '6', '7',
            '8', '9', 'a', 'b', 'c', 'd', 'e', 'f'
    };

    public boolean enabled = true;
    /**
     * removeEldestEntry runs after each put: once a put brings the size to 1000, the oldest entry
     * is dropped, so at most 999 starts are kept.
     */
    public final Map<String, Long> startTimes = new LinkedHashMap<String, Long>() {
        @Override
        public boolean removeEldestEntry(Map.Entry eldest) {
            return size() >= 1000;
        }
    };

    public volatile int networkCount = 0;
    public volatile int diskCount = 0;
    public volatile int memoryCount = 0;

    /**
     * Returns the 16-byte digest as 32 lowercase hex characters, high nibble first; masking after
     * the shift drops sign extension, so byte -1 gives "ff". On any exception, a null url
     * included, the input is returned unchanged.
     */
    public static String md5(String url) {
        try {
            MessageDigest md = MessageDigest.getInstance("MD5");
            md.reset();
            md.update(url.getBytes("UTF-8"));
            byte[] bytes = md.digest();
            StringBuilder hash = new StringBuilder();
            for (byte b : bytes) {
                hash.append(hexDigits[(b >> 4) & 0x0f]);
                hash.append(hexDigits[b & 0x0f]);
            }
            return hash.toString();
        } catch (Exception e) {
            return url;
        }
    }

    public final void recordStart(String url) {
        url = enabled ? md5(url) : url;
        synchronized (startTimes) {
            // A repeated start before its finish keeps the first timestamp.
            if (!startTimes.containsKey(url)) {
                startTimes.put(url, SystemClock.elapsedRealtime());
            }
        }
    }

    public final void recordFinish(int trafficType, String url, boolean success) {
        url = enabled ? md5(url) : url;
        synchronized (startTimes) {
            Long startTime = startTimes.get(url);
            // The entry is removed whether or not the request succeeded.
            if (startTime != null) {
                startTimes.remove(url);
            }

            if (success && startTime != null) {
                SystemClock.elapsedRealtime();
                // 按请求来源类型计数
                if (trafficType == 512) {
                    this.networkCount++;
                } else if (trafficType == 768) {
                    this.diskCount++;
                } else if (trafficType == 256) {
                    this.memoryCount++;
                }
            }
        }
    }
}
