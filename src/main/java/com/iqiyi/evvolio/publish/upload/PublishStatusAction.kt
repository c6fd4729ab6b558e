/*
 * Applies a publish-status response to the uploaded-work preview screen. It stores the status data
 * on the activity, hides the re-edit button only when yunpanExpired is true, and then styles the
 * publish button from that button's visibility.
 */
package com.iqiyi.evvolio.publish.upload

import android.view.View
import publish.api.PublishStatusResponseData
import com.iqiyi.evvolio.publish.R
import com.iqiyi.evvolio.publish.util.PublishButtonStyle

class PublishStatusAction(val activity: UploadedWorkPreviewActivity) : Function2<String, PublishStatusResponseData, Unit> {
    override fun invoke(requestUrl: String, it: PublishStatusResponseData) {
        activity.publishStatus = it.data
        activity.reEditButton?.let {
            it.visibility = if (activity.publishStatus?.yunpanExpired == true) View.GONE else View.VISIBLE
        }
        // This reads reEditButton's visibility after it was set above, so the two steps must stay
        // in this order. A null reEditButton gives null, which is not GONE, so the middle drawable
        // is chosen.
        PublishButtonStyle.applyButtonStyle(
            activity.publishButton,
            true,
            22f,
            if (activity.reEditButton?.visibility == View.GONE) {
                R.drawable.bg_nd_publish_publish_btn_long
            } else {
                R.drawable.bg_nd_publish_publish_btn_middle
            }
        )
    }
}
