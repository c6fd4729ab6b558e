/*
 * Handles a tap on a star's link control. It shows a confirmation dialog whose title and message
 * depend on whether the adapter already has a linked item, and it logs a pingback.
 */
package app.related

import android.app.Activity
import android.view.View
import android.widget.TextView
import com.iqiyi.interact.wechat.entity.CalbeTraEntity
import com.iqiyi.interact.wechat.related.activity.RelatedBaseActivity
import com.iqiyi.interact.wechat.related.adapter.CalbeTraAdapter
import com.iqiyi.interact.wechat.setting.fragment.DismissDialogListener
import org.velreren.basecore.widget.dialog.AlertDialog2

class ConfirmLinkClickListener(
    private val textView: TextView,
    private val item: CalbeTraEntity.Item,
    private val adapter: CalbeTraAdapter
) : View.OnClickListener {
    override fun onClick(v: View?) {
        val currentItem = adapter.currentItem
        // If a current item exists, the title asks whether to replace it with this item. If none
        // exists, it asks whether to link this item.
        val tittleText = if (currentItem != null) {
            "您已关联 ${currentItem.name} ，确定更改为 ${item.name} ？"
        } else {
            "确定关联 ${item.name}？"
        }

        val content = if (adapter.currentItem != null) {
            "更改关联明星后，群聊将出现在 ${item.name} 的资料页中。"
        } else {
            "关联明星后，群聊将在 ${item.name} 的资料页中显示。"
        }

        // The view's context must be an Activity. Confirming runs
        // CalbeTraAltActionClickListener, and cancelling goes to DismissDialogListener.
        AlertDialog2.Builder(textView.context as Activity)
            .setTitle(tittleText)
            .setMessage(content)
            .setPositiveBtnCss("base_view_alert_n2_confirm_green")
            .setNegativeButton("取消", DismissDialogListener(1))
            .setPositiveButton("确定", CalbeTraAltActionClickListener(textView, item, adapter))
            .show()

        // The source is "current_link" only when the adapter holds RELATED data; any other source
        // reports "search_results". The pingback is sent as soon as the dialog opens, before the
        // user answers, and is skipped when the context is not a RelatedBaseActivity.
        val source =
            if (adapter.dataSource == CalbeTraAdapter.DataSource.RELATED) "current_link" else "search_results"
        (textView.context as? RelatedBaseActivity)?.let {
            RelatedBaseActivity.sendPingback(it, "20", source, "connect_now")
        }
    }
}
