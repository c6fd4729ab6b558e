/*
 * Builds the text brush for a bottom navigation item: a diagonal gradient with a moving highlight
 * band when the item's effect type is SHIMMER, otherwise a solid brush. It reads the animation
 * progress and the measured text size every time it is invoked, so it returns a fresh brush for
 * each frame.
 */
package com.iqiyi.nadouai.nav.bottom

import androidx.compose.animation.core.Animatable
import androidx.compose.runtime.MutableState
import androidx.compose.ui.geometry.Offset
import androidx.compose.ui.graphics.Brush
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.text.TextLayoutResult

class AgreeClickListener(
    private val navItem: NavItemEffectRequest?,
    private val shimmerProgress: Animatable<Float, *>,
    private val baseColor: Color,
    private val selected: Boolean,
    private val selectedColor: Color,
    private val textLayout: MutableState<TextLayoutResult?>
) : () -> Brush {
    /**
     * Reading shimmerProgress.value and textLayout.value on each call is what makes the band
     * follow the animation and the latest measured text.
     */
    override fun invoke(): Brush {
            return if (navItem != null && 
                navItem.config.type == NavItemEffectType.SHIMMER) {
                // 闪烁渐变
                val progress = shimmerProgress.value.coerceIn(0f, 1f)
                
                // 获取文本的实际宽度，用于计算梯度范围
                val textWidth = textLayout.value?.size?.width?.toFloat() ?: 80f
                // An 80 by 40 size is used until a text layout exists, so the first frames still
                // get a visible gradient.
                val textHeight = textLayout.value?.size?.height?.toFloat() ?: 40f
                val shimmerWidth = textWidth // 闪烁条宽度与文本宽度相同
                val totalWidth = textWidth + shimmerWidth
                val startPos = -shimmerWidth / 2f
                // The band's centre starts half a text width before the text and ends half a width
                // past it; with width 100, progress 0 gives -50, 0.5 gives 50 and 1 gives 150.
                val currentPos = startPos + (progress * totalWidth)
                
                // 使用绝对像素位置创建梯度
                val gradientExtent = textWidth / 2f // 梯度范围为文本宽度的一半
                val startPosAbs = currentPos - gradientExtent
                val endPosAbs = currentPos + gradientExtent
                
                // 转换为百分比（相对于textWidth）
                // 注意：这里将 textWidth 作为梯度宽度，而不是 totalWidth
                val startPercent = (startPosAbs / textWidth).coerceIn(0f, 1f)
                val endPercent = (endPosAbs / textWidth).coerceIn(0f, 1f)
                // The solid highlight spans a tenth of the width on each side of the centre; with
                // width 100 and progress 0.5 the stops are 0.4 and 0.6, while at progress 0 or 1
                // every stop clamps to 0 or 1 and the band is off the text.
                val shimmerStartPercent = ((currentPos - textWidth / 10f) / textWidth).coerceIn(0f, 1f)
                val shimmerEndPercent = ((currentPos + textWidth / 10f) / textWidth).coerceIn(0f, 1f)
                val shimmerColor = 0xFFDAFFFE // 闪烁高亮色
                // endX Y 比例  控制高亮对角宽高占比
                Brush.linearGradient(
                    0f to baseColor,
                    startPercent.coerceIn(0f, 1f) to baseColor,
                    shimmerStartPercent to Color(shimmerColor),
                    shimmerEndPercent to Color(shimmerColor),
                    endPercent.coerceIn(0f, 1f) to baseColor,
                    1f to baseColor,
                    start = Offset(0f, 0f),
                    end = Offset(textWidth, textHeight * 0.6f)
                )
            } else {
                // 默认颜色
                val itemColor = if (selected) selectedColor else baseColor
                // Two equal colours give a Brush with one flat colour, so both branches return the
                // same type.
                Brush.linearGradient(
                    colors = listOf(
                        itemColor,
                        itemColor
                    )
                )
            }
    }
}
