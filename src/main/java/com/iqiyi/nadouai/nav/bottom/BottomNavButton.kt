/*
 * Draws one bottom navigation tab: a label whose colour brush follows a timed fraction, plus an
 * optional red dot or unread count. BottomNavItem uses the config's custom button if there is one,
 * and otherwise DefaultBottomNavButton with the theme's selected and normal text colours.
 * DefaultBottomNavButton keeps the label's latest text layout in state. That layout sets the badge
 * offsets and feeds the brush, so both stay at defaults until the first layout pass. A
 * LaunchedEffect keyed on the item animates the fraction to 1 and only then calls onClick.
 */
package com.iqiyi.nadouai.nav.bottom

import androidx.compose.animation.AnimatedVisibility
import androidx.compose.animation.core.Animatable
import androidx.compose.animation.core.LinearEasing
import androidx.compose.animation.core.tween
import androidx.compose.animation.fadeIn
import androidx.compose.animation.fadeOut
import androidx.compose.animation.scaleIn
import androidx.compose.animation.scaleOut
import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.offset
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.shape.CircleShape
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.derivedStateOf
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableIntStateOf
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.setValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Brush
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.toArgb
import androidx.compose.ui.layout.layout
import androidx.compose.ui.platform.LocalDensity
import androidx.compose.ui.text.TextLayoutResult
import androidx.compose.ui.text.TextStyle
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.Constraints
import androidx.compose.ui.unit.IntOffset
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import com.velreren.video.qyui.EvvoLioTheme

// 默认颜色常量
internal val defaultColor = Color(0xFFE64970)

/**
 * 角标内容：红点或未读消息数
 */
@Composable
internal fun BadgeContent(
    showBadge: Boolean,
    unReadMessageNum: Int,
    modifier: Modifier,
) {
    // The badge is visible when either the dot flag is set or the count is positive, and it is
    // nudged 2dp to the right. Appearing and disappearing scale and fade rather than jumping.
    AnimatedVisibility(
        visible = showBadge || unReadMessageNum > 0,
        modifier = modifier.offset { IntOffset(x = 2.dp.roundToPx(), y = 0) },
        enter = scaleIn() + fadeIn(),
        exit = scaleOut() + fadeOut(),
    ) {
        // A positive count wins over the dot and is shown in full, so 120 renders as "120" inside
        // a pill with 4dp horizontal padding.
        if (unReadMessageNum > 0) {
            Text(
                text = unReadMessageNum.toString(),
                modifier = Modifier
                    .background(defaultColor, CircleShape)
                    .padding(horizontal = 4.dp),
                color = Color.White,
                fontSize = 10.sp,
            )
        } else if (showBadge) {
            // A 6dp dot is drawn only when the count is zero or negative and the flag is set.
            Box(
                modifier = Modifier
                    .size(6.dp)
                    .background(defaultColor, CircleShape),
            )
        }
    }
}

/**
 * 底部导航按钮组件
 *
 * 核心功能：
 * 1. 支持选中/未选中状态切换
 * 2. 支持红点及未读消息数显示
 * 3. 支持渐变流动效果
 */
@Composable
internal fun BottomNavItem(
    modifier: Modifier,
    config: BottomNavConfig,
    selected: Boolean,
    item: NavItemEffectRequest?,
    onClick: () -> Unit,
) {
    // The custom button receives only selected, cfgData and modifier, so it gets neither the item
    // animation nor onClick from this function.
    config.customButton?.let {
        it.invoke(selected, config.cfgData, modifier)
    } ?: run {
        DefaultBottomNavButton(
            modifier = modifier,
            text = config.text,
            selected = selected,
            // The label takes its colours as packed ARGB values.
            activeColor = EvvoLioTheme.colorToken.palette.text.selected.toArgb().toLong(),
            inactiveColor = EvvoLioTheme.colorToken.palette.text.normal.toArgb().toLong(),
            showBadge = config.reddotFlag,
            unReadMessageNum = config.unReadMessageNum,
            item = item,
            onClick = onClick,
        )
    }
}

/**
 * Renders the default tab label with an animated gradient brush and positions the badge against
 * the measured text.
 */
