package app.chat.ui

import androidx.compose.ui.layout.Placeable
import com.iqiyi.interact.wechat.chat.activity.CreateChatActivity

/**
 * Shared one-argument callback; [kind] selects the behaviour:
 * 0 refreshes the create button of a [CreateChatActivity], anything else places a [Placeable] at the origin.
 */
internal class SwitchLambda1(val target: Any, private val kind: Int) : Function1<Any?, Unit> {
    override fun invoke(p1: Any?) {
        // Kind 0 ignores the argument and needs a CreateChatActivity target; any other kind needs
        // a Placeable target and a PlacementScope argument.
        when (kind) {
            0 -> {
                (target as CreateChatActivity).updateCreateButtonState()
            }

            else -> {
                with(p1 as Placeable.PlacementScope) {
                    (target as Placeable).placeRelative(x = 0, y = 0)
                }
            }
        }
    }
}
