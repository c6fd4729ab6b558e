package com.iqiyi.evvolio.publish.upload

import androidx.compose.runtime.Composer
import androidx.compose.runtime.isTraceInProgress
import androidx.compose.runtime.traceEventEnd
import androidx.compose.runtime.traceEventStart
import com.iqiyi.nadouai.home.test.DebugActivity
import com.iqiyi.nadouai.home.test.DebugPage
import app.upload.model.VideoUploadExtraInfo
import org.velreren.android.pingback.biz.PingbackMaker

/**
 * One callback class serves two uses, selected by kind. 0 handles a risk-warning item tap, and any
 * other value renders DebugPage for DebugActivity. The argument types must match kind, or the
 * casts throw.
 */
class DelegatingFunction2(
    val target: Any?,
    val kind: Int
) : Function2<Any?, Any?, Any?> {

    override fun invoke(arg1: Any?, arg2: Any?): Any? = when (kind) {
        0 -> {
            val dialog = target as RiskWarningDialog
            val item = arg1 as VideoUploadExtraInfo
            val position = arg2 as Int
            // The selection is delivered before the pingback and the dismiss.
            dialog.onItemSelected.invoke(item)
            PingbackMaker.act("20", "video_upload", "risk_warning_details", position.toString(), null).send()
            dialog.dismiss()
            Unit
        }
        else -> {
            // DebugActivity 的页面内容
            val activity = target as DebugActivity
            val composer = arg1 as Composer
            val changed = arg2 as Int
            // Content is composed only when the composer says so. For example, with changed = 2
            // the low bits equal 2, and the group may be skipped.
            if (composer.shouldExecute((changed and 3) != 2, changed and 1)) {
                if (isTraceInProgress()) {
                    traceEventStart(
                        -1873306640,
                        changed,
                        -1,
                        "com.iqiyi.nadouai.home.test.DebugActivity.onCreate.<anonymous>.<anonymous> (DebugActivity.kt:18)"
                    )
                }
                DebugPage(activity, composer, 0)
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
