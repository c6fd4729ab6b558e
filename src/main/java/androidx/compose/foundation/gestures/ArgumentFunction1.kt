/*
 * Runs a one-argument callback chosen by index: index 3 attaches result and status handlers for a
 * fragment to a callback holder, and every other index stores the root-relative position of a
 * laid-out element in a captured state.
 */
package androidx.compose.foundation.gestures

import androidx.compose.runtime.MutableState
import androidx.compose.ui.geometry.Offset
import androidx.compose.ui.layout.LayoutCoordinates
import androidx.compose.ui.layout.positionInRoot
import androidx.compose.ui.semantics.SemanticsPropertyReceiver
import androidx.compose.ui.text.AnnotatedString
import com.iqiyi.interact.wechat.setting.fragment.ModifyGroupDescFragment
import com.iqiyi.interact.wechat.setting.fragment.GroupDescActionHandler
import com.iqiyi.interact.wechat.setting.fragment.ResultToastHandler
import app.chat.CallbackHolder

internal class ArgumentFunction1(val target: Any?, val index: Int) :
    (Any?) -> Any? {
    @Suppress("UNCHECKED_CAST")
    override fun invoke(input: Any?): Any? {
        return when (index) {
            3 -> {
                val fragment = target as ModifyGroupDescFragment
                val holder = input as CallbackHolder<Any?>
                // The handlers are built with second argument 0 each time a callback fires, so
                // none is kept between invocations.
                holder.resultCallback = { msg, response -> GroupDescActionHandler(fragment, 0).invoke(msg, response) }
                holder.statusCallback = { success, code, msg -> ResultToastHandler(fragment, 0).invoke(success, code, msg) }
                Unit
            }
            else -> {
                val state = target as MutableState<Offset>
                val coordinates = input as LayoutCoordinates
                // positionInRoot measures from the compose root, not the screen; for example, an
                // element 10px below the root's top gives y = 10.
                state.value = coordinates.positionInRoot()
                Unit
            }
        }
    }
}
