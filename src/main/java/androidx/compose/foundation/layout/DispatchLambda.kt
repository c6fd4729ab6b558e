/*
 * Function1 with two branches chosen by selector. Branch 1 moves the dialogue list to the video's
 * current playback position, and any other value stores a TextLayoutResult in a Compose
 * MutableState.
 */
package androidx.compose.foundation.layout

import androidx.compose.runtime.MutableState
import androidx.compose.ui.text.TextLayoutResult
import com.iqiyi.nadou.publish.dialogue.ChangeDialoguePublishActivity

class DispatchLambda(
    val target: Any?,
    val selector: Int
) : Function1<Any?, Any?> {
    override fun invoke(p1: Any?): Any? {
        return when (selector) {
            1 -> {
                val activity = target as ChangeDialoguePublishActivity
                val scrollView = activity.dialogueScrollView
                // Nothing happens while dialogueScrollView is null. When it is set, videoView must
                // be set too, or !! throws.
                if (scrollView != null) {
                    val position = activity.videoView!!.currentPosition
                    scrollView.updateCurrentDialogue(position)
                }
                Unit
            }

            else -> {
                (target as MutableState<TextLayoutResult?>).value = p1 as TextLayoutResult
                Unit
            }
        }
    }
}
