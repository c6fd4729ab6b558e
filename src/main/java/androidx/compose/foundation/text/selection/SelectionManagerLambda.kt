/*
 * Dispatches on kind. Kind 0 forwards a SelectionManager, a function and the incoming Selection to
 * SelectionManager.j. Any other kind installs an AiStageOrMessageCallback that carries the
 * controller and its auto-replay task as the holder's resultCallback, replacing any callback
 * already there.
 */
package androidx.compose.foundation.text.selection

import app.chat.request.MessageJumpController
import com.iqiyi.evvolio.publish.dialogue.AiStageOrMessageCallback
import app.chat.CallbackHolder

public class SelectionManagerLambda(val kind: Int, val first: Any?, val second: Any?) :
    Function1<Any?, Any?> {
    override fun invoke(p1: Any?): Any? {
        when (this.kind) {
            0 -> return SelectionManager.j(
                this.first as SelectionManager,
                this.second as Function1<*, *>,
                p1 as Selection
            )
            else -> {
                val controller = this.first as MessageJumpController
                val autoReplayTask = this.second as MessageJumpController.AutoReplayTask
                val callbackHolder = p1 as CallbackHolder
                callbackHolder.resultCallback =
                    AiStageOrMessageCallback(1, controller, autoReplayTask)
                return Unit
            }
        }
    }
}
