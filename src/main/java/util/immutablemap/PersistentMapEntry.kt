/*
 * Mutable entry for a persistent ordered map builder, where each stored value is wrapped in a
 * LinkedValue; writing through the entry updates the builder in place.
 */
package util.immutablemap

import androidx.compose.runtime.external.kotlinx.collections.immutable.implementations.immutableMap.MapEntry
import androidx.compose.runtime.external.kotlinx.collections.immutable.implementations.immutableMap.PersistentHashMapBuilder
import androidx.compose.runtime.external.kotlinx.collections.immutable.implementations.persistentOrderedMap.LinkedValue

internal class PersistentMapEntry<K, V>(
    map: PersistentHashMapBuilder<K, LinkedValue<V>>,
    key: K,
    value: LinkedValue<V>,
) : MapEntry<K, V>(key, value.value), MutableMap.MutableEntry<K, V> {

    val map: MutableMap<K, LinkedValue<V>> = map

    /**
     * Reads from linkedValue rather than the value captured by the superclass constructor, so it
     * reflects later setValue calls.
     */
    override val value: V
        get() = linkedValue.value

    var linkedValue: LinkedValue<V> = value
        private set

    override fun setValue(newValue: V): V {
        val oldValue = linkedValue.value
        linkedValue = linkedValue.withValue(newValue)
        map.put(key, linkedValue)
        return oldValue
    }
}
