/*
 * Turns an animated fraction into a vertical pixel offset: a value of 0.5 with width 400 gives
 * IntOffset(0, 200), truncated by toInt.
 */
package com.iqiyi.nadouai.profile

import androidx.compose.animation.core.Animatable
import androidx.compose.runtime.MutableState
import androidx.compose.ui.unit.Density
import androidx.compose.ui.unit.IntOffset

class AnimatedOffsetLambda(
        val offsetAnimatable: Animatable<Float, *>,
        val widthState: MutableState<Int>
    ) : (Density) -> IntOffset {
        override fun invoke(density: Density): IntOffset {
            return IntOffset(0, (offsetAnimatable.value * widthState.value).toInt())
        }
    }
