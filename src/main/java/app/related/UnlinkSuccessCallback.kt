/*
 * Runs after an episode unlink succeeds. It marks the item unlinked, clears the adapter selection,
 * broadcasts a local episode-change event with the group id and toasts.
 */
package app.related

import android.os.Bundle
import android.widget.TextView
import chat2.ChatEventManager
import com.iqiyi.interact.wechat.entity.RelatedEpisodeEntity
import com.iqiyi.interact.wechat.related.adapter.RelatedEpisodeAdapter
import app.chat.VideoUpdateResponse
import org.velreren.basecore.widget.ToastUtils
import org.velreren.video.module.api.wechat.ChatEventType

class UnlinkSuccessCallback(val view: TextView, val item: RelatedEpisodeEntity.Item, val adapter: RelatedEpisodeAdapter) :
    Function2<String, VideoUpdateResponse, Unit> {
    override fun invoke(p1: String, data: VideoUpdateResponse) {
        item.relatedType = "0"
        adapter.notifyDataSetChanged()
        adapter.selectedItem = null
        val event: ChatEventType.Local = ChatEventType.Local.RELATED_EPISODE_MODIFY
        val bundle: Bundle = Bundle()
        // The bundle has no related_episode entry, since the selection has just been cleared. The
        // hosting page is not reloaded here.
        bundle.putString("chat_event_type", "chat_event_from_local")
        bundle.putString("group_id", adapter.groupId)
        ChatEventManager.notifyObservers(event, bundle)
        ToastUtils.defaultToast(view.getContext(), "取消关联成功")
    }

}
