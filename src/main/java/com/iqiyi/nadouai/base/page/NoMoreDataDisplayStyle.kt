package com.iqiyi.nadouai.base.page

/** 无更多数据时的展示方式 */
enum class NoMoreDataDisplayStyle {
    FOOTER_INDICATOR,   // 底部 indicator
    LAZY_ITEM           // 独立 lazyItem
}
