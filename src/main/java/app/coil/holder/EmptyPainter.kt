/*
 * Compose painter that draws nothing but reports a fixed 1×1 intrinsic size.
 */
package app.coil.holder

import androidx.compose.ui.geometry.Size
import androidx.compose.ui.graphics.drawscope.DrawScope
import androidx.compose.ui.graphics.painter.Painter

class EmptyPainter : Painter() {
    override fun DrawScope.onDraw() {}
    override val intrinsicSize: Size
        get() = Size(1f, 1f)
}
