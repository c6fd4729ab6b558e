/*
 * Handles a tap on an episode's unlink button. It opens a confirmation dialog whose positive
 * button passes the item to EpisodeActionClickListener, while cancel goes to
 * DialogCancelClickListener. It then sends an unlink pingback.
 */
package app.related

import android.app.Activity
import android.view.View
import android.widget.TextView
import com.iqiyi.interact.wechat.entity.RelatedEpisodeEntity
import com.iqiyi.interact.wechat.related.activity.RelatedBaseActivity
import com.iqiyi.interact.wechat.related.adapter.RelatedEpisodeAdapter
import org.velreren.basecore.widget.dialog.AlertDialog2

class UnlinkClickListener(val titleView: TextView, val item: RelatedEpisodeEntity.Item, val adapter: RelatedEpisodeAdapter) :
    View.OnClickListener {
    override fun onClick(v: View) {
        (titleView.context as Activity).let { activity: Activity ->
            AlertDialog2.Builder(activity).setTitle("确定取消关联《" + item.title + "》？")
                .setMessage("取消关联剧集后，新产生的群聊活跃度将不再计入剧集热度。")
                .setPositiveBtnCss("base_view_alert_n2_confirm_green")
                .setNegativeButton("取消", DialogCancelClickListener())
                .setPositiveButton("确定", EpisodeActionClickListener(titleView, item, adapter))
                .show()
        }
        (titleView.context as? RelatedBaseActivity)?.let {
            // Same mapping as the connect listener: SUGGEST and RELATED have their own tags, and
            // anything else reports search_results.
            val from: String = when (adapter.dataSource) {
                RelatedEpisodeAdapter.DataSource.SUGGEST -> "may_research"
                RelatedEpisodeAdapter.DataSource.RELATED -> "current_link"
                else -> "search_results"
            }
            RelatedBaseActivity.sendPingback(it, "20", from, "unlink")
        }
    }
}
