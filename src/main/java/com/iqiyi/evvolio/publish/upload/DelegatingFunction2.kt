package com.iqiyi.evvolio.publish.upload

import app.upload.model.VideoUploadExtraInfo
import org.velreren.android.pingback.biz.PingbackMaker

/**
 * Handles a risk-warning item tap (kind 0, as RiskWarningDialog passes it). The arguments are the
 * tapped item and its position, or the casts throw.
 */
class DelegatingFunction2(
    val target: Any?,
    val kind: Int
) : Function2<Any?, Any?, Any?> {

    override fun invoke(arg1: Any?, arg2: Any?): Any? {
        val dialog = target as RiskWarningDialog
        val item = arg1 as VideoUploadExtraInfo
        val position = arg2 as Int
        // The selection is delivered before the pingback and the dismiss.
        dialog.onItemSelected.invoke(item)
        PingbackMaker.act("20", "video_upload", "risk_warning_details", position.toString(), null).send()
        dialog.dismiss()
        return Unit
    }
}
