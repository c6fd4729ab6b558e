/*
 * Frame layout holding a background view and content group; a click reaching it from the
 * background view calls onBack, others are ignored.
 */
package com.iqiyi.interact.wechat.view

import android.view.View
import android.view.ViewGroup
import android.widget.FrameLayout

class OverlayLayout : FrameLayout, View.OnClickListener {
    lateinit var bg: View
    lateinit var content: ViewGroup
    lateinit var onBack: () -> Unit

    protected constructor() : super(null)

    override fun onClick(view: View?) {
        if (view == bg) {
            onBack()
        }
    }
}
