/*
 * Per-key lazy cache: b returns the stored value, or builds one with abstract a and stores it, all
 * under the map's lock. So a runs at most once per key unless it throws, and other callers wait
 * meanwhile.
 */
package com.google.mlkit.common.sdkinternal;

import androidx.annotation.GuardedBy;
import androidx.annotation.NonNull;

import java.util.HashMap;

public abstract class e_2<K, V> {
    @GuardedBy("instances")
    public final HashMap a = new HashMap();

    @NonNull
    public final V b(@NonNull K key) {
        Object value;
        synchronized (this.a) {
            if (!this.a.containsKey(key)) {
                value = a(key);
                this.a.put(key, value);
            } else {
                value = this.a.get(key);
            }
        }
        return (V) value;
    }

    @NonNull
    public abstract V a(@NonNull K key);
}
