package com.iqiyi.interact.wechat.chat.view

import android.content.Context
import android.graphics.Color
import android.graphics.drawable.ColorDrawable
import android.os.Handler
import android.os.Looper
import android.view.Gravity
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.PopupWindow
import chat.msglist.MessageListAdapter
import com.iqiyi.interact.wechat.R
import com.iqiyi.interact.wechat.entity.ChatMsgEntity
import org.velreren.video.module.icommunication.Callback
import java.lang.ref.WeakReference

/**
 * The long-press menu of a chat message (copy, quote, save, withdraw, report), shown over the
 * pressed bubble. Only one is open at a time; popupRef holds it so the menu actions and the
 * message list can tell whether it is showing and close it.
 */
object MessageMenuPopup {

    @JvmField
    var popupRef: WeakReference<PopupWindow>? = null

    /**
     * Copy is offered for text messages and save for images, the two contents those actions
     * read. Withdraw follows LongClickMenuListener's rule (own messages; the owner for anyone's;
     * an admin for anyone's but the owner's) and report is offered for others' messages.
     */
    @JvmStatic
    fun show(anchor: View, themeMode: String?, entity: ChatMsgEntity, adapter: MessageListAdapter) {
        val context = anchor.context
        popupRef?.get()?.dismiss()
        val contentView = LayoutInflater.from(context)
            .inflate(R.layout.we_chat_layout_msg_long_click_popop, null)
        val groupInfo = adapter.messageView.groupInfo
        val isSelf = entity.isSelfMsg
        val canWithdraw = isSelf || groupInfo.isOwner ||
            (groupInfo.isAdmin && entity.sender?.uid != groupInfo.owner)

        bind(contentView, R.id.btn_copy, entity.isText(), CopyMsgClickListener(adapter, entity, context))
        bind(contentView, R.id.btn_quote, true, MessageActionClickListener(entity, 0))
        bind(contentView, R.id.btn_save, entity.isImage(), SaveImageClickListener(adapter, entity, context))
        bind(
            contentView, R.id.btn_withdraw, canWithdraw,
            LongClickMenuListener(adapter, entity, groupInfo, anchor, themeMode ?: "", context)
        )
        bind(contentView, R.id.btn_report, !isSelf, ReportMsgClickListener(adapter, entity, context))

        val popup = PopupWindow(
            contentView,
            ViewGroup.LayoutParams.WRAP_CONTENT,
            ViewGroup.LayoutParams.WRAP_CONTENT,
            true
        )
        popup.setBackgroundDrawable(ColorDrawable(Color.TRANSPARENT))
        popup.isOutsideTouchable = true
        popupRef = WeakReference(popup)

        // Centred over the bubble; when there is no room above it, the menu opens below.
        contentView.measure(View.MeasureSpec.UNSPECIFIED, View.MeasureSpec.UNSPECIFIED)
        val location = IntArray(2)
        anchor.getLocationInWindow(location)
        val x = location[0] + (anchor.width - contentView.measuredWidth) / 2
        val above = location[1] - contentView.measuredHeight
        val y = if (above > 0) above else location[1] + anchor.height
        popup.showAtLocation(anchor, Gravity.NO_GRAVITY, x.coerceAtLeast(0), y)
    }

    private fun bind(root: View, id: Int, shown: Boolean, listener: View.OnClickListener) {
        val button = root.findViewById<View>(id) ?: return
        button.visibility = if (shown) View.VISIBLE else View.GONE
        button.setOnClickListener(listener)
    }

    /** The answer of the image save started from the menu: a toast on success (a failure is logged by Callback). */
    class SaveCallback(private val context: Context) : Callback<Any?>() {
        override fun onSuccess(result: Any?) {
            Handler(Looper.getMainLooper()).post(ToastSaveSuccessRunnable(context))
        }
    }
}
