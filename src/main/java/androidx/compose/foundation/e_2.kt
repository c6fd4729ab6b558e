/*
 * Adapts SurfaceHolder callbacks to the callbacks of the shared q_2 base, tracking the surface's
 * last known width in f and height in g. Creation seeds both from the holder's frame, so a
 * following surfaceChanged that carries the same size forwards nothing.
 */
package androidx.compose.foundation

import android.view.SurfaceHolder
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.CoroutineStart
import kotlinx.coroutines.launch

class e_2(
    scope: CoroutineScope
) : q_2(scope), SurfaceHolder.Callback {

    var f: Int = 0
    var g: Int = 0

    override fun surfaceChanged(holder: SurfaceHolder, format: Int, width: Int, height: Int) {
        // Repeated reports of the same size, such as two 1080x1920 calls, invoke c at most once.
        if (this.f != width || this.g != height) {
            this.f = width
            this.g = height
            c?.invoke(holder.surface, width, height)
        }
    }

    override fun surfaceCreated(holder: SurfaceHolder) {
        val dstRect = holder.surfaceFrame
        this.f = dstRect.width()
        this.g = dstRect.height()

        val androidSurface = holder.surface
        b?.let {
            // Started undispatched, so the coroutine runs up to its first suspension
            // before this callback returns.
            e = a.launch(
                start = CoroutineStart.UNDISPATCHED,
                block = `BaseAndroidExternalSurfaceState$dispatchSurfaceCreated$1`(
                    this, androidSurface, f, g, null
                ) as suspend CoroutineScope.() -> Unit,
            )
        }
    }

    override fun surfaceDestroyed(holder: SurfaceHolder) {
        d?.invoke(holder.surface)
        // d receives the surface before the creation job is cancelled.
        e?.cancel()
    }
}
