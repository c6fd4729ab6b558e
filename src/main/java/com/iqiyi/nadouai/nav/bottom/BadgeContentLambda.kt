/*
 * Draws a bottom-tab badge as either a count pill or a dot. A positive badgeCount takes precedence
 * and shows the number in white on a circle-shaped background; otherwise showDot draws a small
 * dot, and with neither set nothing is drawn.
 */
package com.iqiyi.nadouai.nav.bottom

import androidx.compose.animation.AnimatedVisibilityScope
import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.shape.CircleShape
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp

/**
 * 底部导航栏徽章内容组件
 */
class BadgeContentLambda(
    val badgeCount: Int,
    val showDot: Boolean,
) {
    @Composable
    operator fun invoke(
        scope: AnimatedVisibilityScope,
    ) {
        val badgeColor = defaultColor
        if (badgeCount > 0) {
            // Width grows with the digit count: 7 gives 15dp, 42 gives 20dp, and 150 gives 24dp.
            val maxWidth = when {
                badgeCount in 1..9 -> 15.dp
                badgeCount in 10..99 -> 20.dp
                else -> 24.dp
            }
            Box(
                modifier = Modifier
                    .height(15.dp)
                    .width(maxWidth)
                    .background(color = badgeColor, shape = CircleShape),
                contentAlignment = Alignment.Center
            ) {
                // Counts above 99 show the text 99+ so the label fits the widest 24dp pill.
                Text(
                    text = if (badgeCount > 99) "99+" else badgeCount.toString(),
                    color = Color.White,
                    fontSize = 10.sp
                )
            }
        } else if (showDot) {
            // Reached for zero or negative counts when showDot is set.
            Box(
                modifier = Modifier
                    .size(8.dp)
                    .background(color = badgeColor, shape = CircleShape)
            )
        }
    }
}
