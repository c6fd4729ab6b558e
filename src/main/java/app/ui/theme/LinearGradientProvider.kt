/*
 * Supplies on demand a horizontal gradient from the dark overlay's start colour at position 0 to
 * that same colour at zero alpha at position 1.
 */
package app.ui.theme

import androidx.compose.ui.geometry.Offset

class LinearGradientProvider(
    val source: ColorTokenProvider
) : () -> Brush2 {
    /**
     * Reads source.themeColors on every call and returns a fresh brush rather than caching one.
     */
    override fun invoke(): Brush2 {
        return Brush2.LinearGradient(
            listOf(
                0.0f to source.themeColors.darkOverlays.gradientStart,
                1.0f to source.themeColors.darkOverlays.gradientStart.copy(alpha = 0.0f)
            ),
            start = Offset(0.0f, 0.0f),
            end = Offset(Float.POSITIVE_INFINITY, 0.0f)
        )
    }
}
