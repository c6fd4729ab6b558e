/*
 * Base class with one untyped storage field whose content depends on the constructor: a
 * MonitorConfig, a new HashMap, or nothing. count and allKeys cast storage to MMKV, so they need
 * an MMKV there or null.
 */
package app.events;

import apm.monitor2.MonitorConfig;
import com.tencent.mmkv.MMKV;

import java.util.HashMap;

public abstract class KeyValueStore {
    public Object storage;

    public KeyValueStore(MonitorConfig monitorConfig) {
        this.storage = monitorConfig;
    }

    public long count() {
        MMKV mmkv = (MMKV) this.storage;
        if (mmkv != null) {
            try {
                return mmkv.count();
            } catch (UnsatisfiedLinkError e) {
                e.printStackTrace();
            }
        }
        return 0L;
    }

    public String[] allKeys() {
        MMKV mmkv = (MMKV) this.storage;
        if (mmkv != null) {
            try {
                return mmkv.allKeys();
            } catch (UnsatisfiedLinkError e) {
                e.printStackTrace();
            }
        }
        return null;
    }

    public KeyValueStore() {
        this.storage = new HashMap(3);
    }

    public KeyValueStore(int i) {
    }
}
