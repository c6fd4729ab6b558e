/*
 * Wraps a color list as a DisposableEffect body that ignores its scope and returns an
 * SnsListDisposable built from those colors.
 */
package com.iqiyi.nadouai.profile.view

import androidx.compose.runtime.DisposableEffectResult
import androidx.compose.runtime.DisposableEffectScope
import androidx.compose.ui.graphics.Color

class ColorListEffect(private val colors: List<Color>) : (DisposableEffectScope) -> DisposableEffectResult {
    override fun invoke(scope: DisposableEffectScope): DisposableEffectResult {
        return SnsListDisposable(colors)
    }
}
