/*
 * Runs after an episode link succeeds. It marks the item linked and makes it the adapter's
 * selection. It then broadcasts a local episode-change event, asks the hosting page to reload and
 * toasts success.
 */
package app.related

import android.os.Bundle
import android.widget.TextView
import chat2.ChatEventManager
import com.iqiyi.interact.wechat.entity.RelatedEpisodeEntity
import com.iqiyi.interact.wechat.related.activity.RelatedBaseActivity
import com.iqiyi.interact.wechat.related.adapter.RelatedEpisodeAdapter
import app.chat.VideoUpdateResponse
import org.velreren.basecore.widget.ToastUtils
import org.velreren.video.module.api.wechat.ChatEventType

class LinkSuccessCallback(val view: TextView, val item: RelatedEpisodeEntity.Item, val adapter: RelatedEpisodeAdapter) :
    Function2<String, VideoUpdateResponse, Unit> {
    override fun invoke(p1: String, data: VideoUpdateResponse) {
        item.relatedType = "1"
        adapter.notifyDataSetChanged()
        // Assigned before the bundle is filled, because the event reads adapter.selectedItem,
        // which must already be this item.
        adapter.selectedItem = item
        val event: ChatEventType.Local = ChatEventType.Local.RELATED_EPISODE_MODIFY
        val bundle: Bundle = Bundle()
        bundle.putString("chat_event_type", "chat_event_from_local")
        bundle.putSerializable("related_episode", adapter.selectedItem)
        bundle.putString("group_id", adapter.groupId)
        ChatEventManager.notifyObservers(event, bundle)
        (view.getContext() as? RelatedBaseActivity).let {
            it?.loadPage(3)
        }
        ToastUtils.defaultToast(view.getContext(), "关联成功")
    }
}
