/*
 * Names what triggered a ping-back: list data change or scrolling stopped.
 */
package com.iqiyi.nadouai.base.pinback

enum class PingBackTriggerSource {
    // 列表数据源变化
    DataSourceChange,

    // 滚动停止
    ScrollIdle,
}
