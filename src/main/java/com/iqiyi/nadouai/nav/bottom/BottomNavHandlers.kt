package com.iqiyi.nadouai.nav.bottom

/**
 * 选择页面切换逻辑（扩展函数，业务无关）
 *
 * 处理流程：
 * 1. Fragment配置 → 使用Fragment处理器
 * 2. Compose内容 → 使用Compose处理器
 * 3. 混合配置 → 按优先级处理（Fragment优先）
 *
 * @param fragmentHandler Fragment处理器
 * @param composeHandler Compose处理器
 * @return 对应的页面切换处理器，均未配置时为null
 */
@Suppress("ReturnCount")
internal fun BottomNavConfig.selectHandler(
    fragmentHandler: FragmentPageSwitcher,
    composeHandler: ComposePageCacheManager,
): PageSwitchListener? {
    // 处理Fragment
    if (fragmentProvider != null) {
        return fragmentHandler
    }

    // 处理Compose
    if (composePage != null) {
        return composeHandler
    }

    // 未配置页面
    return null
}
