package com.iqiyi.nadouai.nav.bottom

import android.content.Context
import android.os.Bundle
import androidx.compose.runtime.Composable
import androidx.compose.runtime.remember
import com.iqiyi.nadouai.R
import debug.DebugLog

/**
 * 全局底部导航控制器的 Composable 包装函数
 *
 * @param context 上下文 (NonNull)
 * @param configs 底部图标及页面配置列表 (Required NonNull)
 * @param savedInstanceState 保存的实例状态，用于状态恢复 (Optional Nullable)
 * @param onPageChanged 页面切换回调，参数：(新索引, 新配置, 上一个配置) (Optional Nullable)
 * @param onNavigationClick 导航项点击回调，参数：(NavigationActionEvent) (Optional Nullable)
 * @return BottomNavController 控制器实例
 */
@Composable
fun rememberBottomNavController(
    context: Context,
    configs: List<BottomNavConfig>,
    savedInstanceState: Bundle?,
    onPageChanged: ((Int, BottomNavConfig, BottomNavConfig?) -> Unit)? = null,
    onNavigationClick: ((NavigationActionEvent) -> Unit)? = null,
): BottomNavController = remember(configs, R.id.fragment_container) {
    // Keyed on configs and the container id only, so changes to context, callbacks or
    // savedInstanceState alone keep the first controller and the callbacks it captured.
    DebugLog.debug("CMLifeView:BottomNav", "rememberBottomNavController")
    BottomNavController(
        context = context,
        initialConfigs = configs,
        onPageChanged = onPageChanged,
        onNavigationClick = onNavigationClick,
        savedInstanceState = savedInstanceState
    )
}
