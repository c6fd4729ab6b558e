/*
 * Runs one of three actions picked by kind, casting target and p1 to the types that action
 * expects. Kind 0 stores a string into a text state, kind 1 attaches template-load and error
 * callbacks for the activity to a holder, and any other kind formats a labelled choice entry.
 */
package wechat.debug

import androidx.compose.runtime.MutableState
import app.publish.ui.CallbackHolder
import com.iqiyi.evvolio.publish.face.ChangeFaceActivity
import com.iqiyi.evvolio.publish.face.ErrorCallback
import com.iqiyi.evvolio.publish.face.TemplateLoadCallback
import choice.ChoiceItems
import publish.api.TemplateInfoResponseData

class ActionHandler(val target: Any, val kind: Int) : Function1<Any, Any> {

    override fun invoke(p1: Any): Any {
        return when (kind) {
            0 -> {
                (target as MutableState<String>).value = p1 as String
                Unit
            }
            1 -> {
                val result = p1 as CallbackHolder<TemplateInfoResponseData>
                val activity = target as ChangeFaceActivity
                result.onValue = TemplateLoadCallback(activity)
                result.onStatus = ErrorCallback(activity)
                Unit
            }
            else -> {
                val result = p1 as Int
                val choiceItems = target as ChoiceItems
                val name = choiceItems.labels[result]
                // The result joins the label and the value text at the same index; for example,
                // label "Size" with value text "L" gives "Size: L".
                name + ": " + choiceItems.get(result).toText()
            }
        }
    }


}
