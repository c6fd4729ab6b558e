/*
 * Two-argument callback chosen by a. Cases 0 and 1 forward to Scrollable2DNode.c and j. Any other
 * a handles a successful announcement edit in ModifyAnnouncementFragment: it closes the loading
 * dialog, shows a toast, broadcasts a group-announcement event, then finishes the activity.
 */
package androidx.compose.foundation.gestures

import android.os.Bundle
import androidx.compose.foundation.text.j
import androidx.compose.foundation.text.selection.SelectionRegistrar
import androidx.compose.runtime.saveable.SaverScope
import app.chat.PlainResponse
import chat2.ChatEventManager
import com.iqiyi.interact.wechat.setting.fragment.ModifyAnnouncementFragment
import org.velreren.basecore.widget.ToastUtils
import org.velreren.video.module.api.wechat.ChatEventType

internal class g2_2(val b: Any?, val a: Int) :
    Function2<Any?, Any?, Any?> {
    override fun invoke(p1: Any?, p2: Any?): Any? {
        when (a) {
            0 -> {
                return Scrollable2DNode.c(
                    b as Scrollable2DNode,
                    p1 as Float,
                    p2 as Float,
                )
            }
            1 -> {
                return j(
                    b as SelectionRegistrar,
                    p1 as SaverScope,
                    p2 as Long,
                )
            }
            else -> {
                val fragment = b as ModifyAnnouncementFragment
                val code = p1 as String
                val response = p2 as PlainResponse
                with(fragment) {
                    // The null check lets this branch run when no loading dialog exists.
                    loadingDialog?.dismiss()
                    ToastUtils.defaultToast(context, "发布成功，审核通过后将自动更新")
                    val event = ChatEventType.Local.GROUP_ANNOUNCEMENT_MODIFY
                    val data = Bundle().apply {
                        // The event carries the group id under the group_id key so observers know
                        // which group changed.
                        putString("group_id", groupId)
                    }
                    ChatEventManager.notifyObservers(event, data)
                    // activity is null when the fragment is detached, and in that case nothing is
                    // finished.
                    activity?.finish()
                }
                return Unit
            }
        }
    }
}
