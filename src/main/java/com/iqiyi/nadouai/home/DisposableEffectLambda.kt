/*
 * Supplies a DisposableEffect body that ignores its scope and returns a new
 * SearchEntranceDisposable per call.
 */
package com.iqiyi.nadouai.home

import androidx.compose.runtime.DisposableEffectScope

class DisposableEffectLambda : Function1<DisposableEffectScope, SearchEntranceDisposable> {
    override fun invoke(scope: DisposableEffectScope): SearchEntranceDisposable {
        return SearchEntranceDisposable()
    }
}
