/*
 * Wraps one of three actions behind one Function1, choosing the branch by selector and casting
 * target and the argument to the types that branch expects. Selector 0 forwards to
 * FlowRowOverflow.c, selector 1 switches ChangeDialoguePublishActivity into text-change mode, and
 * any other value builds a ProfileViewModelClearEffect around the ProfileViewModel.
 */
package androidx.compose.foundation.layout

import android.animation.ObjectAnimator
import com.iqiyi.nadou.publish.dialogue.ChangeDialoguePublishActivity
import com.iqiyi.nadouai.profile.view.ProfileViewModelClearEffect
import com.iqiyi.nadouai.profile.viewmodel.ProfileViewModel
import org.velreren.android.pingback.biz.PingbackMaker

class ActionDispatchLambda(
    val target: Any?,
    val selector: Int
) : Function1<Any?, Any?> {
    override fun invoke(p1: Any?): Any? {
        return when (selector) {
            0 -> {
                FlowRowOverflow.c(
                    target as Function3<FlowColumnScope, Int, Int, Unit?>,
                    p1 as FlowLayoutOverflowState?
                )
            }

            1 -> {
                // The cast comes before the analytics event, so a target of the wrong type fails
                // before anything is sent.
                val activity = target as ChangeDialoguePublishActivity
                PingbackMaker.act("20", "change_text", "", "text", null).send()
                activity.setChangeTextMode(true)
                // bottomPanel must be set before this branch runs, because !! throws if it is
                // null.
                val panel = activity.bottomPanel!!
                // Slide the panel up by its height
                ObjectAnimator.ofFloat(panel, "translationY", panel.translationY, -activity.bottomPanelHeight.toFloat())
                    .setDuration(300L).start()
                // The change-text panel is shown as soon as the 300 ms animation starts, not when
                // it ends, because start returns at once.
                activity.showChangeTextPanel()
                Unit
            }

            else -> {
                ProfileViewModelClearEffect(target as ProfileViewModel)
            }
        }
    }
}
