/*
 * A Runnable that, when run, replaces the color list held by the given view's renderer.
 */
package com.iqiyi.nadouai.profile.view

/**
 * Set the color.
 */
class ColorsUpdateTask(
    val view: ShaderSurfaceView,
    val colors: List<Int>
) : Runnable {
    override fun run() {
        view.renderer.colors = colors
    }
}
