/*
 * Finishes the create-chat flow after a successful response. It broadcasts the new group to chat
 * observers, routes to the group and closes the creating screen, while the other path only logs a
 * like click through the at-and-reply adapter. The casts of the target and arguments are
 * unchecked, so a kind that does not match its target throws ClassCastException.
 */
package app.chat.ui

import android.os.Bundle
import app.chat.CreateGroupResponse
import chat2.ChatEventManager
import com.iqiyi.interact.wechat.chat.activity.CreateChatActivity
import com.iqiyi.interact.wechat.entity.CreateGroupEntity
import com.iqiyi.evvolio.message.atandreply.AtAndReplyAdapter
import org.json.JSONObject
import org.velreren.video.module.api.passport.IPassportApiV2
import org.velreren.video.module.api.wechat.ChatEventType
import org.velreren.video.module.v2.ModuleManager
import org.velreren.video.router.router.ActivityRouter

/**
 * Shared two-argument callback; [kind] selects the behaviour:
 * 0 handles a successful group creation and opens the new group, anything else sends the comment-like pingback.
 */
internal class ResultCallback2(val target: Any, private val kind: Int) :
    (Any, Any) -> Unit {
    override fun invoke(p1: Any, p2: Any) {
        when (kind) {
            0 -> {
                // Only the second argument is read here. The data is cast as nullable, so a
                // missing entity puts a null id and name into the bundle.
                val response = p2 as CreateGroupResponse
                val a = target as CreateChatActivity
                val extra = Bundle().apply {
                    putString("group_id", (response.data as CreateGroupEntity?)?.id)
                    putString("group_name", (response.data as CreateGroupEntity?)?.name)
                    putString(
                        "group_icon",
                        ModuleManager.getModule(
                            "passport",
                            IPassportApiV2::class.java
                        ).userIcon
                    )
                }
                // Observers hear about the group before navigation starts and before the activity
                // finishes.
                ChatEventManager.notifyObservers(
                    ChatEventType.Local.IM_CENTER_CREATE_GROUP,
                    extra
                )
                // Builds a nested router payload in which biz_params is an object, not a string.
                // With id 123 the inner biz_params becomes group_id=123; a null id yields
                // group_id=null.
                var json = JSONObject()
                json.put("biz_id", "145")
                var json2 = JSONObject()
                json2.put("biz_sub_id", "1")
                json2.put("biz_extend_params", "from_create_page=1")
                json2.put("biz_params", "group_id=" + (response.data as CreateGroupEntity?)?.id)
                json2.put("biz_statistics", "s2=set_upgroup")
                json.put("biz_params", json2)
                ActivityRouter.getInstance().start(a, json.toString())
                // Finishing after starting the route takes the create screen off the back stack.
                a.finish()
            }

            else -> {
                val adapter = target as AtAndReplyAdapter
                // Both callback arguments are ignored on this path.
                adapter.sendPingback("click_comt_favor1", hashMapOf("a" to "comment_like"))
            }
        }
    }
}
