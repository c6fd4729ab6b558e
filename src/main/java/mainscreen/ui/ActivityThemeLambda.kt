/*
 * Acts as a two-argument function whose behaviour is picked by kind. Kind 0 needs a MainActivity
 * owner and renders the main tips content inside the app theme, using DARK or LIGHT according to
 * the owner's night-mode setting. Any other kind treats the owner as a GroupSettingActivity,
 * toggles its stick-chat switch once a pin update response arrives, and broadcasts the new state.
 */
package mainscreen.ui

import android.os.Bundle
import androidx.compose.runtime.Composable
import androidx.compose.runtime.Composer
import androidx.compose.runtime.currentComposer
import app.chat.PinUpdateResponse
import chat2.ChatEventManager
import com.iqiyi.interact.wechat.setting.activity.GroupSettingActivity
import com.iqiyi.nadouai.MainActivity
import com.velreren.video.qyui.ThemeLocals
import com.velreren.video.qyui.theme.AppTheme
import org.velreren.base.ScreenAwareFragmentActivity
import org.velreren.context.theme.ThemeUtils
import org.velreren.video.module.api.wechat.ChatEventType

class ActivityThemeLambda(
    private val owner: ScreenAwareFragmentActivity,
    private val kind: Int,
) : kotlin.jvm.functions.Function2<Any?, Any?, Any?> {

    private val themedContent: @Composable () -> Unit = {
        val mainActivity = owner as MainActivity
        ThemeLocals.ProvideAppTheme(
            if (ThemeUtils.isAppNightMode(mainActivity)) AppTheme.DARK else AppTheme.LIGHT,
            null,
            null,
            { MainComposables.tipsContent.invoke(currentComposer, 0) }
        )
    }

    override fun invoke(p1: Any?, p2: Any?): Any? = when (kind) {
        // A composable lambda runs as a function of the Composer and its change flags.
        0 -> {
            @Suppress("UNCHECKED_CAST")
            (themedContent as (Composer, Int) -> Unit)(p1 as Composer, p2 as Int)
        }

        else -> {
            // A mismatched owner, or a second argument that is not a PinUpdateResponse, throws
            // ClassCastException; the response's contents are never read.
            val groupSettingActivity = owner as GroupSettingActivity
            p2 as PinUpdateResponse
            groupSettingActivity.stickChatSwitch!!.run {
                isSelected = !isSelected
                ChatEventManager.notifyObservers(
                    ChatEventType.Local.IM_CENTER_MODIFY_STICK,
                    Bundle().apply {
                        putString("group_id", groupSettingActivity.getGroupInfo().groupId)
                        // The switch is read after the toggle, so observers get the new state; for
                        // example, false before the tap is sent as true.
                        putBoolean("stick", groupSettingActivity.stickChatSwitch!!.isSelected)
                    })
            }
            // The function's result here is Unit.
            Unit
        }
    }
}
