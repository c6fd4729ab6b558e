package app.setting

import com.iqiyi.nadouai.setting.request.UpgradeData
import network.parser.AbstractResponseParser
import org.json.JSONObject

/**
 * 升级数据解析器
 *
 * 继承 [AbstractResponseParser]，将 JSON 解析为 [UpgradeData] 对象。
 *
 * 解析字段：
 * - targetVersion: 目标版本号
 * - downloadUrl: 下载地址
 */
class UpgradeJsonParser : AbstractResponseParser<UpgradeData>() {

    override fun parseData(root: JSONObject?): UpgradeData? {
        // A null root yields null; missing fields become empty strings rather than null, so
        // callers must check for blank values.
        root ?: return null
        return UpgradeData(
            targetVersion = root.optString("targetVersion", ""),
            downloadUrl = root.optString("downloadUrl", "")
        )
    }
}
