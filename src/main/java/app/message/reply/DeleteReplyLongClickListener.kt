/*
 * Long-press handler for an at-and-reply row: it opens MoreFunctionDialog for the event's message
 * as a comment type, passing RemoveEventAction and ForbiddenToggleCallback bound to the same
 * position and event, then sends a letter_slide pingback.
 */
package app.message.reply

import android.app.Activity
import android.view.View
import app.message.ui.MoreFunctionDialog
import com.iqiyi.evvolio.message.atandreply.AtAndReplyAdapter
import com.iqiyi.evvolio.message.atandreply.AtAndReplyEntity
import com.iqiyi.evvolio.message.http.DeleteMsgRequest

/**
 * @Description 长按弹窗
 */
class DeleteReplyLongClickListener(
    private val position: Int,
    private val adapter: AtAndReplyAdapter,
    private val event: AtAndReplyEntity.Data.Event?
) : View.OnLongClickListener {

    override fun onLongClick(v: View?): Boolean {
        // The cast below throws if the adapter's context is not an Activity.
        val context = adapter.getContext()
        val messageView = adapter.messageView
        //弹窗
        MoreFunctionDialog(
            (context as Activity),
            event?.forbidId,
            event?.msgId,
            "",
            event?.forbidden == 1,
            DeleteMsgRequest.Type.COMMENT,
            messageView.mTheme, messageView.s2
        ).showDialog(
            RemoveEventAction(position, adapter, event),
            ForbiddenToggleCallback(position, adapter, event)
        )
        adapter.sendPingback("letter_slide", null)
        // Returning true consumes the long press, so no click follows it.
        return true
    }
}
