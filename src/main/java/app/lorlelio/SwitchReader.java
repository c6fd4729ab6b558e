/*
 * Reads and writes switch values in a key-value store named "lorlelio" obtained from MmkvFactory.
 * Reads build a dotted key from a namespace prefix and the caller's name, and return "" when
 * nothing is stored. Platform lookups fall back to the tech namespace, and the getValue, getString
 * and getInt aliases delegate to these reads. putValue writes a key and drops it from
 * filteredKeys, which LorleLio uses to find keys a refresh did not rewrite.
 */
package app.lorlelio;

import android.app.Application;
import android.content.Context;
import android.text.TextUtils;

import androidx.annotation.NonNull;

import app.zaldaza.ExceptionUtils2;
import app.storage2.ActivityLifecycleTracker;
import app.storage2.MmkvFactory;
import app.storage2.SharedKvStore;
import app.storage2.StorageHelper;

import debug.DebugLog;

import java.util.ConcurrentModificationException;
import java.util.HashSet;

/**
 * 开关控制
 */
public final class SwitchReader {
    public final SharedKvStore store;

    /**
     * Keys present before a refresh; those not rewritten by it are removed afterwards.
     */
    public HashSet<String> filteredKeys = new HashSet<>();

    /**
     * Sets StorageHelper.appContext only if none is set yet. An Application is used as is, any
     * other context contributes its application context, and the raw context is the last resort if
     * that is null. Lifecycle tracking is registered at most once, and only when the resolved
     * context is an Application.
     */
    public SwitchReader(Context context) {
        long startTime = System.currentTimeMillis();
        if (StorageHelper.appContext == null) {
            if (context instanceof Application) {
                StorageHelper.appContext = context;
            } else if (context != null) {
                StorageHelper.appContext = context.getApplicationContext();
            }
            if (StorageHelper.appContext == null) {
                StorageHelper.appContext = context;
            }
            if (!StorageHelper.lifecycleRegistered) {
                StorageHelper.lifecycleRegistered = true;
                Context appContext = StorageHelper.appContext;
                if (appContext instanceof Application) {
                    ((Application) appContext).registerActivityLifecycleCallbacks(new ActivityLifecycleTracker());
                }
            }
        }
        this.store = MmkvFactory.getInstance("lorlelio");

        if (DebugLog.enabled) {
            DebugLog.infoObject("init mmkv:" + (System.currentTimeMillis() - startTime) + "ms", "LorleLio");
        }
    }

    public String getBiAbValue(String str) {
        return readValue("bi_ab.".concat(str));
    }

    /**
     * Missing keys give the default "", so callers test the result with TextUtils.isEmpty rather
     * than for null.
     */
    public String readValue(String str) {
        String res = this.store.getString(str, "");
        if (DebugLog.enabled) {
            DebugLog.infoObject("from mmkv " + str + ":" + res, "LorleLio");
        }

        return res;
    }

    public String getTechValue(@NonNull String str) {
        return readValue("switchs.android_tech." + str);
    }

    /**
     * Reads the name under the platform-tech namespace first; an empty result, whether missing or
     * stored as "", falls back to getTechValue with the same name.
     */
    public String getPlatformValue(@NonNull String str) {
        String value = readValue("switchs.m_qiyi_android_tech." + str);
        if (TextUtils.isEmpty(value)) {
            return getTechValue(str);
        }

        return value;
    }

    /**
     * Example: "7" gives 7, while "", a missing key or "abc" (NumberFormatException) all give 0,
     * so 0 cannot tell an unset switch from a zero one.
     */
    public int getIntValue(@NonNull String str) {
        String value = getPlatformValue(str);
        if (value != null) {
            try {
                String valueStr = String.valueOf(value);
                if (!TextUtils.isEmpty(valueStr)) {
                    return Integer.parseInt(valueStr);
                }
            } catch (NumberFormatException e) {
                return 0;
            }
        }
        return 0;
    }

    /**
     * The names callers read a platform switch under: the one-key forms read getPlatformValue,
     * the (switchName, key) forms read "switchs.<switchName>.<key>" as getValueWithSuffix does.
     */
    public String getValue(@NonNull String str) {
        return getPlatformValue(str);
    }

    public String getValue(@NonNull String switchName, String key) {
        return getValueWithSuffix(switchName, key);
    }

    public String getString(@NonNull String str) {
        return getPlatformValue(str);
    }

    public String getString(@NonNull String switchName, String key) {
        return getValueWithSuffix(switchName, key);
    }

    public String getStringValue(@NonNull String str) {
        return getPlatformValue(str);
    }

    public String getValueForSwitchKey(@NonNull String switchName, String key) {
        return getValueWithSuffix(switchName, key);
    }

    public int getInt(@NonNull String str) {
        return getIntValue(str);
    }

    /**
     * The second argument is appended as a further key segment and is not returned as a fallback:
     * ("a", "b") reads "switchs.a.b", while ("a", null) or ("a", "") reads "switchs.a".
     */
    public String getValueWithSuffix(@NonNull String suffix, String defaultValue) {
        String key = "switchs.".concat(suffix);

        if (!TextUtils.isEmpty(defaultValue)) {
            key += "." + defaultValue;
        }

        return readValue(key);
    }

    /**
     * The value is written before filteredKeys is touched. Removing the key from that set keeps it
     * from being deleted by LorleLio's stale-key cleanup after a refresh, and an empty or null set
     * is left alone.
     */
    public void putValue(@NonNull String key, String value) {
        this.store.putString3(key, value);

        if (key != null) {
            try {
                HashSet<String> set = this.filteredKeys;
                if (set != null && !set.isEmpty()) {
                    this.filteredKeys.remove(key);
                    return;
                }
            } catch (ConcurrentModificationException e) {
                ExceptionUtils2.handleException(e);
            }
        }
    }

}
