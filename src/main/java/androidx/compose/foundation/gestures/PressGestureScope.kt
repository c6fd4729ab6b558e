package androidx.compose.foundation.gestures

import androidx.compose.ui.unit.Density

/**
 * Scope for press gesture handlers. It extends [Density] so handlers can convert between
 * pixels and dp.
 */
interface PressGestureScope : Density {
    /**
     * Suspends until the press is released.
     */
    suspend fun awaitRelease()

    /**
     * Suspends until the press ends and returns its outcome.
     */
    suspend fun tryAwaitRelease(): Boolean
}
