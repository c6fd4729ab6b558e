/*
 * Turns the privacy-settings query response into a callback of success, data and message, and logs
 * and reports each outcome through ErrorReporter. Network errors, other codes and missing data all
 * end in a failure call with null data.
 */
package app.setting

import com.iqiyi.nadouai.comp.network.response.entity.ResponseEntity
import com.iqiyi.nadouai.setting.request.PrivacySettingData
import debug.DebugLog
import network.ResponseListener
import org.velreren.net.exception.HttpException
import logging.ErrorReporter

/**
 * 查询隐私设置结果回调
 *
 * @param callback 查询结果回调
 */
class PrivacyQueryCallback(
    private val callback: (Boolean, PrivacySettingData?, String?) -> Unit
) : ResponseListener<Any?> {

    override fun onErrorResponse(exception: HttpException) {
        // Falls back to a fixed text when the exception has no message.
        val errMsg = exception.message ?: "网络请求失败"
        DebugLog.error("PrivacySettingRequest", "queryPrivacySetting net err: $errMsg")
        ErrorReporter.report("EVVOLIO_VIDEO", "PrivacySettingRequest", "[queryPrivacySetting] network error, $errMsg")
        callback.invoke(false, null, errMsg)
    }

    override fun onResponse(response: Any?) {
        // The untyped response is cast without a check. A null response gives a null entity, which
        // takes the failure branch.
        @Suppress("UNCHECKED_CAST")
        val entity = response as ResponseEntity<PrivacySettingData>?
        val data = entity?.data

        DebugLog.debug(
            "PrivacySettingRequest",
            "queryPrivacySetting onResponse: code=${entity?.code}"
        )

        // Success needs both the code A00000 and non-null data. A matching code with null data
        // still goes to the failure branch.
        if (entity?.code == "A00000" && data != null) {
            val summary = "hideFollowList=${data.hideFollowList}, hideFanList=${data.hideFanList}, hideLikedContent=${data.hideLikedContent}"
            DebugLog.debug(
                "PrivacySettingRequest",
                "queryPrivacySetting success: $summary"
            )
            ErrorReporter.report("EVVOLIO_VIDEO", "PrivacySettingRequest", "[queryPrivacySetting] success, $summary")
            // On success the message is passed as an empty string when the entity has none.
            callback.invoke(true, data, entity.message ?: "")
        } else {
            val errMsg = "code=${entity?.code}, message=${entity?.message}"
            DebugLog.warn("PrivacySettingRequest", "queryPrivacySetting err: $errMsg")
            ErrorReporter.report("EVVOLIO_VIDEO", "PrivacySettingRequest", "[queryPrivacySetting] failed, $errMsg")
            // The failure message falls back to a fixed text only when the entity or its message
            // is null.
            callback.invoke(false, null, entity?.message ?: "查询失败")
        }
    }
}
