/*
 * Acts as a one-argument function whose behaviour is fixed by the integer given at construction.
 * Codes 0, 1 and 2 cast the argument and pass it on to another function. Every other code treats
 * the argument as a DrawScope and paints it. The painting fills the whole area, then builds the
 * same top-rounded outline twice: once closed and filled, and once open and stroked, so the stroke
 * lies exactly on the fill's upper edge.
 */
package androidx.compose.foundation

import androidx.compose.material3.BadgeKt
import androidx.compose.material3.carousel.CarouselState
import androidx.compose.ui.geometry.Offset
import androidx.compose.ui.geometry.Rect
import androidx.compose.ui.graphics.Brush
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.Path
import androidx.compose.ui.graphics.drawscope.DrawScope
import androidx.compose.ui.graphics.drawscope.Stroke
import androidx.compose.ui.layout.RulerScope
import androidx.compose.ui.semantics.SemanticsPropertyReceiver
import androidx.compose.ui.unit.dp

class d2_2(val a: Int) : (Any?) -> Any? {
    override operator fun invoke(p1: Any?): Any {
        // The argument's expected type depends on the branch, and a wrong type fails with
        // ClassCastException at the cast.
        return when (this.a) {
            0     -> ProgressSemanticsKt.b(p1 as SemanticsPropertyReceiver)
            1     -> BadgeKt.e(p1 as RulerScope)
            2     -> CarouselState.a(p1 as List<*>)
            else  -> {
                val drawScope = p1 as DrawScope
                with(drawScope) {
                    // Gradient background, a filled shape with rounded top corners along the bottom edge,
                    // and a thin gradient stroke tracing those top corners.
                    val cornerDp = 12.dp
                    // The radius is converted with the scope's density, so at density 2.0 it
                    // becomes 24px.
                    val cornerPx = cornerDp.toPx()
                    val size = size
                    drawRect(
                        Brush.verticalGradient(
                            listOf(
                                Color(0), Color(0)
                            ), 0.0f, size.height
                        ), Offset.Zero, size
                    )
                    drawPath(
                        Path().apply {
                            // The y expression reduces to size.height, so the outline starts at
                            // the bottom-left corner.
                            moveTo(0.0f, size.height - cornerPx + cornerPx)
                            // The oval's box runs from cornerPx above the bottom edge to cornerPx
                            // below it, so only its upper-left quarter, swept from 180 to 270
                            // degrees, lands on the canvas. With height 100 and radius 24 the arc
                            // rises from (0, 100) to (24, 76).
                            arcTo(
                                Rect(
                                    0.0f, size.height - cornerPx, cornerPx * 2, size.height
                                            - cornerPx + cornerPx * 2
                                ), 180.0f, 90.0f, false
                            )
                            lineTo(size.width - cornerPx, size.height - cornerPx)
                            // This arc mirrors the first one: it starts at the top of its oval,
                            // (width - cornerPx, height - cornerPx), and bends down to (width,
                            // height).
                            arcTo(
                                Rect(
                                    size.width - cornerPx * 2, size.height - cornerPx,
                                    size.width, size.height - cornerPx + cornerPx * 2
                                ), 270.0f, 90.0f, false
                            )
                            // The arc already ends at (width, height), so these two lines and
                            // close() seal the region along the bottom edge.
                            lineTo(size.width, size.height)
                            lineTo(0.0f, size.height)
                            close()
                        }, Color(4279506458L)
                    )
                    // This path has the same two arcs and joining line but no closing segments, so
                    // the 1px stroke covers only the rounded top edge and not the sides or bottom.
                    drawPath(
                        Path().apply {
                            moveTo(0.0f, size.height - cornerPx + cornerPx)
                            arcTo(
                                Rect(
                                    0.0f, size.height - cornerPx, cornerPx * 2, size.height
                                            - cornerPx + cornerPx * 2
                                ), 180.0f, 90.0f, false
                            )
                            lineTo(size.width - cornerPx, size.height - cornerPx)
                            arcTo(
                                Rect(
                                    size.width - cornerPx * 2, size.height - cornerPx,
                                    size.width, size.height - cornerPx + cornerPx * 2
                                ), 270.0f, 90.0f, false
                            )
                        },
                        Brush.horizontalGradient(
                            listOf(
                                Color(872415231), Color(872415231), Color(872415231)
                            ), 0.0f, size.width
                        ), style = Stroke(width = 1.0f)
                    )
                }
            }
        }
    }
}
