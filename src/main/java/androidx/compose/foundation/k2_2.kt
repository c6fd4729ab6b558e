/*
 * A no-argument function selected by a: code 6 resumes playback on the captured activity. Any
 * other code reports whether the captured profile view model is in host mode with the passport
 * icon under audit.
 */
package androidx.compose.foundation

import com.iqiyi.nadou.publish.dialogue.ChangeDialoguePublishActivity
import com.iqiyi.nadouai.profile.viewmodel.ProfileViewModel
import org.velreren.video.module.api.passport.IPassportApiV2
import org.velreren.video.module.v2.ModuleManager

class k2_2(
    val b: Any?,
    val a: Int
) : () -> Any? {
    override operator fun invoke(): Any? {
        return when (this.a) {
            6    -> {
                val audioTextField = (this.b as ChangeDialoguePublishActivity)
                // The flag is reset first, so startPlayback runs with userPaused already false.
                audioTextField.userPaused = false
                audioTextField.startPlayback(true)
                Unit
            }
            else -> {
                val viewModel = (this.b as ProfileViewModel)
                // The passport module is only queried in host mode.
                val boolean = (viewModel.isHostMode() &&
                        (ModuleManager.getModule("passport", (IPassportApiV2 :: class.java)) as IPassportApiV2).isIconAuditing)
                boolean
            }
        }
    }
}
