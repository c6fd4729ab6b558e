/*
 * Serves as a DisposableEffect result whose dispose step does nothing.
 */
package com.iqiyi.nadouai.profile

import androidx.compose.runtime.DisposableEffectResult

// 空实现，销毁时不做任何处理
class NoOpDisposableEffect : DisposableEffectResult {
    override fun dispose() {
    }
}
