/*
 * Immutable description of one bottom-navigation tab: its identity, labels, badge data, how its
 * page is built (fragment factory or composable) and how that page is kept while it is not
 * selected.
 */
package com.iqiyi.nadouai.nav.bottom

import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.fragment.app.Fragment

/**
 * Without an explicit cacheStrategy a tab uses DETACH, so its composable page is composed only
 * while its tab is selected.
 */
data class BottomNavConfig(
    val type: String,                     // 标识码
    val pageClass: Class<*>? = null,
    val text: String,                    // 默认名称
    val subText: String? = null,
    val defaultShow: Boolean = false,
    val params: Any? = null,
    val fragmentProvider: (() -> Fragment?)? = null, // Fragment 生成工厂
    val composePage: (@Composable () -> Unit)? = null,
    val unReadMessageNum: Int = 0,
    val reddotFlag: Boolean = false,
    val cfgData: Any?=null,

    val customButton: (@Composable (Boolean, Any?, Modifier) -> Unit)? = null,
    val isFloatingAction: Boolean = false, // 是否为操作按钮
    val onActionClick: ((Any?) -> Unit)? = null,// 操作按钮点击回调

    val cacheStrategy: PageCacheStrategy = PageCacheStrategy.DETACH // 缓存策略

)
