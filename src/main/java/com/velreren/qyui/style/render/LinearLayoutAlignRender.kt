/*
 * Maps a style's alignment onto a LinearLayout's gravity. LEFT and RIGHT keep vertical centering,
 * TOP and BOTTOM set only the vertical part, and a null alignment or any other value leaves
 * gravity unchanged.
 */
package com.velreren.qyui.style.render

import android.view.Gravity
import android.view.View
import android.widget.LinearLayout
import com.velreren.qyui.style.css.Align
import com.velreren.qyui.style.unit.Aligning

open class LinearLayoutAlignRender<V: LinearLayout> : ViewGroupRenderer<V>() {

    final override fun applyAlign(view: V, align: Align?) {
        super.applyAlign(view, align)
        view.apply {
            align?.attribute?.let {
                when(it) {
                    Aligning.CENTER -> gravity = Gravity.CENTER
                    Aligning.LEFT -> gravity = Gravity.CENTER_VERTICAL or Gravity.LEFT
                    Aligning.RIGHT -> gravity = Gravity.CENTER_VERTICAL or Gravity.RIGHT
                    Aligning.TOP -> gravity = Gravity.TOP
                    Aligning.BOTTOM -> gravity = Gravity.BOTTOM
                    else -> {}
                }
            }
        }
    }
}
