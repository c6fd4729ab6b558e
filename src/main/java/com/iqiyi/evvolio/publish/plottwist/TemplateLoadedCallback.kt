/*
 * Shows the content once template info arrives. It fills only the background image and title,
 * hides picDel and refreshes the publish button.
 */
package com.iqiyi.evvolio.publish.plottwist

import android.view.View
import publish.api.TemplateInfoResponseData
import text.ViewUtils2

class TemplateLoadedCallback(private val activity: PlotTwistActivity) : (String?, TemplateInfoResponseData) -> Unit {
    /**
     * Only the background is filled here; templateTemplateCode, materialId and picPath are left as they
     * are.
     */
    override fun invoke(error: String?, data: TemplateInfoResponseData) {
        activity.loadingView?.visibility = View.GONE
        activity.emptyView?.visibility = View.GONE
        activity.contentView?.visibility = View.VISIBLE
        val templateVideoInfo = data.data

        activity.bgImage?.let { QiyiDraweeView ->
            ViewUtils2.setImageFromPath(QiyiDraweeView,templateVideoInfo?.backgroundImg)
        }
        activity.picTitle?.text = "选择素材，反转原片名场面"
        activity.titleLayout?.visibility = View.VISIBLE
        // Unlike PlotTwistLoadedCallback, which shows picDel, this path hides it and leaves
        // selectPic untouched.
        activity.picDel?.visibility = View.GONE

        activity.refreshPublishBtnStyle()
    }
}
