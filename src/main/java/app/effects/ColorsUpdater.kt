/*
 * When run, assigns the stored color list to the colors property of the view's renderer.
 */
package app.effects

import com.iqiyi.evvolio.publish.view.ColorBendsGLSurfaceView

class ColorsUpdater(val view: ColorBendsGLSurfaceView, val colors: List<Int>) : Runnable {
    override fun run() {
        val renderer = view.renderer
        renderer.colors = colors
    }
}
