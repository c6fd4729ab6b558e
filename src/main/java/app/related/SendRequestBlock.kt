/*
 * Prepares a callback holder for a star update request. It sets StarUnlinkSuccessCallback as the
 * result handler and StarUnlinkResultCallback as the status handler, both built from this block's
 * text view and adapter.
 */
package app.related

import android.widget.TextView
import app.chat.CallbackHolder
import app.chat.StarUpdateResponse
import com.iqiyi.interact.wechat.entity.CalbeTraEntity
import com.iqiyi.interact.wechat.related.adapter.CalbeTraAdapter

class SendRequestBlock(
    private val textView: TextView,
    private val item: CalbeTraEntity.Item,
    private val adapter: CalbeTraAdapter
) : (CallbackHolder<StarUpdateResponse>) -> Unit {
    override fun invoke(holder: CallbackHolder<StarUpdateResponse>) {
        holder.resultCallback = StarUnlinkSuccessCallback(textView, item, adapter)
        holder.statusCallback = StarUnlinkResultCallback(adapter, textView)
    }
}
