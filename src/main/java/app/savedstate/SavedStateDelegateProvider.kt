/*
 * Connects the delegate to the SavedStateRegistry. At save time it encodes the delegate's current
 * cachedValue into a Bundle, using the delegate's serializer and configuration.
 */
package app.savedstate

import android.os.Bundle
import androidx.savedstate.SavedStateRegistry
import androidx.savedstate.serialization.encodeToSavedState

class SavedStateDelegateProvider<T : Any>(
    val delegate: SavedStateDelegate<T>
) : SavedStateRegistry.SavedStateProvider {
    override fun saveState(): Bundle {
        return encodeToSavedState(delegate.serializer, delegate.cachedValue, delegate.configuration)
    }
}
