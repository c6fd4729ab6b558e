/*
 * put returns null without touching any existing entry when given null, so a null never replaces
 * or removes a stored value.
 */
package org.velreren.basecard.v3.pingback;

import androidx.annotation.Nullable;

import java.util.LinkedHashMap;

/**
 * 该map put会判null，value为null时不放入
 */
public class ReportLinkedHashMap<K, V> extends LinkedHashMap<K, V> {

    @Nullable
    @Override
    public V put(K key, V value) {
        if (value == null) {
            return null;
        }
        return super.put(key, value);
    }
}
