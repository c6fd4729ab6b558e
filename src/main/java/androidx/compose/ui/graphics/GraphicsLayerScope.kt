package androidx.compose.ui.graphics

import androidx.compose.ui.geometry.Size
import androidx.compose.ui.layout.PlacementScopeMarker
import androidx.compose.ui.unit.Density

/**
 * Scope of the properties that modify how the content of a graphics layer is drawn.
 */
@PlacementScopeMarker
@JvmDefaultWithCompatibility
interface GraphicsLayerScope : Density {
    /** Sets the opacity of the contents of the layer. */
    var alpha: Float

    /** Sets the amount of horizontal scaling to apply to the layer. */
    var scaleX: Float

    /** Sets the amount of vertical scaling to apply to the layer. */
    var scaleY: Float

    /** Sets the degrees that the layer is rotated around the horizontal center axis. */
    var rotationX: Float

    /** Sets the degrees that the layer is rotated around the vertical center axis. */
    var rotationY: Float

    /** Sets the degrees that the layer is rotated around the center axis. */
    var rotationZ: Float

    /** Sets the distance in pixels along the X axis to position the layer. */
    var translationX: Float

    /** Sets the distance in pixels along the Y axis to position the layer. */
    var translationY: Float

    /** Sets the elevation used to draw the shadow of the layer. */
    var shadowElevation: Float

    /** Sets the shape of the layer and its shadow. */
    var shape: Shape

    /** Sets whether or not content should be clipped to the provided [shape]. */
    var clip: Boolean

    /** Specifies the [RenderEffect] to be applied onto the contents of the layer. */
    var renderEffect: RenderEffect?
        get() = r1_2.r(this)
        set(value) {
            r1_2.A(this, value)
        }

    /** Sets the [Color] of the ambient shadow of the layer. */
    var ambientShadowColor: Color
        get() = r1_2.n(this)
        set(value) {
            r1_2.w(this, value)
        }

    /** Sets the [Color] of the spot shadow of the layer. */
    var spotShadowColor: Color
        get() = r1_2.t(this)
        set(value) {
            r1_2.B(this, value)
        }

    /** The anchor point for [scaleX], [scaleY], [rotationZ], [rotationX], and [rotationY]. */
    var transformOrigin: TransformOrigin

    /** Sets the [ColorFilter] to tint content of the layer. */
    var colorFilter: ColorFilter?
        get() = r1_2.p(this)
        set(value) {
            r1_2.y(this, value)
        }

    /** Sets the [BlendMode] of the content to be applied when compositing this layer */
    var blendMode: BlendMode
        get() = r1_2.o(this)
        set(value) {
            r1_2.x(this, value)
        }

    /** Sets the compositing strategy for the layer. */
    var compositingStrategy: CompositingStrategy
        get() = r1_2.q(this)
        set(value) {
            r1_2.z(this, value)
        }

    /** Sets the distance in pixels along the Z axis from the camera to this layer. */
    var cameraDistance: Float

    /** The size of the graphics layer. */
    val size: Size
        get() = r1_2.s(this)
}
