/*
 * Lays out the bottom tab bar and maps tap positions to tabs. BottomNavigation draws a row of
 * BottomNavItem cells above a spacer sized to the system navigation-bar inset. Each cell reports
 * its bounds into a shared list, and the row reports its width; both are passed to
 * TabTapGestureHandler, which runs through pointerInput. findItemIndex turns a tap's x into a tab
 * index by splitting the row at the midpoints between neighbouring cells.
 */
@file:JvmName("BottomNavKt")

package com.iqiyi.nadouai.nav.bottom

import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.WindowInsets
import androidx.compose.foundation.layout.fillMaxHeight
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.navigationBars
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.windowInsetsBottomHeight
import androidx.compose.runtime.Composable
import androidx.compose.runtime.mutableFloatStateOf
import androidx.compose.runtime.mutableStateListOf
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.input.pointer.pointerInput
import androidx.compose.ui.layout.LayoutCoordinates
import androidx.compose.ui.layout.onGloballyPositioned
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.platform.LocalHapticFeedback
import androidx.compose.ui.unit.Dp
import androidx.compose.ui.unit.dp
import debug.DebugLog

/**
 * 底部导航栏组件
 * @param background 导航栏背景颜色
 * @param configs 标签页配置列表
 * @param elevation 首尾标签的水平边距
 */
@Composable
fun BottomNavigation(
    modifier: Modifier = Modifier,
    controller: BottomNavController,
    configs: List<BottomNavConfig>,
    selectedIndex: Int,
    background: Color,
    elevation: Dp =  15.dp,
) {
    val haptic = LocalHapticFeedback.current
    val context = LocalContext.current

    Column(
        modifier = Modifier
            .fillMaxWidth()
            .background(color = background),
        verticalArrangement = Arrangement.Top,
        horizontalAlignment = Alignment.Start
    ) {
        val itemCount = configs.size
        // 存储每个 item 的边界
        val itemBounds = remember(configs) {
            mutableStateListOf<ItemBounds>().apply {
                repeat(itemCount) {
                    add(ItemBounds(0f, 0f))
                }
            }
        }

        // 记录 BottomNavigation 的总宽度
        val bottomNavWidth = remember { mutableFloatStateOf(0f) }

        // 监听 BottomNavigation 的尺寸变化
        val onGlobalPositionedForBottomNav = remember {
            { coordinates: LayoutCoordinates -> bottomNavWidth.floatValue = coordinates.size.width.toFloat() }
        }

        // 手势处理器
        val gestureHandler = remember(itemBounds, itemCount, configs, haptic, context, controller) {
            TabTapGestureHandler(
                itemBounds = itemBounds,
                count = itemCount,
                items = configs,
                haptic = haptic,
                context = context,
                controller = controller,
                bottomNavWidth = bottomNavWidth
            )
        }

        // The caller's modifier goes on this Row, not on the Column. A fixed height from the
        // caller therefore sizes only the tabs and not the inset spacer.
        Row(
            modifier = modifier
                .fillMaxWidth()
                .onGloballyPositioned(onGlobalPositionedForBottomNav)
                .pointerInput(configs, gestureHandler),
            horizontalArrangement = Arrangement.SpaceBetween,
            verticalAlignment = Alignment.CenterVertically
        ) {
            configs.forEachIndexed { index, item ->
                val menuData = controller.uiState.value
                    ?.takeIf { it.targetType == item.type }

                // 选中状态由 selectedIndex 控制，带点击动作的浮动项不显示为选中
                val isSelected = selectedIndex == index && !(item.isFloatingAction && item.onActionClick != null)

                // 设置外边距（首尾边距设为 15.dp）
                val itemModifier = when (index) {
                    0 -> Modifier
                        .padding(start = elevation)
                        .fillMaxHeight()

                    itemCount - 1 -> Modifier
                        .padding(end = elevation)
                        .fillMaxHeight()

                    else -> Modifier
                        .fillMaxHeight()
                }

                BottomNavItem(
                    modifier = itemModifier.onGloballyPositioned(
                        remember(index, itemBounds) { TabBoundsUpdater(itemBounds,index) }
                    ),
                    config = item,
                    selected = isSelected,
                    item = menuData,
                    // Runs when the item's effect has played: the effect request is cleared.
                    onClick = remember(controller) {
                        {
                            DebugLog.debug("CMLifeView:BottomNav", "Clear item effect")
                            // Clearing the shared state means no tab receives menuData on the next
                            // recomposition.
                            controller.uiState.value = null
                        }
                    },
                )
            }
        }

        // 占位符，防止内容被导航栏遮挡
        Spacer(
            modifier = Modifier
                .fillMaxWidth()
                .background(color = background)
                .windowInsetsBottomHeight(WindowInsets.Companion.navigationBars)
        )
    }
}

/**
 * Returns -1 when there are no bounds or none has been measured; otherwise it splits the row into
 * half-open ranges. Example: bounds [15,100], [140,220] and [260,345] with rowWidth 360 and
 * items_size 3 give boundaries 0, 120, 240 and 360. Then x=130 yields 1, while x=360 or a negative
 * x matches no range and yields 2.
 */
fun findItemIndex(itemBounds: List<ItemBounds>, x: Float, rowWidth: Float, items_size: Int): Int {
    if (itemBounds.isEmpty()) return -1

    // 1. 若所有 item 的边界都尚未计算出来，返回 -1
    val boundItem = itemBounds.firstOrNull { it.left != 0f || it.right != 0f } ?: return -1

    // 2. 使用传入的 items_size 来确定点击区域数量
    val actualItemCount = items_size // 使用传入的列表大小

    // 3. 生成切割点 (start 0, center..., end width)
    val boundaries = mutableListOf<Float>()
    boundaries.add(0f) // 第一个区域起始点

    // 计算中间的分割线
    for (i in 0 until actualItemCount - 1) {
        // 这里的 left 和 right 用于确定间隙的中心
        val leftItemRight = itemBounds[i].right
        // Each divider is the midpoint of the gap between neighbours, so a tap in the gap goes to
        // the nearer tab. items_size must not exceed itemBounds.size.
        val rightItemLeft = itemBounds[i + 1].left
        boundaries.add((leftItemRight + rightItemLeft) / 2)
    }

    // 最后一个区域结束点：使用传入的 rowWidth (BottomNavigation总宽度)
    // 而不是 Item 自身的右边界
    boundaries.add(rowWidth)

    // 4. 判断点击点属于哪个范围
    return boundaries.indices.firstOrNull { i ->
        if (i >= actualItemCount) false
        else {
            x >= boundaries[i] && x < boundaries[i + 1]
        }
    } ?: (actualItemCount - 1) // 如果没命中（比如点在最右侧边缘外），默认选最后一个
}
