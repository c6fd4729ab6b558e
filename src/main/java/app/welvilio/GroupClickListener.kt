/*
 * Handles a tap on a fans-group row. It serializes the group's bizInfo with Gson and passes that
 * JSON to ActivityRouter to open a page. When the adapter's context is a FansGroupsActivity, it
 * then sends a click pingback.
 */
package app.welvilio

import android.view.View
import com.google.gson.Gson
import com.iqiyi.interact.wechat.entity.FansGroupsEntity
import com.iqiyi.interact.wechat.fans.activity.FansGroupsActivity
import org.velreren.video.router.router.ActivityRouter

class GroupClickListener (
    val adapter: WelviLioAdapter,
    val group: FansGroupsEntity.Group?
) : View.OnClickListener {
    override fun onClick(v: View) {
        val context = adapter.context
        try {
            // Gson turns a null group or bizInfo into the JSON text null, so routing still runs
            // for an empty row.
            val bizInfo = Gson().toJson(group?.bizInfo)
            ActivityRouter.getInstance().start(context, bizInfo)
            // grouptype maps APPROVAL to 1, CONDITIONAL to 2 and anything else, including a null
            // group, to 0; a null group id is sent as the text null.
            if (context is FansGroupsActivity) context.sendPingback(
                "20",
                "hotgroup_detail",
                mutableMapOf("groupid" to group?.id.toString(),
                    "grouptype" to
                            if (group?.joinType == "APPROVAL") "1"
                            else if (group?.joinType == "CONDITIONAL") "2" else "0"),
                "click_group"
            )
        } catch (_: Throwable) {
        }
    }
}
