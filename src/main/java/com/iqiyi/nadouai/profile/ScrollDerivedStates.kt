package com.iqiyi.nadouai.profile

import androidx.compose.animation.core.Animatable
import androidx.compose.animation.core.AnimationVector1D
import androidx.compose.runtime.Stable
import androidx.compose.ui.unit.Density
import androidx.compose.ui.unit.Dp

/**
 * The profile page's scroll inputs in one holder: the header offset animation, the header and tab
 * bar heights, and the density the page turns them into pixels with.
 */
@Stable
class ScrollDerivedStates(
    val offsetAnimatable: Animatable<Float, AnimationVector1D>,
    val headerHeight: Dp,
    val tabBarHeight: Dp,
    val density: Density
)
