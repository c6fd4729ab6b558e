/*
 * Runs after a star unlink succeeds. It marks the item unlinked, clears the adapter's current item
 * and broadcasts a local star-change event. It then toasts, and reloads the host page only for the
 * related list.
 */
package app.related

import android.os.Bundle
import android.widget.TextView
import chat2.ChatEventManager
import com.iqiyi.interact.wechat.entity.CalbeTraEntity
import com.iqiyi.interact.wechat.related.activity.RelatedBaseActivity
import com.iqiyi.interact.wechat.related.adapter.CalbeTraAdapter
import app.chat.StarUpdateResponse
import org.velreren.basecore.widget.ToastUtils
import org.velreren.video.module.api.wechat.ChatEventType

class StarUnlinkSuccessCallback(val view: TextView, val item: CalbeTraEntity.Item, val adapter: CalbeTraAdapter) :
    Function2<String, StarUpdateResponse, Unit> {
    override fun  invoke(p1: String, data: StarUpdateResponse) {
        item.relatedType = "0"
        adapter.notifyDataSetChanged()
        adapter.currentItem = null
        val event: ChatEventType.Local =  ChatEventType.Local.RELATED_STAR_MODIFY
        val bundle: Bundle = Bundle()
        bundle.putString("chat_event_type", "chat_event_from_local")
        // The group_id key carries the adapter's starId here, while the episode callbacks send
        // groupId.
        bundle.putString("group_id", adapter.starId)
        ChatEventManager.notifyObservers(event, bundle)
        // Only the RELATED data source asks the host to reload, and other sources keep their list
        // as is.
        if (adapter.dataSource === CalbeTraAdapter.DataSource.RELATED) {
            (view.getContext() as? RelatedBaseActivity).let {
                it?.loadPage(4)
            }
        }
        ToastUtils.defaultToast(view.getContext(), "已取消关联")
    }
}
