/*
 * Exposes padding values as window insets, converting each side's Dp padding to whole pixels with
 * the given density. Left and right are resolved with the layout direction, so start and end
 * padding swap sides in right-to-left layouts.
 */
package androidx.compose.foundation.layout

import androidx.compose.runtime.Stable
import androidx.compose.ui.unit.Density
import androidx.compose.ui.unit.LayoutDirection

@Stable
class PaddingWindowInsets(val paddingValues: PaddingValues) : WindowInsets {
    override fun getBottom(density: Density): Int =
        with(density) { paddingValues.calculateBottomPadding().roundToPx() }

    override fun getLeft(density: Density, layoutDirection: LayoutDirection): Int =
        with(density) { paddingValues.calculateLeftPadding(layoutDirection).roundToPx() }

    override fun getRight(density: Density, layoutDirection: LayoutDirection): Int =
        with(density) { paddingValues.calculateRightPadding(layoutDirection).roundToPx() }

    override fun getTop(density: Density): Int =
        with(density) { paddingValues.calculateTopPadding().roundToPx() }

    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other !is PaddingWindowInsets) return false
        return paddingValues == other.paddingValues
    }

    override fun hashCode(): Int {
        return paddingValues.hashCode()
    }

    override fun toString(): String {
        // toString always resolves left-to-right, so the text is the same whatever direction is
        // current.
        val layoutDirection = LayoutDirection.Ltr
        return "PaddingValues(${paddingValues.calculateLeftPadding(layoutDirection)}, " +
                "${paddingValues.calculateTopPadding()}, " +
                "${paddingValues.calculateRightPadding(layoutDirection)}, " +
                "${paddingValues.calculateBottomPadding()})"
    }
}
