/*
 * Draws an endlessly moving color glow on a Canvas. A linear infinite transition drives a time
 * value, and a ColorBendsDrawer built from the colors and that time state renders every frame.
 */
package com.iqiyi.nadouai.profile.view

import androidx.compose.animation.core.LinearEasing
import androidx.compose.animation.core.RepeatMode
import androidx.compose.animation.core.animateFloat
import androidx.compose.animation.core.infiniteRepeatable
import androidx.compose.animation.core.rememberInfiniteTransition
import androidx.compose.animation.core.tween
import androidx.compose.foundation.Canvas
import androidx.compose.runtime.Composable
import androidx.compose.runtime.remember
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color

@Composable
fun ColorBendsEffect(
    modifier: Modifier,
    colors: List<Color>
) {
    val infiniteTransition = rememberInfiniteTransition(label = "colorBendsEnhanced")
    // Rises linearly from 0 to 10000 over 100 seconds, which is 100 units per second, then jumps
    // back to 0 and repeats.
    val time = infiniteTransition.animateFloat(
        initialValue = 0f,
        targetValue = 10000f,
        animationSpec = infiniteRepeatable(
            animation = tween(durationMillis = 100000, easing = LinearEasing),
            repeatMode = RepeatMode.Restart
        ),
        label = "time"
    )

    // Keyed on the State object rather than its value, so the drawer is reused across frames and
    // only the draw phase reads the changing time.
    val drawer = remember(time, colors) {
        ColorBendsDrawer(colors, time)
    }

    Canvas(
        modifier = modifier,
        onDraw = drawer
    )
}
