/*
 * Dispatches on kind, casting target and argument per branch. Kinds 0, 1 and 5 delegate, and kind
 * 3 ignores the CreationExtras and returns a new PageViewModel for the captured state. Kinds 2, 4
 * and the rest install callbacks on the passed holder and return Unit.
 */
package androidx.compose.foundation.layout

import androidx.compose.runtime.SnapshotMutableFloatStateImpl
import androidx.lifecycle.viewmodel.CreationExtras
import com.iqiyi.interact.wechat.setting.activity.GroupSettingActivity
import com.iqiyi.evvolio.publish.manager.AccessTokenFailureCallback
import com.iqiyi.evvolio.publish.manager.AccessTokenSuccessCallback
import com.iqiyi.nadouai.base.page.PageState
import com.iqiyi.nadouai.base.page.PageViewModel
import mainscreen.ui.ActivityThemeLambda
import java.lang.reflect.Constructor
import java.util.concurrent.CountDownLatch
import kotlinx.coroutines.internal.ExceptionsConstructorKt
import app.chat.request.HistoryMsgSuccess
import app.chat.request.MessageJumpController
import publish.CallbackHolder

class SendRequestLambda(
    val target: Any?,
    val kind: Int
) : (Any?) -> Any? {
    override fun invoke(p1: Any?): Any? = when (kind) {
        0 -> ContextualFlowRowOverflow.Companion.b(target as Function3<*, *, *, *>, p1 as FlowLayoutOverflowState)
        // The argument must be a non-null Float; a null makes the cast throw.
        1 -> SnapshotMutableFloatStateImpl.a(target as SnapshotMutableFloatStateImpl, p1 as Float)
        2 -> {
            val latch = target as CountDownLatch
            // This branch takes the imported publish CallbackHolder, while kind 4 and the last
            // branch take chatrequest.CallbackHolder, so the holder type must match the kind.
            val callbacks = p1 as CallbackHolder
            callbacks.onSuccess = AccessTokenSuccessCallback(latch)
            callbacks.onFailure = AccessTokenFailureCallback(latch)
            Unit
        }
        3 -> {
            val state = target as PageState
            p1 as CreationExtras
            PageViewModel(state)
        }
        4 -> {
            val controller = target as MessageJumpController
            // Only onSuccess is replaced; any failure handler the holder already has stays as it
            // is.
            val callbacks = p1 as chatrequest.CallbackHolder
            callbacks.onSuccess = HistoryMsgSuccess(controller)
            Unit
        }
        5 -> ExceptionsConstructorKt.d(target as Constructor<*>, p1 as Throwable)
        else -> {
            val activity = target as GroupSettingActivity
            val callbacks = p1 as chatrequest.CallbackHolder
            // As in kind 4, only onSuccess is set, here to a lambda built from the activity with
            // kind 1.
            callbacks.onSuccess = ActivityThemeLambda(activity, 1)
            Unit
        }
    }
}
