/*
 * An OpenGL ES 3 surface that redraws a ColorBendsRenderer on every frame. Each public setter
 * wraps its value in a small Runnable and hands it to queueEvent, so the change runs on the GL
 * thread and not on the caller's thread. The Runnable's own code decides which renderer field is
 * written. On detach, renderer.release is queued after the superclass call.
 */
package com.iqiyi.nadouai.profile.view

import android.content.Context
import android.graphics.Color
import android.graphics.PixelFormat
import android.opengl.GLSurfaceView
import android.util.AttributeSet
import app.effects.ColorBendsRenderer

class ShaderSurfaceView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
) : GLSurfaceView(context, attrs) {

    @JvmField
    val renderer: ColorBendsRenderer = ColorBendsRenderer()

    init {
        setEGLContextClientVersion(3)
        // This asks for 8 bits each of red, green and blue, with no alpha, a 16-bit depth buffer
        // and no stencil buffer. With the OPAQUE format below, the surface is not blended with the
        // views behind it.
        setEGLConfigChooser(8, 8, 8, 0, 16, 0)

        holder.setFormat(PixelFormat.OPAQUE)
        setRenderer(renderer)
        renderMode = RENDERMODE_CONTINUOUSLY
    }

    fun setRenderTransparency(enable: Boolean) {
        queueEvent(BoolFlagSetter(this, enable))
    }

    fun setColors(colors: List<Int>) {
        queueEvent(ColorsUpdateTask(this, colors))
    }

    /**
     * Each string goes through Color.parseColor, so "#FF0000" becomes 0xFFFF0000. A string that
     * cannot be parsed throws on the caller's thread before anything is queued.
     */
    fun setColors(vararg colorStrings: String) {
        setColors(colorStrings.map { Color.parseColor(it) })
    }

    fun setSpeed(speed: Float) {
        queueEvent(ScrollStartSetter(this, speed))
    }

    fun setEffectRotation(effectRotation: Float) {
        queueEvent(ScrollOriginSetter(this, effectRotation))
    }

    fun setFrequency(frequency: Float) {
        queueEvent(ScrollGapSetter(this, frequency))
    }

    fun setAutoRotate(autoRotation: Float) {
        queueEvent(ScrollSpeedSetter(this, autoRotation))
    }

    fun setScale(scale: Float) {
        queueEvent(ScrollEndSetter(this, scale))
    }

    fun setNoise(noise: Float) {
        queueEvent(ScrollLimitSetter(this, noise))
    }

    fun setWarpStrength(warpStrength: Float) {
        queueEvent(ScrollOffsetSetter(this, warpStrength))
    }

    override fun onDetachedFromWindow() {
        super.onDetachedFromWindow()
        queueEvent { renderer.release() }
    }
}
