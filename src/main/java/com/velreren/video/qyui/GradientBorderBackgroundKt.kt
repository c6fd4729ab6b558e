/*
 * Draws a rounded box with a gradient border and fill behind its content, with an optional blurred
 * color layer beneath. Stroke width and corner radius are turned into pixels, then passed with the
 * colors and angle to GradientBorderDrawer, which draws behind a full-size layer.
 */
package com.velreren.video.qyui

import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.BoxScope
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.runtime.Composable
import androidx.compose.runtime.remember
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.blur
import androidx.compose.ui.draw.clip
import androidx.compose.ui.draw.drawBehind
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.platform.LocalDensity
import androidx.compose.ui.unit.Dp
import androidx.compose.ui.unit.dp

@Composable
fun GradientBorderBackground(
    modifier: Modifier = Modifier,
    startColor: Color = Color(0xCC202226),   // 左上颜色
    endColor: Color = Color(0x0DFFFFFF),     // 右下颜色
    backgroundColor: Color = Color(0x33FFFFFF),  // 中心背景色
    angle: Float = 270f,
    strokeWidth: Dp = 0.5.dp,
    cornerRadius: Dp = 8.dp,
    extraPadding: Dp = 0.dp,
    blurColor: Color? = null,
    content: @Composable BoxScope.() -> Unit
) {
    // 解决不同分辨率的适配问题，通过线框的width 来解决，即在 0.5 宽度下，线框的宽度是一样的，然后逐渐增大，或者减小是等比适配的
    val baseWidth = 0.5.dp
    val density = LocalDensity.current
    // Any width at or below 0.5dp becomes a fixed 2 pixels: 0.3dp gives 2f on any screen, while
    // 1dp at density 3 gives 3f.
    val strokePx = if (strokeWidth <= baseWidth) {
        2f  // 在 0.5 - 0.1 的范围内（分辨率高的手机），线宽都是 2f 是一样的，所以解决了从大尺寸到 0.5 变化时线框是抖动变化的问题
    } else {
        with(density) {
            strokeWidth.toPx()
        }
    }
    val radiusPx = with(LocalDensity.current) { cornerRadius.toPx() }

    // Clipping the outer box keeps the blur layer and drawn border inside the rounded corners.
    Box(
        modifier = modifier
            .clip(RoundedCornerShape(cornerRadius))
    ) {
        // Declared before the border layer, so it is drawn underneath it.
        if (blurColor != null) {
            Box(
                modifier = Modifier
                    .matchParentSize()
                    .background(blurColor)
                    .blur(10.dp) // Blur radius, adjust as needed
            )
        }
        Box(
            modifier = Modifier
                .matchParentSize()
                .drawBehind(
                    remember(startColor, radiusPx, angle, endColor, backgroundColor, strokePx) {
                        GradientBorderDrawer(
                            cornerRadius = radiusPx,
                            startColor = startColor,
                            gradientAngle = angle,
                            endColor = endColor,
                            strokeWidth = strokePx,
                            backgroundColor = backgroundColor
                        )
                    }
                )
        )


        // Declared last so it is drawn on top. The layers above use matchParentSize, so this box
        // alone sets the parent's size.
        Box(
            modifier = Modifier
        ) {
            content()
        }
    }
}
