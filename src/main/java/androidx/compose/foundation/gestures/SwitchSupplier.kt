/*
 * Produces a value by index with no input: the result of f, an embedding component, a new home
 * fragment, a fixed five-value UISize, or Unit for any other index.
 */
package androidx.compose.foundation.gestures

import androidx.window.embedding.SafeActivityEmbeddingComponentProvider
import app.messagecenter.HomeFragment
import ui.style.UISize

internal class SwitchSupplier(val index: Int) :
    () -> Any? {
    override fun invoke(): Any? {
        return when (index) {
            0 -> f()
            1 -> SafeActivityEmbeddingComponentProvider.t()
            2 -> HomeFragment.newInstance("", true)
            3 -> UISize("24px", "28px", "28px", "36px", "36px")
            else -> Unit
        }
    }
}
