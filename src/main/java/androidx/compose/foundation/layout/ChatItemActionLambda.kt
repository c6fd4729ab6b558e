/*
 * Handles a tap on a group-chat plus-panel item and ignores kind: the target must be a
 * GroupChatFragment and the argument an Item, or the casts throw ClassCastException. For PIC and
 * TASK items it reads the matching flag from the group's cloud-control settings. It then either
 * opens the feature and sends a pingback, or shows one of the toast strings. Any other item type
 * or flag value does nothing.
 */
package androidx.compose.foundation.layout

import com.iqiyi.interact.wechat.chat.view.MoreFunView.Item
import chat.ui.GroupChatFragment
import app.wechat.utils.GroupTaskNavigator
import org.velreren.basecore.widget.ToastUtils
import org.velreren.context.QyContext
import app.imagecompress.PictureSelectorLauncher

class ChatItemActionLambda(
    val target: Any?,
    val kind: Int
) : (Any?) -> Any? {
    /**
     * The plus-panel item handler of a group chat (kind 3): expects a GroupChatFragment target and
     * an Item argument.
     */
    override fun invoke(p1: Any?): Any? = when (kind) {
        else -> {
            val fragment = target as GroupChatFragment
            val item = p1 as Item
            val comingSoonToast = "\u5373\u5c06\u4e0a\u7ebf\uff0c\u656c\u8bf7\u671f\u5f85"
            val unsupportedToast = "\u5f53\u524d\u7fa4\u804a\u6682\u4e0d\u652f\u6301\u4f7f\u7528\u8be5\u529f\u80fd"
            // Cloud control: 1 enabled, 2 not supported in this group, 3 coming soon
            when (item.type) {
                Item.Type.PIC -> {
                    if (fragment.getGroupInfo().cloudControl.imageEnable == 1) {
                        // The picker config is tagged with sourceId "gchat_session", the same
                        // source string the group-task navigator receives below.
                        val config = PictureSelectorLauncher.buildConfig(fragment.getActivity(), ArrayList<Any>(), 9, emptyList<Any>()).apply { sourceId = "gchat_session" }
                        PictureSelectorLauncher.launch(fragment.getActivity(), config, fragment.theme)
                        // The pingback is sent only after the picker launch returns, so a launch
                        // that throws sends no pingback.
                        GroupChatFragment.sendPingback(fragment, "20", "plus_panel", "photo_click")
                    } else if (fragment.getGroupInfo().cloudControl.imageEnable == 2) {
                        ToastUtils.defaultToast(fragment.getContext(), unsupportedToast)
                    } else if (fragment.getGroupInfo().cloudControl.imageEnable == 3) {
                        ToastUtils.defaultToast(fragment.getContext(), comingSoonToast)
                    }
                }
                Item.Type.TASK -> {
                    if (fragment.getGroupInfo().cloudControl.taskEnable == 1) {
                        GroupTaskNavigator.openGroupTask(fragment.getActivity(), fragment.getGroupInfo(), "gchat_session", "plus_panel")
                        GroupChatFragment.sendPingback(fragment, "20", "plus_panel", "grouptask_click")
                    } else if (fragment.getGroupInfo().cloudControl.taskEnable == 2) {
                        val loopTaskOnlyMainAppTip = "\u8be5\u529f\u80fd\u4ec5\u5728\u793a\u4f8bapp\u5185\u53ef\u4ee5\u4f7f\u7528\u54e6"
                        // The toast depends on the running app's package name: the one hard-coded
                        // package gets the main-app tip, and every other package gets the generic
                        // unsupportedToast.
                        val toastTip = if ("com.iqiyi.nadouai" == QyContext.getAppContext().getPackageName()) {
                            loopTaskOnlyMainAppTip
                        } else {
                            unsupportedToast
                        }
                        ToastUtils.defaultToast(fragment.getContext(), toastTip)
                    } else if (fragment.getGroupInfo().cloudControl.taskEnable == 3) {
                        val loopTaskOnlyMainAppTip = "\u8be5\u529f\u80fd\u4ec5\u5728\u793a\u4f8bapp\u5185\u53ef\u4ee5\u4f7f\u7528\u54e6"
                        // This is the same package check as the flag-2 branch, but the fallback is
                        // comingSoonToast.
                        val comingSoonTip = if ("com.iqiyi.nadouai" == QyContext.getAppContext().getPackageName()) {
                            loopTaskOnlyMainAppTip
                        } else {
                            comingSoonToast
                        }
                        ToastUtils.defaultToast(fragment.getContext(), comingSoonTip)
                    }
                }
            }
            // Every path returns Unit, including the paths that do nothing.
            Unit
        }
    }
}
