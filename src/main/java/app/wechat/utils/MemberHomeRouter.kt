/*
 * Opens a group member's home page through the router unless the group's privacy rules forbid it,
 * in which case a toast explains the block.
 */
package app.wechat.utils

import android.content.Context

import com.iqiyi.interact.wechat.entity.GroupInfoEntity

import org.json.JSONObject
import org.velreren.basecore.widget.ToastUtils
import org.velreren.video.router.router.ActivityRouter

object MemberHomeRouter {
    @JvmStatic
    fun openMemberHome(context: Context, groupInfo: GroupInfoEntity, uid: String?, rpage: String) {
        var allow = true
        // In a private group, a viewer who is neither admin nor owner may open only the owner's or
        // an admin's page; any other uid is blocked.
        if (groupInfo.isPrivate == 1 && !groupInfo.isAdmin && !groupInfo.isOwner && uid != groupInfo.owner) {
            allow = groupInfo.adminInfos.any { it.uid == uid }
        }
        if (!allow) {
            ToastUtils.defaultToast(context, "当前群聊已开启隐私保护，暂不支持查看成员主页")
            return
        }
        val param = JSONObject().apply {
            put("biz_id", "113")
            put("biz_params", JSONObject().apply {
                put("biz_sub_id", "100")
                put("biz_dynamic_params", "uid=$uid")
                put("biz_extend_params", "")
                put("biz_statistics", "rpage=$rpage")
            })
        }
        ActivityRouter.getInstance().start(context, param.toString())
    }
}
