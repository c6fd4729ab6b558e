/*
 * Backs a delegated property with an entry in a SavedStateHandle. On the first read it registers a
 * provider under the key, decodes any stored Bundle with the serializer, or falls back to init.
 * The provider reads cachedValue when the handle saves state, so later writes only need to update
 * the cache.
 */
package app.savedstate

import android.os.Bundle
import androidx.lifecycle.SavedStateHandle
import androidx.savedstate.serialization.SavedStateConfiguration
import androidx.savedstate.serialization.decodeFromSavedState
import kotlinx.serialization.KSerializer
import kotlin.properties.ReadWriteProperty
import kotlin.reflect.KProperty

class SavedStateDelegate<T : Any>(
    val savedStateHandle: SavedStateHandle,
    val serializer: KSerializer<T>,
    val key: String?,
    val configuration: SavedStateConfiguration,
    val init: () -> T
) : ReadWriteProperty<Any?, T> {
    /**
     * This is the live value, and SavedStateDelegateProvider.saveState also reads it.
     */
    lateinit var cachedValue: T
    override fun getValue(thisRef: Any?, property: KProperty<*>): T {
        if (!this::cachedValue.isInitialized) {
            // An explicit key takes priority; otherwise the key is the class-qualified property
            // name, for example app.Foo.count.
            val key = key ?: defaultKey(thisRef, property)
            val provider = SavedStateDelegateProvider(this)
            savedStateHandle.setSavedStateProvider(key, provider)
            val bundle:Bundle? = savedStateHandle[key]
            var value: T? = null
            if (bundle != null)
                value = decodeFromSavedState(serializer, bundle, configuration)
            // A missing Bundle yields init(). Later reads return the cache without touching the
            // handle again.
            cachedValue = value ?: init()
        }

        return cachedValue
    }
    override fun setValue(thisRef: Any?, property: KProperty<*>, value: T) {
        // A write that comes before any read registers the provider but never decodes stored
        // state, so the written value replaces it.
        if (!this::cachedValue.isInitialized) {
            val key = key ?: defaultKey(thisRef, property)
            val provider = SavedStateDelegateProvider(this)
            savedStateHandle.setSavedStateProvider(key, provider)
        }
        cachedValue = value
    }
    companion object {
        private fun defaultKey(thisRef: Any?, property: KProperty<*>): String {
            var s = ""
            if (thisRef != null) {
                // With a null receiver, such as a top-level property, the key is just the property
                // name.
                s = thisRef::class.java.canonicalName + "."
            }
            return "$s${property.name}"
        }
    }
}
