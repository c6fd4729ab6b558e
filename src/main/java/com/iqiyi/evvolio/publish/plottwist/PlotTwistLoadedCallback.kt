/*
 * Fills the plot-twist screen after its detail loads. It hides the loading and empty views and
 * stores the plot twist, template id, material id and user picture on the activity. It then loads
 * the background and the picked picture and restyles the publish button.
 */
package com.iqiyi.evvolio.publish.plottwist

import android.view.View
import publish.api.WorkDetailResponseData
import text.ViewUtils2

class PlotTwistLoadedCallback(private val activity: PlotTwistActivity) : (String?, WorkDetailResponseData) -> Unit {
    override fun invoke(error: String?, data: WorkDetailResponseData) {
        activity.loadingView?.visibility = View.GONE
        activity.emptyView?.visibility = View.GONE
        activity.contentView?.visibility = View.VISIBLE
        // When data.data is null, plotTwist and every value derived from it become null, replacing
        // earlier values.
        activity.plotTwist = data.data?.plotTwist
        activity.templateTemplateCode = activity.plotTwist?.templateId
        activity.materialId = activity.plotTwist?.materialId
        activity.picPath = activity.plotTwist?.userPicExternal

        activity.bgImage?.let { QiyiDraweeView ->
            ViewUtils2.setImageFromPath(QiyiDraweeView,activity.plotTwist?.backgroundImg)
        }
        activity.selectPic?.let { QiyiDraweeView ->
            ViewUtils2.setImageFromPath(QiyiDraweeView,activity.picPath)
        }
        activity.picTitle?.text = "选择素材，反转原片名场面"
        activity.titleLayout?.visibility = View.VISIBLE
        activity.picDel?.visibility = View.VISIBLE

        activity.refreshPublishBtnStyle()
    }
}
