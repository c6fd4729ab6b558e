/*
 * This two-argument callback ignores kind: it toggles notDisturbSwitch and broadcasts the new
 * state, together with the group id, to chat-event observers.
 */
package androidx.compose.foundation.layout

import android.os.Bundle
import chat2.ChatEventManager
import app.chat.MuteUpdateResponse
import com.iqiyi.interact.wechat.setting.activity.GroupSettingActivity
import org.velreren.video.module.api.wechat.ChatEventType

class MuteToggleLambda(
    val target: Any?,
    val kind: Int
) : (Any?, Any?) -> Any? {
    override fun invoke(p1: Any?, p2: Any?): Any? = when (kind) {
        else -> {
            val activity = target as GroupSettingActivity
            // Both arguments are only type-checked: a null or wrongly typed value throws, but
            // neither value is read afterwards.
            p1 as String
            p2 as MuteUpdateResponse
            // The switch is flipped before the bundle is built, so "mute" carries the new state.
            // notDisturbSwitch must be non-null, or !! throws.
            val muteView = activity.notDisturbSwitch!!
            muteView.setSelected(!activity.notDisturbSwitch!!.isSelected())
            val event = ChatEventType.Local.IM_CENTER_MODIFY_MUTE
            val bundle = Bundle()
            bundle.putString("group_id", activity.getGroupInfo().groupId)
            bundle.putBoolean("mute", activity.notDisturbSwitch!!.isSelected())
            // Observers receive IM_CENTER_MODIFY_MUTE only after the view has been updated, so
            // both reflect the same selection.
            ChatEventManager.notifyObservers(event, bundle)
            Unit
        }
    }
}
