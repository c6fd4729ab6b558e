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
            // The String and the response are cast for type checking only. The toggle does not
            // read them.
            p1 as String
            p2 as MuteUpdateResponse
            // The switch is flipped before the bundle is built, so "mute" carries the new state.
            // muteSwitch must be non-null, or !! throws.
            val muteView = activity.muteSwitch!!
            muteView.setSelected(!activity.muteSwitch!!.isSelected())
            val event = ChatEventType.Local.IM_CENTER_MODIFY_MUTE
            val bundle = Bundle()
            bundle.putString("group_id", activity.getGroupInfo().getGroupId())
            bundle.putBoolean("mute", activity.muteSwitch!!.isSelected())
            ChatEventManager.sendLocalEvent(event, bundle)
            Unit
        }
    }
}
