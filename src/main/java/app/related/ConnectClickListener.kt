/*
 * Handles a tap on an episode's connect button. It shows a confirmation dialog whose positive
 * button hands the item to EpisodeActionAltClickListener. It then sends a pingback naming the list
 * the item came from.
 */
package app.related

import android.app.Activity
import android.view.View
import android.widget.TextView
import com.iqiyi.interact.wechat.entity.RelatedEpisodeEntity
import com.iqiyi.interact.wechat.related.adapter.RelatedEpisodeAdapter
import org.velreren.basecore.widget.dialog.AlertDialog2
import com.iqiyi.interact.wechat.related.activity.RelatedBaseActivity

class ConnectClickListener(val view: TextView, val item: RelatedEpisodeEntity.Item, val adapter: RelatedEpisodeAdapter) :
    View.OnClickListener {
    override fun onClick(v: View) {
        val selectedItem = adapter.selectedItem
        // With an episode already selected, the title names both episodes: selected A and item B
        // ask to change from A to B. With nothing selected, it only asks to link B.
        val title: String = if ((selectedItem != null)) "您已关联《" + selectedItem.title + "》\n确定更改为《" + item.title + "》？" else "确定关联《" + item.title + "》？"
        val message: String = if ((adapter.selectedItem != null)) "更改关联剧集后，新产生的群聊活跃度将计入剧集热度。" else "关联剧集后，新产生的群聊活跃度将计入剧集热度。"
        (view.getContext() as Activity).let { activity ->
            AlertDialog2.Builder(activity).setTitle(title)
                .setMessage(message).setPositiveBtnCss("base_view_alert_n2_confirm_green")
                .setNegativeButton("取消", DialogCloseClickListener())
                .setPositiveButton("确定", EpisodeActionAltClickListener(view, item, adapter))
                .show()
        }
        (view.getContext() as? RelatedBaseActivity)?.let {
            // SUGGEST and RELATED get their own tags, and any other source reports search_results.
            val from: String = when (adapter.dataSource) {
                RelatedEpisodeAdapter.DataSource.SUGGEST -> "may_research"
                RelatedEpisodeAdapter.DataSource.RELATED -> "current_link"
                else -> "search_results"
            }
            RelatedBaseActivity.sendPingback(it, "20", from, "connect_now")
        }
    }

}
