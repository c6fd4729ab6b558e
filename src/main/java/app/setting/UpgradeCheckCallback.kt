/*
 * Turns an upgrade-check response into a call on UpgradeDataHandler with success, UpgradeData and
 * message, and logs and reports each result through ErrorReporter. Network errors, other codes and
 * missing data all reach the handler as a failure with null data.
 */
package app.setting

import com.iqiyi.nadouai.comp.network.response.entity.ResponseEntity
import com.iqiyi.nadouai.setting.UpgradeDataHandler
import com.iqiyi.nadouai.setting.request.UpgradeData
import debug.DebugLog
import network.ResponseListener
import org.velreren.net.exception.HttpException
import logging.ErrorReporter

/**
 * 升级版本信息查询回调
 *
 * 收到响应后通过回调返回给调用方。
 *
 * @param callback 升级检查结果回调
 */
class UpgradeCheckCallback(
    private val callback: UpgradeDataHandler
) : ResponseListener<Any?> {

    override fun onErrorResponse(exception: HttpException) {
        // Uses a fixed text when the exception carries no message.
        val errMsg = exception.message ?: "网络请求失败"
        DebugLog.error("UpgradeRequest", "checkUpgrade net err: $errMsg")
        ErrorReporter.report("EVVOLIO_VIDEO", "UpgradeRequest", "[checkUpgrade] network error, $errMsg")
        callback.invoke(false, null, errMsg)
    }

    /**
     * The annotation covers the whole method, where the untyped response is cast to
     * ResponseEntity<UpgradeData>.
     */
    @Suppress("UNCHECKED_CAST")
    override fun onResponse(response: Any?) {
        val entity = response as ResponseEntity<UpgradeData>?
        val data = entity?.data

        DebugLog.debug("UpgradeRequest", "checkUpgrade onResponse: code=${entity?.code}")

        // Both the code A00000 and non-null data are needed; for example, code A00000 with null
        // data is reported as failed.
        if (entity?.code == "A00000" && data != null) {
            DebugLog.debug("UpgradeRequest", "checkUpgrade success: targetVersion=${data.targetVersion}, downloadUrl=${data.downloadUrl}")
            // The report carries only targetVersion, while the debug log above also includes
            // downloadUrl.
            ErrorReporter.report("EVVOLIO_VIDEO", "UpgradeRequest", "[checkUpgrade] success, targetVersion=${data.targetVersion}")
            callback.invoke(true, data, entity.message ?: "")
        } else {
            val errMsg = "code=${entity?.code}, message=${entity?.message}"
            DebugLog.warn("UpgradeRequest", "checkUpgrade err: $errMsg")
            ErrorReporter.report("EVVOLIO_VIDEO", "UpgradeRequest", "[checkUpgrade] failed, $errMsg")
            // Falls back to a fixed text when the entity or its message is null.
            callback.invoke(false, null, entity?.message ?: "检查升级失败")
        }
    }
}
