/*
 * Renders a CombinedTextView with its own image renderer and a text renderer whose
 * suppressBaseStyle flag is set on creation, while alignment comes from LinearLayoutAlignRender.
 */
package com.velreren.qyui.style.render

import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView
import app.widget2.AutoResizeImageView
import app.widget2.CombinedTextView

/**
 * 文本样式
 */
class TextViewStyleRender<V : CombinedTextView> : LinearLayoutAlignRender<V>() {

    val imageStyle: ImageDeedStyleRender = ImageDeedStyleRender()
    val textStyle: TextViewStyle<TextView> = TextViewStyle<TextView>().apply {
        this.suppressBaseStyle = true
    }
    class ImageDeedStyleRender:ImageStyleRender<ImageView>() {
        override fun applyLayoutParams(v: ImageView, params: RenderParams) {
            super.applyLayoutParams(v, params)
            if (v is AutoResizeImageView) {
                // Once showDeed is -1 it is never recomputed. Otherwise it is set from the layout
                // params: 1 for a fixed height with wrap_content width, 2 for the reverse, -1 when
                // both are fixed, and 0 otherwise.
                if (v.showDeed != -1) {
                    val widthOld = (v.layoutParams).width
                    val heightOld = (v.layoutParams).height
                    v.showDeed = when {
                        heightOld > 0 && widthOld == ViewGroup.LayoutParams.WRAP_CONTENT -> 1
                        widthOld > 0 && heightOld == ViewGroup.LayoutParams.WRAP_CONTENT -> 2
                        heightOld > 0 && widthOld > 0 -> -1
                        else -> 0
                    }
                }
            }
        }
    }
}
