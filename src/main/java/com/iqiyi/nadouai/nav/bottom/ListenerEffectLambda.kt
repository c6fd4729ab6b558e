/*
 * Sets a key-event handler on a NavigationEventBus as a DisposableEffect body and returns a
 * ListenerDisposable for that bus; if either reference is null, nothing is set.
 */
package com.iqiyi.nadouai.nav.bottom

import android.view.KeyEvent
import androidx.compose.runtime.DisposableEffectScope

class ListenerEffectLambda(
    private val callbackRef: ((Int, KeyEvent) -> Boolean)?,
    private val dispRef: NavigationEventBus?,
) : (DisposableEffectScope) -> ListenerDisposable {

    override fun invoke(eff: DisposableEffectScope): ListenerDisposable {
        val handler = callbackRef
        val disp = dispRef
        if (handler != null && disp != null) {
            disp.onKeyEvent = handler
        }
        return ListenerDisposable(disp)
    }
}