@Composable
internal fun DefaultBottomNavButton(
    modifier: Modifier,
    text: String,
    selected: Boolean,
    activeColor: Long,
    inactiveColor: Long,
    showBadge: Boolean,
    unReadMessageNum: Int,
    item: NavItemEffectRequest?,
    onClick: () -> Unit,
) {
    // The style is bold when selected and normal otherwise; keying remember on selected rebuilds
    // it on each selection change.
    val textStyle by remember(selected) {
        derivedStateOf {
            TextStyle(fontWeight = if (selected) FontWeight.Bold else FontWeight.Normal)
        }
    }
    // The badge is composed only when the flag is set and the count is positive. For example,
    // showBadge true with a count of 0 shows nothing here.
    val shouldShowBadge by remember(showBadge, unReadMessageNum) {
        derivedStateOf {
            showBadge && unReadMessageNum > 0
        }
    }
    // Holds the latest TextLayoutResult, written by the Text's onTextLayout. It starts as null, so
    // the first frame uses zero offsets and no brush until layout triggers a recomposition.
    var componentBounds by remember {
        mutableStateOf<TextLayoutResult?>(null)
    }
    // 角标水平偏移：文字宽度
    val badgeOffsetX by remember(text, componentBounds) {
        derivedStateOf {
            val result = componentBounds
            // The badge starts at the text's right edge: a label 84px wide puts it at x = 84 from
            // the left edge, and empty text puts it at 0.
            if (result == null || text.isEmpty()) 0 else result.size.width
        }
    }
    val density = LocalDensity.current
    // 角标垂直偏移：向上偏移到文字上方
    val badgeOffsetY by remember(componentBounds) {
        derivedStateOf {
            // This lifts the badge above the text's vertical centre. With a 40px-high layout and
            // 4dp equal to 11px, the offset is -(20 + 11) = -31.
            componentBounds?.let { result ->
                with(density) { -(result.size.height / 2 + 4.dp.roundToPx()) }
            } ?: 0
        }
    }

    // 初始透明度，用于动画
    val initialAlpha = 0f

    // 动画透明度状态
    val fraction = remember { Animatable(initialAlpha) }

    // 重复次数计数器
    val repeatCount = remember { mutableIntStateOf(0) }

    // fraction.value is a key, so the derived brush is rebuilt on every animation frame, as is a
    // change of selection, colours, item or layout.
    val animatedBrush = remember(selected, activeColor, inactiveColor, fraction.value, item, componentBounds) {
        derivedStateOf {
            var startColorAlphaBrush: Brush
            var endColorAlphaBrush: Brush

            // When selected, both brushes come from activeColor through the constant generators.
            // Otherwise the start brush is the inactive colour at alpha = fraction (0.5 means half
            // transparent), and the end brush comes from the inactive colour.
            if (selected) {
                // 选中状态：静态渐变
                val middleColorBrush = BottomNavConstant.SELECTED_GRADIENT_MIDDLE_BRUSH_GENERATOR.invoke(activeColor)
                val endColorBrush = BottomNavConstant.SELECTED_GRADIENT_END_BRUSH_GENERATOR.invoke(activeColor)
                startColorAlphaBrush = middleColorBrush
                endColorAlphaBrush = endColorBrush
            } else {
                // 未选中状态：渐变流动效果
                startColorAlphaBrush = Brush.horizontalGradient(
                    colors = listOf(
                        Color(inactiveColor).copy(alpha = fraction.value),
                        Color(inactiveColor).copy(alpha = fraction.value),
                    )
                )
                endColorAlphaBrush = BottomNavConstant.SELECTED_GRADIENT_END_BRUSH_GENERATOR.invoke(inactiveColor)
            }

            // Without a text layout the lambda returns null and the label is drawn without a
            // brush. Otherwise the generator combines fraction, item, layout, current colour and
            // both brushes.
            val animatedStartBrush = BottomNavConstant.BRUSH_GENERATOR_FOR_FLOAT_COMPONENT(
                fraction.value,
                item,
                componentBounds ?: return@derivedStateOf null,
                if (selected) activeColor else inactiveColor,
                startColorAlphaBrush,
                endColorAlphaBrush,
            )
            animatedStartBrush
        }
    }

    // item 变化时播放一次渐变动画，结束后回调 onClick
    LaunchedEffect(item) {
        // The animation is a 500 ms linear tween. A new item cancels the running coroutine;
        // cancellation ends animateTo with an exception, so onClick runs only after a run that
        // finishes.
        fraction.animateTo(
            targetValue = 1f,
            animationSpec = tween(
                durationMillis = 500,
                easing = LinearEasing,
            )
        )
        repeatCount.intValue++
        onClick()
    }

    Box(
        modifier = modifier,
        contentAlignment = Alignment.Center
    ) {
        Box(
            contentAlignment = Alignment.Center
        ) {
            // Each layout pass stores its result, which drives the badge offsets and the brush.
            Text(
                text = text,
                onTextLayout = { textLayoutResult ->
                    componentBounds = textLayoutResult
                },
                style = textStyle.copy(brush = animatedBrush.value),
            )

            if (shouldShowBadge) {
                // The badge is measured with unbounded constraints so its full size is known. It
                // reports the parent's maximum size and is placed at the top-left, so only the
                // offset modifier moves it.
                val badgeModifier =
                    Modifier
                        .align(Alignment.CenterStart)
                        .offset { IntOffset(badgeOffsetX, badgeOffsetY) }
                        .layout { measurable, constraints ->
                            // 放宽约束，不限制最大尺寸，确保子组件可以测量到其完整尺寸
                            val looseConstraints = Constraints(
                                maxWidth = Constraints.Infinity,
                                maxHeight = Constraints.Infinity,
                            )

                            // 使用放宽的约束来测量可组合项
                            val placeable = measurable.measure(looseConstraints)

                            // 布局传入父级的约束宽度和高度
                            layout(
                                width = constraints.maxWidth,
                                height = constraints.maxHeight,
                            ) {
                                // 将Badge放置在左上角
                                placeable.place(0, 0)
                            }
                        }
                // The badge sits in the inner Box that wraps the text, so CenterStart and the
                // offsets are relative to the label rather than the whole tab.
                BadgeContent(
                    showBadge = showBadge,
                    unReadMessageNum = unReadMessageNum,
                    modifier = badgeModifier,
                )
            }
        }
    }
}
