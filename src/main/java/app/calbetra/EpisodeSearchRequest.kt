/*
 * Wires one episode search's callback holder so results reach EpisodeSearchResultHandler and
 * failures reach EpisodeErrorHandler, both given the same activity and refresh flag.
 */
package app.calbetra

import app.chat.CallbackHolder
import app.chat.RelatedEpisodeSearchResponse
import com.iqiyi.interact.wechat.related.activity.RelatedEpisodeActivity

/**
 * 搜索请求处理类
 */
class EpisodeSearchRequest(
    private val activity: RelatedEpisodeActivity,
    private val refresh: Boolean
) : (CallbackHolder<RelatedEpisodeSearchResponse>) -> Unit {

    override fun invoke(callback: CallbackHolder<RelatedEpisodeSearchResponse>) {
        callback.resultCallback = EpisodeSearchResultHandler(activity, refresh)
        callback.statusCallback = EpisodeErrorHandler(activity, refresh)
    }
}
