package com.iqiyi.nadouai.base.page

import com.iqiyi.muses.corefile.domain.DomainValueSupplier

// ==================== 配置类 ====================

/**
 * 分页配置构建器 - Builder模式核心
 */
abstract class PageConfigBuilder<T : PageConfig> {
    var initialPage: Int = 0
    var initialLoading: Boolean = false
    var initialRefreshing: Boolean = false
    var initialError: String? = null
    var cacheEnabled: Boolean = false
    val cacheKey: String by lazy { DomainValueSupplier(1).invoke() as String }
    var pageTag: String = ""
    var extraParams: Map<String, String> = emptyMap()
    var extraHeaders: Map<String, String> = emptyMap()

    // 功能开关配置
    var enableLoading = true
    var enableRefresh = true
    var enableLoadMore = true
    var enableEmptyView = true

    // 渠道标识
    var channelKey: String = ""

    // 首屏请求地址
    var url: String = ""

    // Text of the empty / error page; null shows the view's own text.
    var emptyText: String? = null

    // 分页参数
    var pageSize = 5

    // Header and footer heights in dp; 0 when the page has none.
    var headerHeight = 0f
    var footerHeight = 0f

    // 预加载距离
    var preloadDistance = 5

    // 无更多数据底部显示样式
    val noMoreDataStyle = NoMoreDataDisplayStyle.LAZY_ITEM

    /**
     * 构建最终配置对象
     */
    fun build(): T {
        // 未设置渠道标识时使用默认值
        if (channelKey.isEmpty()) {
            // An empty channelKey falls back to cacheKey, which is computed lazily once per
            // builder and reused by later builds.
            channelKey = cacheKey
        }
        @Suppress("UNCHECKED_CAST")
        return PageState(this as PageConfig2) as T
    }
}
