/*
 * Fills a request's callback holder for unlinking an episode. Success is routed to
 * UnlinkSuccessCallback with the same view, item and adapter.
 */
package app.related

import android.widget.TextView
import app.chat.CallbackHolder
import app.chat.VideoUpdateResponse
import com.iqiyi.interact.wechat.entity.RelatedEpisodeEntity
import com.iqiyi.interact.wechat.related.adapter.RelatedEpisodeAdapter

class UnlinkRequestInit(val view: TextView, val item: RelatedEpisodeEntity.Item, val adapter: RelatedEpisodeAdapter) :
    Function1<CallbackHolder<VideoUpdateResponse>, Unit> {
    override fun invoke(p1: CallbackHolder<VideoUpdateResponse>) {
        p1.let {
            it.resultCallback = UnlinkSuccessCallback(view, item, adapter)
            // Status shown as the link request shows it: a toast through this TextView.
            it.statusCallback = ResultCallback(view, 0)
        }
    }
}
