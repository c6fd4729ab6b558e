/*
 * Hosts Jetpack Compose content inside a classic view tree, keeping the content lambda in
 * observable state and creating a composition only after setContent has been called. On attach the
 * view registers itself with the view tree's lifecycle owner. When that owner is destroyed, it
 * disposes the composition, removes child views and unregisters. Drawing exceptions are logged
 * instead of thrown.
 */
package org.velreren.basecard.v3.builder.compose

import android.content.Context
import android.graphics.Canvas
import android.util.AttributeSet

import androidx.compose.runtime.Composable
import androidx.compose.runtime.mutableStateOf
import androidx.compose.ui.platform.AbstractComposeView
import androidx.lifecycle.DefaultLifecycleObserver
import androidx.lifecycle.LifecycleOwner
import androidx.lifecycle.findViewTreeLifecycleOwner

import debug.DebugLog

class QYComposeView @JvmOverloads constructor(
    context: Context, attrs: AttributeSet?, defStyleAttr: Int = 0,
) : AbstractComposeView(context, attrs, defStyleAttr), DefaultLifecycleObserver {
    companion object {
        const val TAG = "ComposeRowViewHolder"
    }

    /**
     * Stays false until setContent is called, so attaching the view with no content does not build
     * an empty composition.
     */
    private var shouldCreateComposition = false
    public override val shouldCreateCompositionOnAttachedToWindow: Boolean
        get() = shouldCreateComposition

    /**
     * Held in Compose state so that replacing the lambda recomposes Content rather than needing a
     * new composition.
     */
    private val contentState = mutableStateOf<@Composable (() -> Unit)?>(null)

    @Composable
    override fun Content() {
        contentState.value?.invoke()
    }

    override fun onAttachedToWindow() {
        super.onAttachedToWindow()
        if (DebugLog.enabled) {
            DebugLog.debug(TAG, "onAttachedToWindow")
        }
        findViewTreeLifecycleOwner()?.lifecycle?.addObserver(this)
    }

    override fun onDetachedFromWindow() {
        super.onDetachedFromWindow()
        if (DebugLog.enabled) {
            DebugLog.debug(TAG, "onDetachedFromWindow")
        }
    }

    override fun onDestroy(owner: LifecycleOwner) {
        super.onDestroy(owner)
        if (DebugLog.enabled) {
            DebugLog.debug(TAG, "onDestroy")
        }
        if (hasComposition) {
            disposeComposition()
        }
        removeAllViews()
        findViewTreeLifecycleOwner()?.lifecycle?.removeObserver(this)
    }

    override fun dispatchDraw(canvas: Canvas) {
        try {
            super.dispatchDraw(canvas)
        } catch (e: Exception) {
            // A failed draw is logged by its message, and the frame is left as far as it got.
            DebugLog.warn(TAG, e.message.toString())
        }
    }

    fun setContent(content: @Composable () -> Unit) {
        shouldCreateComposition = true
        contentState.value = content
        // While the view is detached, the composition is created later on attach, because the flag
        // is now true.
        if (isAttachedToWindow) {
            createComposition()
        }
    }


    override fun getAccessibilityClassName(): CharSequence = QYComposeView::class.java.name

}
