/*
 * Dispatches a three-argument callback by index: index 0 passes the target, two pointer changes
 * and an offset to k, index 1 reports a request result to a style activity, and any other index
 * sets up a fragment's input views.
 */
package androidx.compose.foundation.gestures

import androidx.compose.ui.geometry.Offset
import androidx.compose.ui.input.pointer.PointerInputChange
import com.iqiyi.evvolio.publish.style.ChangeStyleActivity
import app.publish.ui.BasePublishActivity
import app.publish.story.StoryPublishFragment

internal class ArgumentFunction3(val target: Any?, val index: Int) :
    (Any?, Any?, Any?) -> Any? {
    @Suppress("UNCHECKED_CAST")
    override fun invoke(
        first: Any?,
        second: Any?,
        third: Any?,
    ): Any? {
        return when (index) {
            0 -> k(
                target as (Any?) -> Unit,
                first as PointerInputChange,
                second as PointerInputChange,
                third as Offset,
            )
            // For the request callbacks below, the flag, code and message arguments are not used.
            1 -> {
                // Because the variable is typed as BasePublishActivity, onRequestResult is called
                // through that base type, and true is passed whatever arguments arrived.
                val activity: BasePublishActivity = target as ChangeStyleActivity
                activity.onRequestResult(true)
                Unit
            }
            else -> {
                val fragment = target as StoryPublishFragment
                fragment.setupInputViews()
                Unit
            }
        }
    }
}
