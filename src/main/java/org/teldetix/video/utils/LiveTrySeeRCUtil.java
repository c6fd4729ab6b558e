/*
 * Persists a per-key long value inside one shared-preferences string under LIVE_TYESEE_RC and
 * reads it back. saveLiveTrySeeRC rewrites the whole list each time, dropping the key's older
 * entry and the oldest surplus entries. getLiveTrySeeRC scans that list and returns -1 when
 * nothing matches. Both methods fall back to fallbackKey when key is empty.
 */
package org.teldetix.video.utils;

import android.content.Context;
import android.text.TextUtils;

import app.zaldaza.SharedPrefsHelper;

public class LiveTrySeeRCUtil {
    public static final int LIVE_TRYSEE_RC_COUNT = 20;
    public static final String LIVE_TYESEE_RC = "LIVE_TYESEE_RC";

    // Entries are stored as a comma-separated list of "key_value" pairs
    public static void saveLiveTrySeeRC(Context context, String key, String fallbackKey, long value) {
        // Nothing is stored without a context or when both keys are empty.
        if (context == null || (TextUtils.isEmpty(key) && TextUtils.isEmpty(fallbackKey))) {
            return;
        }
        // Negative values are saved as 0, so a saved value never reads back as the -1 not-found
        // result.
        if (value < 0) {
            value = 0;
        }
        if (TextUtils.isEmpty(key)) {
            key = fallbackKey;
        }
        String entry = key + "_" + value;
        String string = SharedPrefsHelper.getString(context, "LIVE_TYESEE_RC", "");
        StringBuffer stringBuffer = new StringBuffer("");
        // An empty store is replaced by the single new entry.
        if (TextUtils.isEmpty(string)) {
            SharedPrefsHelper.putString(context, "LIVE_TYESEE_RC", key + "_" + value, false);
            return;
        }
        String[] split = string.split(",");
        if (split == null || split.length <= 0) {
            SharedPrefsHelper.putString(context, "LIVE_TYESEE_RC", key + "_" + value, false);
            return;
        }
        // Only the last 20 stored entries are scanned: with 25 stored, i starts at 5, so the first
        // 5 are dropped and at most 21 remain once the new entry is appended.
        for (int i = split.length >= 20 ? split.length - 20 : 0; i < split.length; i++) {
            String item = split[i];
            if (item != null) {
                String[] parts = item.split("_");
                // Keeps entries for other keys and skips both the entry being replaced and any
                // item with no underscore-separated value.
                if (parts != null && parts.length > 1 && !key.equals(parts[0])) {
                    if ("".equals(stringBuffer.toString())) {
                        stringBuffer.append(item);
                    } else {
                        stringBuffer.append(',');
                        stringBuffer.append(item);
                    }
                }
            }
        }
        // The new entry goes last, so the list runs from the oldest save to the newest.
        if ("".equals(stringBuffer.toString())) {
            stringBuffer.append(entry);
        } else {
            stringBuffer.append(',');
            stringBuffer.append(entry);
        }
        SharedPrefsHelper.putString(context, "LIVE_TYESEE_RC", stringBuffer.toString(), false);
    }

    public static long getLiveTrySeeRC(Context context, String key, String fallbackKey) {
        if (TextUtils.isEmpty(key)) {
            key = fallbackKey;
        }
        String string = SharedPrefsHelper.getString(context, "LIVE_TYESEE_RC", "");
        if (!TextUtils.isEmpty(key) && !TextUtils.isEmpty(string)) {
            String[] split = string.split(",");
            // Returns the first entry whose part before the first underscore equals key.
            for (int i = 0; i < split.length; i++) {
                String[] parts = split[i].split("_");
                if (parts != null && parts.length > 1 && TextUtils.equals(key, parts[0])) {
                    return Long.parseLong(parts[1]);
                }
            }
        }
        return -1;
    }
}
