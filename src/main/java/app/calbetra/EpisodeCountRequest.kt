/*
 * Fills the callback holder for an episode request: results go to the callback built by s from
 * this activity and position, and failures go to EpisodeFailureHandler.
 */
package app.calbetra

import androidx.compose.foundation.layout.s
import app.chat.CallbackHolder
import app.chat.RelatedEpisodeResponse
import com.iqiyi.interact.wechat.related.activity.RelatedEpisodeActivity

/**
 * 设置选集请求的回调
 */
class EpisodeCountRequest(
    private val activity: RelatedEpisodeActivity,
    private val position: Int
) : (CallbackHolder<RelatedEpisodeResponse>) -> Unit {

    override fun invoke(callback: CallbackHolder<RelatedEpisodeResponse>) {
        callback.resultCallback = s(activity, position, 2)
        callback.statusCallback = EpisodeFailureHandler(activity)
    }
}
