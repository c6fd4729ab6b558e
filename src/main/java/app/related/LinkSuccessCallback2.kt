/*
 * Runs after a star-link request succeeds and ignores its first argument. It marks the item as
 * linked, makes it the adapter's current item and broadcasts the change to chat observers. It then
 * clears the search box and shows a success toast.
 */
package app.related

import android.os.Bundle
import android.widget.TextView
import app.chat.StarUpdateResponse
import chat2.ChatEventManager
import com.iqiyi.interact.wechat.entity.CalbeTraEntity
import com.iqiyi.interact.wechat.related.activity.RelatedBaseActivity
import com.iqiyi.interact.wechat.related.adapter.CalbeTraAdapter
import org.velreren.basecore.widget.ToastUtils
import org.velreren.video.module.api.wechat.ChatEventType

class LinkSuccessCallback2(
    private val textView: TextView,
    private val item: CalbeTraEntity.Item,
    private val adapter: CalbeTraAdapter
) : Function2<String?, StarUpdateResponse, Unit> {
    override fun invoke(ignored: String?, data: StarUpdateResponse) {
        item.relatedType = "1"
        adapter.notifyDataSetChanged()
        // This must come before the broadcast, because the bundle reads adapter.currentItem;
        // swapping the steps would send the previous star.
        adapter.currentItem = item
        ChatEventManager.notifyObservers(
            ChatEventType.Local.RELATED_STAR_MODIFY, Bundle().apply {
                putString("chat_event_type", "chat_event_from_local")
                putSerializable("related_star", adapter.currentItem)
                putString("group_id", adapter.starId)
            })
        // Only a RelatedBaseActivity context has a search box to clear; other contexts skip this
        // step.
        val popWindow = textView.context as? RelatedBaseActivity
        popWindow?.searchBox?.editText?.run {
            setText("")
            clearFocus()
        }

        ToastUtils.defaultToast(textView.context, "关联成功")
    }
}
