/*
 * Copies layout, paging, loading, destroy and preload settings out of a PageConfig2 once at
 * construction. The builder stays reachable, so code reading builder directly sees later changes,
 * while these properties keep their construction-time values.
 */
package com.iqiyi.nadouai.base.page

/**
 * 页面配置
 */
abstract class PageConfig(val builder: PageConfig2) {
    val headerHeight = builder.headerHeight
    val footerHeight = builder.footerHeight

    val columnCount = builder.columnCount

    val horizontalSpacing = builder.horizontalSpacing
    val verticalSpacing = builder.verticalSpacing
    val pageSize = builder.pageSize

    /**
     * 跨列支持
     */
    val spanSizeLookup = builder.spanProvider

    /**
     * 首次加载布局
     */
    val loadingUiType = builder.loadingUiType

    /**
     * 定制 destroy 释放资源的策略
     * see@[PageDestroyStrategy]
     */
    val destroyStrategy = builder.destroyStrategy

    /**
     * 是否启用预加载
     */
    val cacheEnabled = builder.preloadEnabled
}
