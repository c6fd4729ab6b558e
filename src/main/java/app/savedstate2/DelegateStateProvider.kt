/*
 * Links a SavedStateProperty to the SavedStateRegistry. When the registry saves, the property's
 * current value is encoded into a Bundle with its serializer and configuration, and a null value
 * throws UninitializedPropertyAccessException.
 */
package app.savedstate2

import android.os.Bundle
import androidx.savedstate.SavedStateRegistry
import androidx.savedstate.serialization.encodeToSavedState
import kotlinx.serialization.SerializationStrategy

class DelegateStateProvider<T : Any>(val delegate: SavedStateProperty<T>) : SavedStateRegistry.SavedStateProvider {
    override fun saveState(): Bundle {
        val serializer = delegate.serializer as SerializationStrategy<T>
        val value = delegate.value ?: throw UninitializedPropertyAccessException("value")
        return encodeToSavedState(
            serializer = serializer,
            value = value,
            configuration = delegate.configuration,
        )
    }
}
