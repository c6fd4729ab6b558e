package com.iqiyi.nadou.publish.manager

import androidx.compose.foundation.text.BasicText
import androidx.compose.runtime.Composer
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.isTraceInProgress
import androidx.compose.runtime.traceEventEnd
import androidx.compose.runtime.traceEventStart
import com.velreren.video.qyui.ThemeLocals
import com.iqiyi.evvolio.publish.manager.SuggestPollingFailureCallback
import debug.DebugLog

// Three-argument callbacks sharing one class; kind selects the body.
class DialogueCallbackLambda(private val state: Any, private val kind: Int) : Function3<Any?, Any?, Any?, Unit> {
    @Suppress("UNCHECKED_CAST")
    override fun invoke(p1: Any?, p2: Any?, p3: Any?): Unit = when (kind) {
    // Kind 0 reports a failed request. p1 and p2 are ignored, and the message in p3 is passed on
    // unchanged.
    0 -> {
        val agreeListener = state as SuggestPollingFailureCallback
        val msg = p3 as String
        DebugLog.debug("AISuggestDialogueManager", "queryGenDialogueResult request fail, msg=$msg")
        // 生成失败
        agreeListener.invoke(msg)
        Unit
    }
    else -> {
        // For other kinds, p2 is the composer and p3 holds the changed flags. p1 is not used.
        val loginState = state as MutableState<Boolean>
        val composer = p2 as Composer
        val changed = p3 as Int
        if (composer.shouldExecute((changed and 0x11) != 16, changed and 1)) {
            if (isTraceInProgress()) {
                traceEventStart(462415592, changed, -1, "com.iqiyi.nadouai.home.test.LoginItem.<anonymous>.<anonymous> (DebugPage.kt:513)")
            }
            BasicText(
                if (loginState.value) "已登录" else "未登录",
                null,
                composer.consume(ThemeLocals.LocalTextStyles).labelStyle,
                null,
                0,
                false,
                0,
                0,
                null,
                null,
                composer,
                0,
                1018
            )
            if (isTraceInProgress()) {
                traceEventEnd()
            }
        } else {
            // When skipped, the label keeps its last text until the composer runs the body again.
            composer.skipToGroupEnd()
        }
        Unit
    }
}
}
