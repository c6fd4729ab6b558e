/*
 * Kind 0 logs a failed dialogue result query and hands the message from the third argument to the
 * failure callback held in state; the first two arguments are unused, and other kinds do nothing.
 */
package com.iqiyi.nadou.publish.manager

import com.iqiyi.evvolio.publish.manager.SuggestPollingFailureCallback
import debug.DebugLog

// Three-argument callbacks sharing one class; kind selects the body.
class DialogueCallbackLambda(private val state: Any, private val kind: Int) : Function3<Any?, Any?, Any?, Unit> {
    @Suppress("UNCHECKED_CAST")
    override fun invoke(p1: Any?, p2: Any?, p3: Any?) {
    when (kind) {
    0 -> {
        val agreeListener = state as SuggestPollingFailureCallback
        val msg = p3 as String
        DebugLog.debug("AISuggestDialogueManager", "queryGenDialogueResult request fail, msg=$msg")
        // 生成失败
        agreeListener.invoke(msg)
        Unit
    }
    }
}
}
