/*
 * Builds a linear brush from the fade color of the AppColorScheme held in b.
 */
package androidx.compose.foundation.gestures

import androidx.compose.ui.geometry.Offset
import app.ui.theme.AppColorScheme
import app.ui.theme.Brush2

internal class h_2(val b: Any?, val a: Int) :
    Function0<Any?> {
    @Suppress("UNCHECKED_CAST")
    override fun invoke(): Any? {
        // Every value of a builds the fade brush.
        when (a) {
            else -> {
                val scheme = b as AppColorScheme
                val colors = scheme.colors
                // fades from the base color to fully transparent
                val stops = listOf(
                    0.0f to colors.gradients.fade.color,
                    1.0f to colors.gradients.fade.color.copy(alpha = 0.0f),
                )
                // The start and end share y 0, which keeps the gradient horizontal. The end x is
                // positive infinity, and Brush2.Linear decides how that is resolved.
                return Brush2.Linear(
                    stops,
                    Offset(0.0f, 0.0f),
                    Offset(Float.POSITIVE_INFINITY, 0.0f),
                )
            }
        }
    }
}
