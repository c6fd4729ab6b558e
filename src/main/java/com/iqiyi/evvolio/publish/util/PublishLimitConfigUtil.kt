/*
 * Builds a PublishLimitConfig from string values read by key from the qy_evvolio_biz group of the
 * LorleLio reader. It starts from the data class defaults and overwrites only the values that are
 * present. A new config is built on every call, so callers get current values rather than a shared
 * instance.
 */
package com.iqiyi.evvolio.publish.util

import app.lorlelio.LorleLio
import com.google.gson.annotations.SerializedName
import com.velreren.baselib.utils.NumberUtils

object PublishLimitConfigUtil {
    private val lorleLioReader
        get() = LorleLio.getReader()

    fun getPublishLimitConfig(): PublishLimitConfig {
        val config = PublishLimitConfig()
        val publishLimitSwitchValue = lorleLioReader.getValue("qy_evvolio_biz", "user_publish_limit_switch")
        // Only the exact string "1" turns the switch on; any other value leaves switchOn at 0.
        if (publishLimitSwitchValue == "1") {
            config.enableSwitch()
        }
        val limitTimes = NumberUtils.toInt(-1, lorleLioReader.getValue("qy_evvolio_biz", "user_publish_limit_times_daily"))
        // -1 is treated as not set, so the class default is kept, e.g. an unset
        // max_images_with_video leaves 4 while "9" gives 9; a configured -1 is ignored the same
        // way.
        if (limitTimes != -1) {
            config.limitTimes = limitTimes
        }
        // 带视频时最多选择图片数
        val maxImages2 = NumberUtils.toInt(-1, lorleLioReader.getValue("qy_evvolio_biz", "max_images_with_video"))
        if (maxImages2 != -1) {
            config.basicPublishMaxImageWithVideo = maxImages2
        }
        // 不带视频时最多选择图片数
        val maxImages = NumberUtils.toInt(-1, lorleLioReader.getValue("qy_evvolio_biz", "max_images_without_video"))
        if (maxImages != -1) {
            config.basicPublishMaxImageWithoutVideo = maxImages
        }
        // 素材 tab 开关  0-关闭，1-打开
        val enableMaterialTab = NumberUtils.toInt(-1, lorleLioReader.getValue("qy_evvolio_biz", "select_material_tab_switch"))
        // Any value other than 0, including -1 for an unset key, enables the tab, so tabs stay on
        // unless they are explicitly turned off.
        config.enableMaterialTab = (enableMaterialTab != 0)
        // 作品 tab 开关  0-关闭，1-打开
        val enableMyTab = NumberUtils.toInt(-1, lorleLioReader.getValue("qy_evvolio_biz", "select_myworks_tab_switch"))
        config.enableMyWorkTab = (enableMyTab != 0)
        return config
    }

    /**
     * Only switchOn and limitTimes carry Gson names; the other fields keep their property names
     * when serialized.
     */
    data class PublishLimitConfig(
        @SerializedName("switch_on")
        var switchOn: Int = 0,
        @SerializedName("limit_times")
        var limitTimes: Int = 0,
        var basicPublishMaxImageWithVideo: Int = 4,
        var basicPublishMaxImageWithoutVideo: Int  = 7,
        var enableMaterialTab: Boolean = true,
        var enableMyWorkTab: Boolean = true,
    ) {
        fun enableSwitch() {
            switchOn = 1
        }
    }
}
