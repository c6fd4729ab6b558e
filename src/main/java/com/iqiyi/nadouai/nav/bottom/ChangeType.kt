package com.iqiyi.nadouai.nav.bottom

/**
 * 更新类型枚举
 */
enum class ChangeType {
    NONE,           // 无变化
    STYLE_ONLY,     // 仅样式变化
    COUNT_CHANGED,  // 页面数量变化
    TYPE_CHANGED    // 类型变化
}
