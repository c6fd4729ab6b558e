/*
 * A mutable entry handed out while iterating a persistent hash map builder's entries. Reads return
 * the locally held value. setValue updates that value and writes it through the iterator, so the
 * builder's map changes as well, and it returns the previous value.
 */
package persistent.map

import androidx.compose.runtime.external.kotlinx.collections.immutable.implementations.immutableMap.MapEntry
import androidx.compose.runtime.external.kotlinx.collections.immutable.implementations.immutableMap.PersistentHashMapBuilderEntriesIterator

class MutableMapEntry<K, V>(
    @JvmField val builderIterator: PersistentHashMapBuilderEntriesIterator<K, V>,
    key: K,
    value: V
) : MapEntry<K, V>(key, value), MutableMap.MutableEntry<K, V> {

    /**
     * Holds the current value in place of the one passed to MapEntry, so it can change after
     * setValue.
     */
    @JvmField
    var entryValue: V = value

    override val value: V
        get() = entryValue

    override fun setValue(newValue: V): V {
        val oldValue = entryValue
        entryValue = newValue
        builderIterator.setValue(key, newValue)
        return oldValue
    }
}
