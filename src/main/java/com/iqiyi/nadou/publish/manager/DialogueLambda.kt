package com.iqiyi.nadou.publish.manager

import androidx.compose.foundation.layout.h_2
import androidx.compose.runtime.Composer
import androidx.compose.runtime.internal.rememberComposableLambda
import androidx.compose.runtime.isTraceInProgress
import androidx.compose.runtime.traceEventEnd
import androidx.compose.runtime.traceEventStart
import androidx.compose.ui.platform.ComposeView
import com.iqiyi.evvolio.message.base.BaseResponseData
import com.iqiyi.evvolio.publish.http.entity.response.QueryGenDialogueResultEntity
import com.iqiyi.nadouai.profile.ShareDialog
import com.velreren.video.qyui.ThemeLocals
import com.velreren.video.qyui.theme.AppTheme
import debug.DebugLog
import org.velreren.context.theme.ThemeUtils

// Two-argument callbacks sharing one class; kind selects the body.
class DialogueLambda(private val kind: Int, private val primary: Any, private val secondary: Any) : Function2<Any?, Any?, Any> {
    /**
     * Kind 0 handles a dialogue query result. Any other kind renders themed Compose content.
     */
    @Suppress("UNCHECKED_CAST")
    override fun invoke(p1: Any?, p2: Any?): Any = when (kind) {
    0 -> {
        val audioPanel = primary as AudioPanelBase
        val agreeListener = secondary as AgreeClickListener
        // The result arrives in p2. p1 is not used.
        val response = p2 as BaseResponseData<QueryGenDialogueResultEntity>
        val data = response.data
        // With null data neither the success nor the failure callback fires.
        if (data != null) {
            DebugLog.debug("AISuggestDialogueManager", "queryGenDialogueResult success, status=${data.status}, script=${data.aiSpeakerScript}")
            // Status "1" with a blank script does nothing. Statuses other than "1" and "2" are
            // also ignored.
            when (data.status) {
                "1" -> {
                    if (!data.aiSpeakerScript.isNullOrBlank()) {
                        audioPanel.invoke(data)
                    }
                }
                "2" -> {
                    // 生成失败
                    DebugLog.debug("AISuggestDialogueManager", "queryGenDialogueResult business fail, status=2")
                    // The failure callback always receives this fixed message, not the server's.
                    agreeListener.invoke("主题词解析失败")
                }
            }
        }
        Unit
    }
    else -> {
        val view = primary as ComposeView
        val shareDialog = secondary as ShareDialog
        val composer = p1 as Composer
        val changed = p2 as Int
        // The body runs only when the composer asks for it. Otherwise skipToGroupEnd keeps the
        // earlier output in place.
        if (composer.shouldExecute((changed and 3) != 2, changed and 1)) {
            if (isTraceInProgress()) {
                traceEventStart(-66963860, changed, -1, "com.iqiyi.nadouai.profile.SharePanelDialog.onCreate.<anonymous>.<anonymous> (ShareUtils.kt:168)")
            }
            // Dark or light theme is chosen from the view's night-mode setting each time this
            // runs.
            ThemeLocals.ProvideAppTheme(
                if (ThemeUtils.isAppNightMode(view.context)) AppTheme.DARK else AppTheme.LIGHT,
                null,
                null,
                rememberComposableLambda(161795696, true, h_2(shareDialog, 1), composer, 54),
                composer,
                3072
            )
            // Must pair with the traceEventStart above, so both use the same check.
            if (isTraceInProgress()) {
                traceEventEnd()
            }
        } else {
            composer.skipToGroupEnd()
        }
        Unit
    }
}
}
