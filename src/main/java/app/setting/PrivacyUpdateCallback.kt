/*
 * Turns the privacy-settings update response into a callback of success and message. settingData
 * is used only to add its three hide flags to the reports. Each handler logs, reports through
 * ErrorReporter and invokes callback exactly once.
 */
package app.setting

import com.iqiyi.nadouai.comp.network.response.entity.ResponseEntity
import com.iqiyi.nadouai.setting.request.PrivacySettingData
import debug.DebugLog
import network.ResponseListener
import org.velreren.net.exception.HttpException
import logging.ErrorReporter

/**
 * 更新隐私设置结果回调
 *
 * @param settingData 更新的隐私设置数据
 * @param callback 更新结果回调
 */
class PrivacyUpdateCallback(
    private val settingData: PrivacySettingData,
    private val callback: (Boolean, String?) -> Unit
) : ResponseListener<Any?> {

    override fun onErrorResponse(exception: HttpException) {
        // A network error passes the exception message, or a fixed text when it is null, as the
        // failure message.
        val errMsg = exception.message ?: "网络请求失败"
        DebugLog.error("PrivacySettingRequest", "updatePrivacySetting net err: $errMsg")
        val summary = "hideFollowList=${settingData.hideFollowList}, hideFanList=${settingData.hideFanList}, hideLikedContent=${settingData.hideLikedContent}"
        ErrorReporter.report("EVVOLIO_VIDEO", "PrivacySettingRequest", "[updatePrivacySetting] network error, $errMsg, $summary")
        callback.invoke(false, errMsg)
    }

    override fun onResponse(response: Any?) {
        // The body is cast without a check, and its data is never read; only the code decides the
        // outcome.
        @Suppress("UNCHECKED_CAST")
        val entity = response as ResponseEntity<Any>?

        DebugLog.debug(
            "PrivacySettingRequest",
            "updatePrivacySetting onResponse: code=${entity?.code}"
        )

        // Unlike the query callback, success here needs only the code A00000, so a response with
        // null data still counts as success.
        if (entity?.code == "A00000") {
            DebugLog.debug("PrivacySettingRequest", "updatePrivacySetting success")
            val summary = "hideFollowList=${settingData.hideFollowList}, hideFanList=${settingData.hideFanList}, hideLikedContent=${settingData.hideLikedContent}"
            ErrorReporter.report("EVVOLIO_VIDEO", "PrivacySettingRequest", "[updatePrivacySetting] success, $summary")
            // On success, a missing entity message is replaced by a fixed text.
            callback.invoke(true, entity.message ?: "更新成功")
        } else {
            val errMsg = "code=${entity?.code}, message=${entity?.message}"
            DebugLog.warn("PrivacySettingRequest", "updatePrivacySetting err: $errMsg")
            val summary = "hideFollowList=${settingData.hideFollowList}, hideFanList=${settingData.hideFanList}, hideLikedContent=${settingData.hideLikedContent}"
            ErrorReporter.report("EVVOLIO_VIDEO", "PrivacySettingRequest", "[updatePrivacySetting] failed, $errMsg, $summary")
            // A null entity, for example from a null response, lands here with a fixed fallback
            // message.
            callback.invoke(false, entity?.message ?: "更新失败")
        }
    }
}
