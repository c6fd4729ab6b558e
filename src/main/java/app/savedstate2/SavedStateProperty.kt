/*
 * Property delegate that keeps a value in a SavedStateRegistry. The first get or set registers a
 * DelegateStateProvider under a key, and a first get restores the value from the saved Bundle or
 * falls back to init. A null value marks both the uninitialized state and the not-yet-registered
 * state.
 */
package app.savedstate2

import androidx.savedstate.SavedStateRegistry
import androidx.savedstate.serialization.SavedStateConfiguration
import androidx.savedstate.serialization.decodeFromSavedState
import kotlinx.serialization.DeserializationStrategy
import kotlinx.serialization.KSerializer
import kotlin.properties.ReadWriteProperty
import kotlin.reflect.KProperty

class SavedStateProperty<T : Any>(
    val registry: SavedStateRegistry,
    val serializer: KSerializer<T>,
    val key: String?,
    val configuration: SavedStateConfiguration,
    val init: () -> T,
) : ReadWriteProperty<Any?, T> {

    var value: T? = null

    /**
     * Example: a thisRef of class app.Foo and a property count give app.Foo.count; with a null
     * thisRef the key is just count.
     */
    private fun canonicalKey(thisRef: Any?, property: KProperty<*>) = buildString {
        if (thisRef != null) {
            val kClass = thisRef::class
            append(kClass.java.canonicalName)
            append('.')
        }
        append(property.name)
    }

    override fun getValue(thisRef: Any?, property: KProperty<*>): T {
        if (value == null) {
            val key = key ?: canonicalKey(thisRef, property)
            // The registry rejects a second provider under the same key, so registration runs only
            // while value is null.
            registry.registerSavedStateProvider(key, DelegateStateProvider(this))
            value = registry.consumeRestoredStateForKey(key)?.let { bundle ->
                decodeFromSavedState(
                    deserializer = serializer as DeserializationStrategy<T>,
                    savedState = bundle,
                    configuration = configuration,
                )
            } ?: init()
        }
        return value ?: throw UninitializedPropertyAccessException("value")
    }

    override fun setValue(thisRef: Any?, property: KProperty<*>, value: T) {
        // A set before any get registers the provider but never consumes the restored Bundle.
        if (this.value == null) {
            val key = this.key ?: canonicalKey(thisRef, property)
            registry.registerSavedStateProvider(key, DelegateStateProvider(this))
        }
        this.value = value
    }

}
