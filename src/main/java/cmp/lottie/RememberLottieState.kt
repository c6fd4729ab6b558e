package cmp.lottie

import androidx.compose.runtime.Composable
import androidx.compose.runtime.currentComposer

/**
 * The composable form of LottieStateKt.rememberLottieState: one LottieState per call site, kept
 * across recompositions; autoPlay only matters when the state is first created.
 */
@Composable
fun rememberLottieState(autoPlay: Boolean = true): LottieState =
    LottieStateKt.rememberLottieState(autoPlay, currentComposer, 0)
