/*
 * Key-value lookups for id-related data. A SharedPrefsStore serves as the primary store and an
 * in-memory store as the fallback. Each read tries the primary first. When the primary is empty,
 * it reads the fallback and copies any non-empty value back into the primary, so later reads hit
 * the primary. Writes update both stores, except cert content, which goes to a big-string file
 * store and the fallback.
 */
package app.deviceid;

import android.content.Context;
import android.text.TextUtils;

import androidx.annotation.RestrictTo;

import app.zaldaza.ExceptionUtils2;

import oaid.MemoryKeyValueStore;

import app.storage4.KeyValueStore;
import app.storage4.SharedPrefsStore;

import java.util.concurrent.ConcurrentHashMap;

import org.velreren.basecore.io.sp.SPBigStringFileFactory;

@RestrictTo(RestrictTo.Scope.LIBRARY)
public final class QyIdStore {
    /**
     * Not final, so it can be swapped out; every method reads it at call time.
     */
    public static KeyValueStore primaryStore = new SharedPrefsStore();
    public static final MemoryKeyValueStore fallbackStore;

    static {
        MemoryKeyValueStore store = new MemoryKeyValueStore();
        // The memory map is set right after construction and before the store is published, so no
        // read finds it unset.
        store.memoryCache = new ConcurrentHashMap<>();
        fallbackStore = store;
    }

    public static String getCloudIqid(Context context) {
        String value = primaryStore.getString4(context, "iqid_v2", "cloud_iqid");
        if (!TextUtils.isEmpty(value)) {
            return value;
        }
        String fallback = fallbackStore.readString(context, "iqid_v2", "cloud_iqid");
        if (!TextUtils.isEmpty(fallback)) {
            primaryStore.putString4(context, "iqid_v2", "cloud_iqid", fallback);
        }
        return fallback;
    }

    public static String getFakeQyid(Context context) {
        String value = primaryStore.getString4(context, "iqid_v2", "fake_qyid");
        if (!TextUtils.isEmpty(value)) {
            return value;
        }
        String fallback = fallbackStore.readString(context, "iqid_v2", "fake_qyid");
        if (!TextUtils.isEmpty(fallback)) {
            primaryStore.putString4(context, "iqid_v2", "fake_qyid", fallback);
        }
        return fallback;
    }

    public static int getFetchIqidInterval(Context context) {
        int interval = primaryStore.getInt2(context, "fetch_iqid_sec_interval");
        // Zero or a negative value counts as missing. For example, primary 0 and fallback 300
        // copies 300 into the primary and returns 300.
        if (interval <= 0) {
            interval = fallbackStore.readInt(context, "fetch_iqid_sec_interval");
            if (interval > 0) {
                primaryStore.putInt2(interval, context, "fetch_iqid_sec_interval");
            }
        }
        // Negative values from both stores are normalized to 0.
        if (interval <= 0) {
            return 0;
        }
        return interval;
    }

    /**
     * The general form of the two iqid_v2 getters above, for any preferences name and key.
     */
    public static String getStoredValue(Context context, String spName, String key) {
        String value = primaryStore.getString4(context, spName, key);
        if (!TextUtils.isEmpty(value)) {
            return value;
        }
        String fallback = fallbackStore.readString(context, spName, key);
        if (!TextUtils.isEmpty(fallback)) {
            primaryStore.putString4(context, spName, key, fallback);
        }
        return fallback;
    }

    public static void saveCertContent(Context context, String certContent) {
        try {
            // The key includes the package name, so each app package keeps its own cert entry.
            String key = "key_cert_content_" + context.getPackageName();
            SPBigStringFileFactory.getInstance(context).addKeySync(key, certContent);
            fallbackStore.writeString(context, "iqid_v2", key, certContent);
        } catch (Throwable t) {
            // Failures are reported but never thrown to the caller.
            ExceptionUtils2.reportThrowable(t);
        }
    }

    public static void saveFakeQyid(Context context, String fakeQyid) {
        // Both stores are always written, even with an empty value, so an empty value clears
        // fake_qyid.
        primaryStore.putString4(context, "iqid_v2", "fake_qyid", fakeQyid);
        fallbackStore.writeString(context, "iqid_v2", "fake_qyid", fakeQyid);
        // persis_fake_qyid is written only for a non-empty value, so it keeps the last non-empty
        // id after fake_qyid is cleared.
        if (!TextUtils.isEmpty(fakeQyid)) {
            primaryStore.putString4(context, "iqid_v2", "persis_fake_qyid", fakeQyid);
            fallbackStore.writeString(context, "iqid_v2", "persis_fake_qyid", fakeQyid);
        }
    }
}
