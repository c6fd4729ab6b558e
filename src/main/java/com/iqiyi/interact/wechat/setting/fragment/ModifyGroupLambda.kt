/*
 * Routes three unrelated callbacks through one Function1, chosen by caseId. Each case casts owner
 * and obj to the types it expects, so callers must pair them correctly.
 */
package com.iqiyi.interact.wechat.setting.fragment

import androidx.compose.runtime.DisposableEffectScope
import androidx.compose.runtime.MutableState
import androidx.lifecycle.viewmodel.compose.MultiActionFunction
import app.chat.CallbackHolder
import com.iqiyi.interact.wechat.BaseWeChatActivity
import com.iqiyi.nadouai.profile.LoginStateTracker
import com.iqiyi.nadouai.profile.TrackerStopEffect
import java.lang.ref.WeakReference

class ModifyGroupLambda(val owner: Any, val caseId: Int) :
    Function1<Any?, Any?> {
    override fun invoke(obj: Any?): Any? {
        return when (caseId) {
            0 -> {
                val fragment = owner as ModifyNameFragment
                val callbacks = obj as CallbackHolder<Any?>
                // Case 0 attaches the nickname request's callbacks for ModifyNameFragment.
                // Success is MultiActionFunction kind 1: toast, NICK_NAME_MODIFY, close.
                callbacks.resultCallback = MultiActionFunction(fragment, 1) as (String, Any?) -> Unit
                callbacks.statusCallback = ModifyNameResultToast(fragment)
                Unit
            }

            // Returns the TrackerStopEffect that wraps a LoginStateTracker for the state; the
            // effect scope itself is unused.
            1 -> {
                val state = owner as MutableState<Boolean>
                (obj as DisposableEffectScope).let {
                    val tracker = LoginStateTracker(state)
                    TrackerStopEffect(tracker)
                }
            }

            else -> {
                // Any caseId other than 0 or 1 lands here and yields a Boolean: true when the
                // reference is cleared or holds this activity.
                val activity = owner as BaseWeChatActivity
                (obj as WeakReference<*>).let {
                    it.get() == activity || it.get() == null
                }
            }
        }
    }
}
