/*
 * Models a linear gradient as colour stops and two offsets; its shader always yields null.
 */
package app.ui.theme

import androidx.compose.ui.geometry.Offset
import androidx.compose.ui.graphics.Color

sealed class Brush2 {
    data class LinearGradient(
        val colors: List<Pair<Float, Color>>,
        val start: Offset,
        val end: Offset
    ) : Brush2() {
        val shader: () -> Nothing? by lazy { { null } }
    }
}
