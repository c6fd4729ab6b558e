/*
 * Draws a loading placeholder for a home card: a media area of the given aspect ratio above two
 * 17dp bars, all tinted faint white over the card fill. ProvideShimmer runs one endless 0→1
 * animation and publishes it through LocalShimmerOffset. Each skeleton below it reads that value
 * and slides a gradient band across its own width, so all placeholders sweep in step. A skeleton
 * outside ProvideShimmer reads the default 0, and its band stays still.
 */
package com.iqiyi.nadouai.home.card

import androidx.compose.animation.core.LinearEasing
import androidx.compose.animation.core.RepeatMode
import androidx.compose.animation.core.animateFloat
import androidx.compose.animation.core.infiniteRepeatable
import androidx.compose.animation.core.rememberInfiniteTransition
import androidx.compose.animation.core.tween
import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.aspectRatio
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.runtime.Composable
import androidx.compose.runtime.CompositionLocalProvider
import androidx.compose.runtime.compositionLocalOf
import androidx.compose.runtime.getValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.draw.drawWithContent
import androidx.compose.ui.geometry.Offset
import androidx.compose.ui.graphics.Brush
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.unit.dp

/**
 * ARGB with alpha 0x0D (13/255, about 5%) white, so the bars only slightly lighten the card fill.
 */
val skeletonColor = Color(0x0DFFFFFF.toInt())
/**
 * Fully transparent; it forms both ends of the shimmer gradient.
 */
val transparentColor = Color(0x00000000.toInt())
val shadowColor = Color(0x0A000000.toInt())
val clearColor = Color(0x00000000.toInt())
/** Fill of the home cards and of their skeletons. */
val cardBackgroundColor: Color = Color(0xFF202226)
/**
 * Holds 0f when no ProvideShimmer is above the reader.
 */
val LocalShimmerOffset = compositionLocalOf { 0f }

@Composable
fun HomeBlock1Skeleton(modifier: Modifier = Modifier,aspectRatio: Float) {
    // Reading the local during composition makes this skeleton recompose on every animation frame,
    // and the draw lambda captures the new value.
    val progress = LocalShimmerOffset.current

    Column(
        modifier = modifier
            .fillMaxWidth()
            .clip(RoundedCornerShape(4.dp))
            .background(cardBackgroundColor)
            .drawWithContent(gradientDraw@{
                val colors = listOf(transparentColor, skeletonColor, transparentColor)
                drawRect(
                    brush = Brush.linearGradient(
                        colors = colors,
                        start = Offset(progress * size.width, 0f),
                        end = Offset((progress + 1) * size.width, 0f)
                    )
                )
            }),
        verticalArrangement = Arrangement.Top,
        horizontalAlignment = Alignment.Start
    ) {
        Box(modifier = modifier.fillMaxWidth().aspectRatio(aspectRatio).background(color = skeletonColor))
        Column(modifier = modifier.fillMaxWidth().padding(horizontal = 10.dp), verticalArrangement = Arrangement.Top, horizontalAlignment = Alignment.Start) {
            Spacer(modifier = modifier.height(10.dp))
            Box(modifier = modifier.fillMaxWidth().height(17.dp).clip(RoundedCornerShape(2.dp)).background(color = skeletonColor))
            Spacer(modifier = modifier.height(10.dp))
            Box(modifier = modifier.fillMaxWidth().height(17.dp).clip(RoundedCornerShape(2.dp)).background(color = skeletonColor))
            Spacer(modifier = modifier.height(10.dp))
        }
    }
}

@Composable
fun ProvideShimmer(durationMillis: Int = 1000, content: @Composable () -> Unit) {
    val transition = rememberInfiniteTransition(label = "global_shimmer")

    // The value is read inside CompositionLocalProvider below, so the provider recomposes each
    // frame and pushes the new offset down.
    val offset by transition.animateFloat(
        initialValue = 0f,
        targetValue = 1f,
        animationSpec = infiniteRepeatable(
            animation = tween(durationMillis, easing = LinearEasing),
            repeatMode = RepeatMode.Restart
        ), label = "shimmer_offset"
    )

    CompositionLocalProvider(LocalShimmerOffset provides offset) {
        content()
    }
}
