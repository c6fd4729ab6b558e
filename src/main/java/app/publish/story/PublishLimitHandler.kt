/*
 * Handles the publish-limit response by converting the user's remaining count with
 * NumberUtils.toInt. At zero or below it shows a toast saying today's creations are used up and
 * passes a null height to onInputHeightChanged; otherwise it builds the input views.
 */
package app.publish.story

import com.velreren.baselib.utils.NumberUtils
import org.velreren.basecore.widget.ToastUtils
import publish.api.PublishLimitResponseData

class PublishLimitHandler(
    private val fragment: StoryPublishFragment,
) : Function2<String?, PublishLimitResponseData, Unit> {
    override fun invoke(s: String?, response: PublishLimitResponseData) {
        val remaining = NumberUtils.toInt(
            response.data
                ?.userLimitCount,
        )

        if (remaining <= 0) {
            ToastUtils.defaultToast(fragment.context, "今日创作次数已用完，欢迎明天再来")
            fragment.callback.onInputHeightChanged(null)
        } else {
            fragment.setupInputViews()
        }
    }
}
