/*
 * Wraps padding values; a converts them to insets and adds the given insets to them. Equality and
 * hash depend on the padding values alone.
 */
package androidx.compose.foundation.layout

import androidx.compose.runtime.Stable

@Stable
class PaddingInsets(val paddingValues: PaddingValues) :
    y1_2() {
    override fun a(insets: WindowInsets): WindowInsets {
        return paddingValues.asInsets().add(insets)
    }

    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other !is PaddingInsets) return false
        return paddingValues == other.paddingValues
    }

    override fun hashCode(): Int {
        return paddingValues.hashCode()
    }
}
