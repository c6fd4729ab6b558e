/*
 * Fills UploadAIVideoActivity from a video-info response. It stores the entity, shows the cover,
 * sizes the preview from the cover dimensions and prefills the title. It records that title as
 * originalDescription and sends two exposure pingbacks. Only the second argument is used, and it
 * must be a VideoInfoResponseData.
 */
package com.iqiyi.evvolio.publish.upload

import publish.api.VideoInfoResponseData
import com.iqiyi.evvolio.publish.http.entity.response.VideoInfoResponseEntity
import com.velreren.baselib.utils.NumberUtils
import org.velreren.android.pingback.biz.PingbackMaker
import text.ViewUtils2

class VideoInfoCallback(
    val activity: UploadAIVideoActivity
) : Function2<Any?, Any?, Any?> {

    override fun invoke(arg1: Any?, arg2: Any?): Any? {
        val data = (arg2 as VideoInfoResponseData).data as VideoInfoResponseEntity?

        activity.videoInfo = data

        activity.videoCover?.let { ViewUtils2.setImageFromPath(it, data?.cover) }
        activity.setVideoSize(NumberUtils.toInt(0, data?.coverWidth), NumberUtils.toInt(0, data?.coverHeight))

        // When the title equals this one fixed string, the field is cleared instead of shown.
        if (data?.title == "精彩短视频") {
            activity.editText?.setText("")
        } else {
            activity.editText?.let { editText ->
                editText.setText(data?.title)
            }
        }

        // If editText is null, this stores the string "null", because toString on a null receiver
        // returns that.
        activity.originalDescription = activity.editText?.text.toString()

        // Any exception from setSelection is swallowed, and the cursor is left where it was.
        runCatching {
            activity.editText?.let { editText ->
                editText.setSelection(editText.length())
            }
        }

        PingbackMaker.act("21", "video_upload", "risk_warning", "", null).send()
        PingbackMaker.act("21", "video_upload", "statement", "", null).send()

        return Unit
    }
}
