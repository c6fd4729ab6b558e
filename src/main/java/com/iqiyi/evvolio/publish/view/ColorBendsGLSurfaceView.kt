package com.iqiyi.evvolio.publish.view

import android.content.Context
import android.graphics.Color
import android.graphics.PixelFormat
import android.opengl.GLSurfaceView
import android.util.AttributeSet
import app.effects.ColorBendsFrequencyUpdater
import app.effects.ColorBendsRenderer
import app.effects.ColorBendsRotationUpdater
import app.effects.ColorBendsScaleUpdater
import app.effects.ColorBendsSpeedUpdater
import app.effects.ColorBendsTransparentUpdater
import app.effects.ColorBendsWarpStrengthUpdater
import app.effects.ColorsUpdater

/**
 * Animated color-bends background drawn by ColorBendsRenderer. The setters hand their value to the
 * GL thread (queueEvent), where the renderer reads it on the next frame. The surface keeps an alpha
 * channel so a transparent effect shows what lies below it.
 */
class ColorBendsGLSurfaceView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null
) : GLSurfaceView(context, attrs) {

    @JvmField
    val renderer = ColorBendsRenderer()

    init {
        setEGLContextClientVersion(3)
        setEGLConfigChooser(8, 8, 8, 8, 16, 0)
        holder.setFormat(PixelFormat.TRANSLUCENT)
        setRenderer(renderer)
        renderMode = RENDERMODE_CONTINUOUSLY
    }

    fun setEffectRotation(degrees: Float) {
        queueEvent(ColorBendsRotationUpdater(this, degrees))
    }

    fun setSpeed(speed: Float) {
        queueEvent(ColorBendsSpeedUpdater(this, speed))
    }

    /** Colors as "#rrggbb" strings. */
    fun setColors(vararg colors: String) {
        queueEvent(ColorsUpdater(this, colors.map { Color.parseColor(it) }))
    }

    fun setTransparent(transparent: Boolean) {
        queueEvent(ColorBendsTransparentUpdater(this, transparent))
    }

    fun setBgColor(color: Int) {
        queueEvent { renderer.backgroundColor = color }
    }

    fun setScale(scale: Float) {
        queueEvent(ColorBendsScaleUpdater(this, scale))
    }

    fun setFrequency(frequency: Float) {
        queueEvent(ColorBendsFrequencyUpdater(this, frequency))
    }

    fun setWarpStrength(warpStrength: Float) {
        queueEvent(ColorBendsWarpStrengthUpdater(this, warpStrength))
    }

    fun setNoise(noise: Float) {
        queueEvent { renderer.noise = noise }
    }

    /** In pixels; rounds the drawn effect (the renderer clips it), not the surface. */
    override fun setCornerRadius(radius: Float) {
        queueEvent { renderer.cornerRadius = radius }
    }
}
