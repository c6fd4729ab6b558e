/*
 * Tags each load kind by attr: 0b1 and 0b01 both equal 1, so five constants refresh; only
 * MANUAL_NEXT (2) is next.
 */
package com.iqiyi.nadouai.base.page

enum class CMPLoadType(private val attr: Int) {
    AUTO_REFRESH(0b1), // 自动触发的刷新
    MANUAL_REFRESH(0b1),
    MANUAL_PULL_TO_REFRESH(0b01), // 手动触发的下拉刷新
    OTHER_REFRESH(0b1),
    FORCE_REFRESH(0b01), // 强制刷新
    MANUAL_NEXT(0b10); // 手动触发的加载更多
    val isRefresh: Boolean get() = attr == 1
    val isNext: Boolean get() = attr == 2
}
