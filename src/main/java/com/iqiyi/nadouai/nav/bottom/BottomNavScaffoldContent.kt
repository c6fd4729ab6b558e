/*
 * Renders BottomNavigation with a full-width 50dp modifier and takes the selected tab from the
 * controller on each composition.
 */
package com.iqiyi.nadouai.nav.bottom

import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.unit.dp

/**
 * 底部导航栏内容组件
 * @param controller 底部导航控制器
 * @param configs 当前页面的配置
 * @param background 导航栏背景颜色
 */
class BottomNavScaffoldContent(
    val controller: BottomNavController,
    val configs: List<BottomNavConfig>,
    val background: Color,
) {
    @Composable
    operator fun invoke() {
        val navModifier = Modifier
            .fillMaxWidth()
            .height(50.dp)

        // Reading intValue during composition subscribes this call, so a change to the
        // controller's selected index recomposes the bar with the new selection.
        BottomNavigation(
            modifier = navModifier,
            controller = controller,
            configs = configs,
            selectedIndex = controller.selectedIndex.intValue,
            background = background,
        )
    }
}
