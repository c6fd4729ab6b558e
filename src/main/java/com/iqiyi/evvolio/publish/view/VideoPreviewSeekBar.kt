package com.iqiyi.evvolio.publish.view

import android.content.Context
import android.graphics.Canvas
import android.graphics.Color
import android.graphics.Paint
import android.util.AttributeSet
import android.view.MotionEvent
import android.view.View

/**
 * The seek bar of the media preview's video page: a track, the played part and a round thumb.
 * Progress and duration are in milliseconds; a drag reports start, every position and the end to
 * the SeekChangeListener.
 */
class VideoPreviewSeekBar @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet?,
    defStyleAttr: Int = 0
) : View(context, attrs, defStyleAttr) {

    interface SeekChangeListener {
        fun onProgressChanged(seekBar: VideoPreviewSeekBar, progress: Long)
        fun onStartTracking(seekBar: VideoPreviewSeekBar)
        fun onStopTracking(seekBar: VideoPreviewSeekBar, progress: Long)
    }

    private val trackPaint = Paint(Paint.ANTI_ALIAS_FLAG).apply { color = 0x4DFFFFFF }
    private val playedPaint = Paint(Paint.ANTI_ALIAS_FLAG).apply { color = Color.WHITE }
    private val thumbPaint = Paint(Paint.ANTI_ALIAS_FLAG).apply { color = Color.WHITE }
    private val trackHeight = 2f * resources.displayMetrics.density
    private val thumbRadius = 6f * resources.displayMetrics.density

    private var duration = 0L
    private var progress = 0L
    private var listener: SeekChangeListener? = null

    fun setOnSeekChangeListener(listener: SeekChangeListener?) {
        this.listener = listener
    }

    fun setDuration(duration: Long) {
        this.duration = maxOf(duration, 0L)
        invalidate()
    }

    /** Moves the thumb (clamped to 0..duration). */
    fun setProgress(progress: Long) {
        this.progress = progress.coerceIn(0L, maxOf(duration, 0L))
        invalidate()
    }

    private val trackStart get() = paddingLeft + thumbRadius
    private val trackEnd get() = width - paddingRight - thumbRadius

    private fun progressAt(x: Float): Long {
        val length = trackEnd - trackStart
        if (length <= 0f || duration <= 0L) return 0L
        val fraction = ((x - trackStart) / length).coerceIn(0f, 1f)
        return (fraction * duration).toLong()
    }

    override fun onDraw(canvas: Canvas) {
        super.onDraw(canvas)
        val centerY = (paddingTop + height - paddingBottom) / 2f
        val top = centerY - trackHeight / 2
        val bottom = centerY + trackHeight / 2
        val fraction = if (duration > 0L) progress.toFloat() / duration else 0f
        val thumbX = trackStart + (trackEnd - trackStart) * fraction
        canvas.drawRoundRect(trackStart, top, trackEnd, bottom, trackHeight, trackHeight, trackPaint)
        canvas.drawRoundRect(trackStart, top, thumbX, bottom, trackHeight, trackHeight, playedPaint)
        canvas.drawCircle(thumbX, centerY, thumbRadius, thumbPaint)
    }

    override fun onTouchEvent(event: MotionEvent): Boolean {
        if (!isEnabled || duration <= 0L) return false
        when (event.actionMasked) {
            MotionEvent.ACTION_DOWN -> {
                parent?.requestDisallowInterceptTouchEvent(true)
                listener?.onStartTracking(this)
                progress = progressAt(event.x)
                listener?.onProgressChanged(this, progress)
                invalidate()
            }
            MotionEvent.ACTION_MOVE -> {
                progress = progressAt(event.x)
                listener?.onProgressChanged(this, progress)
                invalidate()
            }
            MotionEvent.ACTION_UP, MotionEvent.ACTION_CANCEL -> {
                parent?.requestDisallowInterceptTouchEvent(false)
                progress = progressAt(event.x)
                listener?.onStopTracking(this, progress)
                invalidate()
            }
        }
        return true
    }
}
