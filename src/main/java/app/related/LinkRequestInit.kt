/*
 * Fills a request's callback holder for linking an episode. Success goes to LinkSuccessCallback
 * with the same view, item and adapter. Status goes to a kind-0 ResultCallback, which toasts
 * through the view.
 */
package app.related

import android.widget.TextView
import app.chat.CallbackHolder
import app.chat.VideoUpdateResponse
import com.iqiyi.interact.wechat.entity.RelatedEpisodeEntity
import com.iqiyi.interact.wechat.related.adapter.RelatedEpisodeAdapter

class LinkRequestInit(val view: TextView, val item: RelatedEpisodeEntity.Item, val adapter: RelatedEpisodeAdapter) :
    Function1<CallbackHolder<VideoUpdateResponse>, Unit> {
    override fun invoke(p1: CallbackHolder<VideoUpdateResponse>) {
        p1.let {
            it.resultCallback = LinkSuccessCallback(view, item, adapter)
            it.statusCallback =ResultCallback(view, 0)
        }
    }
}
