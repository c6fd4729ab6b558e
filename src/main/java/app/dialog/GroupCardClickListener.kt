/*
 * Handles clicks for two targets chosen by the click type given to the constructor: the one-key
 * login dialog and the create-group success card. Type 0 starts the logout helper flow from the
 * dialog's activity, dismisses the dialog and sends a login pingback. Every other type treats the
 * target as the card's view holder, shows a toast or opens the group task page based on the
 * group's cloud task flag, and then sends a click pingback.
 */
package app.dialog

import android.view.View
import app.chat.request.GroupCache
import app.model3.CreateGroupSuccessCardEntity
import app.passport.login.PassportUtils
import app.passport.login.PingbackUtils
import app.wechat.utils.GroupTaskNavigator
import chat.msglist.MessageListAdapter
import com.iqiyi.interact.wechat.chat.adapter.viewholder.GroupCreateSuccessCardViewHolder
import logout.LogoutHelper
import org.velreren.basecore.widget.ToastUtils
import org.velreren.context.QyContext

/**
 * The target is stored untyped and cast only inside onClick, so a target that does not match the
 * type fails with a ClassCastException at click time, not at construction.
 */
class GroupCardClickListener(target: Any, type: Int) : View.OnClickListener {
    @JvmField
    val mTarget: Any?
    @JvmField
    val mClickType: Int
    companion object {
        const val TYPE_LOGIN = 0
    }

    init {
        mTarget = target
        mClickType = type
    }

    override fun onClick(v: View?) {
        when (mClickType) {
            TYPE_LOGIN -> {
                val dialog = mTarget as OneKeyLoginDialog
                LogoutHelper.startLanviRio(1, dialog.activity)
                dialog.dismiss()
                // Only the block and rseat labels depend on PassportUtils.isLogoutScene1(); the type
                // and the final label are the same either way.
                if (PassportUtils.isLogoutScene1()) {
                    PingbackUtils.sendLoginEmbedPingback(
                        "20",
                        "diy_scene_1",
                        "diy_scene_1",
                        "diy_scene_login"
                    )
                } else {
                    PingbackUtils.sendLoginEmbedPingback(
                        "20",
                        "outlogin_window",
                        "outlogin_window2",
                        "diy_scene_login"
                    )
                }
            }
            else -> {
                val holder = mTarget as GroupCreateSuccessCardViewHolder
                val adapter = holder.adapter
                val context = holder.context
                val view = adapter.messageView
                // The toast text depends on whether the running app's package name equals the
                // hard-coded one.
                var onlyTips = "该功能仅在示例视频app内可以使用哦"
                if ("com.iqiyi.nadouai" != QyContext.getAppContext().packageName) {
                    onlyTips = "即将上线，敬请期待"
                }
                // view, groupInfo and cloudControl must be non-null here, or the !! throws.
                // taskEnable picks the action: 2 and 3 only show a toast, 1 opens the task page,
                // and null or any other value does nothing but the pingback below.
                var taskEnable = view!!.groupInfo!!.cloudControl!!.taskEnable
                if (taskEnable != null && taskEnable == 2) {
                    // Inside the hard-coded app, flag 2 shows the same text as flag 3; in any
                    // other app it gets its own text.
                    var taskTips = onlyTips
                    if ("com.iqiyi.nadouai" != QyContext.getAppContext().packageName) {
                        taskTips = "当前群聊暂不支持使用该功能"
                    }
                    ToastUtils.defaultToast(context,taskTips)
                } else {
                    taskEnable = view.groupInfo!!.cloudControl!!.taskEnable
                    if (taskEnable != null && taskEnable == 3) {
                        ToastUtils.defaultToast(context,onlyTips)
                    } else {
                        taskEnable = view.groupInfo!!.cloudControl!!.taskEnable
                        if (taskEnable != null && taskEnable == 1) {
                            // The group is looked up by the card entity's id, so the entity must
                            // be a CreateGroupSuccessCardEntity.
                            val group = GroupCache.findGroup(
                                (holder.entity as CreateGroupSuccessCardEntity).groupId, null
                            )
                            GroupTaskNavigator.openGroupTask(
                                context,
                                group,
                                "gchat_session",
                                "guidance_card"
                            )
                        }
                    }
                }
                // Sent after every card click, whichever flag branch ran.
                adapter.sendPingback(
                    "20",
                    "guidance_card",
                    rseat = "grouptask_click"
                )
            }
        }
    }

}
