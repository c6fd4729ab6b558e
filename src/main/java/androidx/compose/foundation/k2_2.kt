package androidx.compose.foundation

import androidx.compose.foundation.layout.FlowRowOverflowScopeImpl
import androidx.compose.foundation.text.TextLinkScope
import androidx.compose.foundation.text.input.internal.LegacyTextInputMethodRequest
import androidx.compose.foundation.text.selection.SelectionManager
import androidx.compose.foundation.text.selection.SelectionManager_androidKt
import androidx.compose.material3.TextFieldColors
import androidx.compose.ui.unit.IntRect
import com.iqiyi.evvolio.publish.dialogue.ChangeDialoguePublishActivity
import com.iqiyi.nadouai.profile.viewmodel.ProfileViewModel
import org.velreren.video.module.api.passport.IPassportApiV2
import org.velreren.video.module.v2.ModuleManager

class k2_2(
    val b: Any?,
    val a: Int
) : () -> Any? {
    /**
     * This is the no-argument form: b is the captured receiver and a picks the branch.
     */
    override operator fun invoke(): Any? {
        return when (this.a) {
            0    -> ScrollState.e(this.b as ScrollState)
            1    -> FlowRowOverflowScopeImpl.a(this.b as FlowRowOverflowScopeImpl)
            2    -> TextLinkScope.d(this.b as IntRect)
            3    -> LegacyTextInputMethodRequest.a(this.b as LegacyTextInputMethodRequest)
            4    -> SelectionManager_androidKt.f(this.b as SelectionManager)
            5    -> TextFieldColors.a(this.b as TextFieldColors)
            6    -> {
                val audioTextField = (this.b as ChangeDialoguePublishActivity)
                // userPaused is reset before startPlayback runs, so playback starts with the flag
                // already cleared.
                audioTextField.userPaused = false
                audioTextField.startPlayback(true)
                Unit
            }
            else -> {
                val viewModel = (this.b as ProfileViewModel)
                // The passport module is only queried in host mode.
                val boolean = (viewModel.isHostMode &&
                        (ModuleManager.getModule("passport", (IPassportApiV2 :: class.java)) as IPassportApiV2).isIconAuditing)
                boolean
            }
        }
    }
}
