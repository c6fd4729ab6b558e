package com.velreren.qyui.style.render

import android.view.View
import com.velreren.qyui.style.R

/** The view tag under which a view keeps its StyleRenderRecord. */
object ViewRenderTags {
    @JvmField
    val viewRenderTagKey: Int = R.id.qyui_view_render_record

    @JvmField
    val RENDER_RECORD_TAG: Int = viewRenderTagKey

    /** Drops the view's record, so its next bind renders it afresh. */
    @JvmStatic
    fun clearRender(view: View?) {
        view?.setTag(viewRenderTagKey, null)
    }

    @JvmStatic
    fun reset(view: View?) {
        clearRender(view)
    }
}
