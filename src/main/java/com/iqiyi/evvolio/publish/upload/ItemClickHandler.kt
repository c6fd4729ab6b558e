/*
 * Handles clicks in one of two ways, chosen by kind. Kind 0 toggles single selection of a
 * statement row in StatementAdapter. Any other kind asks for confirmation before unlinking a
 * CalbeTraEntity item. Each branch casts the untyped fields in its own order, so a caller passing
 * them in a different order gets a ClassCastException.
 */
package com.iqiyi.evvolio.publish.upload

import android.app.Activity
import android.view.View
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.iqiyi.interact.wechat.entity.CalbeTraEntity
import com.iqiyi.interact.wechat.related.activity.RelatedBaseActivity
import com.iqiyi.interact.wechat.related.adapter.CalbeTraAdapter
import app.upload.model.VideoUploadExtraInfo
import org.velreren.basecore.widget.dialog.AlertDialog2
import app.related.DialogCancelClickListener
import app.related.CalbeTraActionClickListener

class ItemClickHandler(
    val target: Any?,
    val extra: Any?,
    val extra2: Any?,
    val kind: Int
) : View.OnClickListener {

    override fun onClick(view: View) {
        when (kind) {
            0 -> {
                val holder = target as StatementAdapter.StatementViewHolder
                val adapter = extra as StatementAdapter
                val item = extra2 as VideoUploadExtraInfo

                // The position is read at click time, not bind time. NO_POSITION means the holder
                // is detached or waiting for layout, and the tap is then ignored.
                val position = holder.bindingAdapterPosition
                if (position != RecyclerView.NO_POSITION) {
                    val isSelected = adapter.selectedId == item.id
                    // Tapping the selected item clears the selection, so at most one id is
                    // selected at a time.
                    adapter.selectedId = if (isSelected) null else item.id
                    // Rebinds every row, so the row selected before this tap also redraws as
                    // unselected.
                    adapter.notifyDataSetChanged()
                    // A deselect reports null instead of the statement.
                    adapter.onSelected(if (isSelected) null else item)
                }
            }

            else -> {
                val view = target as TextView
                val item = extra as CalbeTraEntity.Item
                val adapter = extra2 as CalbeTraAdapter

                val context = view.context
                // The view's context must itself be an Activity, or this cast throws. Unlinking is
                // left to CalbeTraActionClickListener on the positive button, so nothing is
                // unlinked unless the user confirms.
                AlertDialog2.Builder(context as Activity)
                    .setTitle("确定取消关联 ${item.name}？")
                    .setMessage("取消关联明星后，群聊将不再显示在 ${item.name} 的资料页中。")
                    .setPositiveBtnCss("base_view_alert_n2_confirm_green")
                    .setNegativeButton("取消", DialogCancelClickListener())
                    .setPositiveButton("确定", CalbeTraActionClickListener(view, item, adapter))
                    .show()

                // This pingback goes out when the dialog opens, not when the user confirms. It is
                // skipped if the context is not a RelatedBaseActivity. Its label depends on
                // whether the adapter shows the related list or search results.
                val activity = view.context as? RelatedBaseActivity
                activity?.let {
                    RelatedBaseActivity.sendPingback(
                        it,
                        "20",
                        if (adapter.dataSource == CalbeTraAdapter.DataSource.RELATED) "current_link" else "search_results",
                        "unlink"
                    )
                }
            }
        }
    }
}
