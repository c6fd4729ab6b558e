/*
 * Dialog button handler that opens the group task's settlement page. It reads cached group info
 * for the adapter's starId, appends page, origin and source params to the settle URL, and routes
 * to the result through ActivityRouter as a JSON command. It does nothing when the URL is null or
 * empty.
 */
package app.related

import android.content.DialogInterface
import com.iqiyi.interact.wechat.entity.GroupInfoEntity
import com.iqiyi.interact.wechat.related.activity.RelatedBaseActivity
import com.iqiyi.interact.wechat.related.adapter.CalbeTraAdapter
import app.chat.request.GroupCache
import com.velreren.baselib.utils.StringUtils
import java.net.URLEncoder
import org.json.JSONObject
import org.velreren.video.router.router.ActivityRouter

class TaskSettleClickListener(val adapter: CalbeTraAdapter, val source: String) :
    DialogInterface.OnClickListener {
    override fun onClick(dialog: DialogInterface, which: Int) {
        val activity: RelatedBaseActivity? = adapter.activity
        val info: GroupInfoEntity = GroupCache.getGroupInfo(adapter.starId, null)
        // Without an activity the page name is null, and it is still passed as s2.
        val pageName: String? = if (activity != null) activity.getPageData().rpage else null
        // The RELATED source tags current_link, and every other source tags search_results.
        val from: String = if (adapter.dataSource === CalbeTraAdapter.DataSource.RELATED) "current_link" else "search_results"
        val taskSettleUrl: String? = info.groupTask?.taskSettleUrl
        if (!taskSettleUrl.isNullOrEmpty()) {
            val url: String = StringUtils.appendParams(info.groupTask?.taskSettleUrl, hashMapOf(
                "s2" to pageName,
                "s3" to from,
                "s4" to source)
            )!!
            val jsonRoot: JSONObject = JSONObject()
            jsonRoot.put("biz_id", "100")
            val jsonParams: JSONObject = JSONObject()
            jsonParams.put("biz_sub_id", "202")
            // The finished URL is form-encoded, so & and = become %26 and %3D and its own query
            // string stays inside the single url= value.
            jsonParams.put("biz_params", "url=" + URLEncoder.encode(url))
            jsonRoot.put("biz_params", jsonParams)
            ActivityRouter.getInstance().start(activity, jsonRoot.toString())
        }
    }
}
