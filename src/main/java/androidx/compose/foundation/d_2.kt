/*
 * Forwards TextureView surface-texture events to the callbacks held by the shared q_2 base,
 * wrapping the texture in a Surface kept in h for later calls. When f is non-zero, it replaces the
 * view's reported size and is pushed into the texture's buffer size on both creation and resize.
 * Calls must come in the order available, then any size changes, then destroyed, since the later
 * two dereference h and fail if it was never set.
 */
package androidx.compose.foundation

import android.graphics.Matrix
import android.graphics.SurfaceTexture
import android.view.Surface
import android.view.TextureView
import androidx.compose.ui.unit.IntSize
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.CoroutineStart
import kotlinx.coroutines.launch

class d_2(
    scope: CoroutineScope
) : q_2(scope), TextureView.SurfaceTextureListener {

    var h: Surface? = null

    var f: IntSize = IntSize.Zero

    val g: Matrix = Matrix()

    override fun onSurfaceTextureAvailable(surfaceTexture: SurfaceTexture, width: Int, height: Int) {
        var realWidth: Int = width
        var realHeight: Int = height
        if (this.f != IntSize.Zero) {
            realWidth = f.width
            realHeight = f.height
            surfaceTexture.setDefaultBufferSize(realWidth, realHeight)
        }

        // The job launched below is kept in e so that destruction can cancel it.
        this.h = Surface(surfaceTexture)
        this.b?.let {
            e = a.launch(
                start = CoroutineStart.UNDISPATCHED,
                block = `BaseAndroidExternalSurfaceState$dispatchSurfaceCreated$1`(
                    this,
                    this.h!!,
                    realWidth,
                    realHeight,
                    null
                ) as suspend CoroutineScope.() -> Unit
            )
        }
    }

    override fun onSurfaceTextureSizeChanged(
        surfaceTexture: SurfaceTexture,
        rawWidth: Int,
        rawHeight: Int
    ) {
        var width: Int = rawWidth
        var height: Int = rawHeight
        if (this.f != IntSize.Zero) {
            width = f.width
            height = f.height
            surfaceTexture.setDefaultBufferSize(width, height)
        }

        val currentSurface = this.h!!
        this.c?.invoke(currentSurface, width, height)
    }

    override fun onSurfaceTextureDestroyed(
        surface: SurfaceTexture
    ): Boolean {
        val currentSurface = this.h!!
        d?.invoke(currentSurface)
        e?.cancel()
        this.h = null
        // Returning true tells TextureView the texture may be released once this returns.
        return true
    }

    override fun onSurfaceTextureUpdated(surface: SurfaceTexture) = Unit
}
