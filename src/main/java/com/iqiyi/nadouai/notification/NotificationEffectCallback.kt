/*
 * Connects a notification host's state to NotificationThemeHolder for as long as the effect lives.
 * Starting the effect installs lambdas that set visibility, set the current item and read
 * visibility. Disposing clears both setters and makes showFlag always return false, so later
 * callers no longer change the host's state.
 */
package com.iqiyi.nadouai.notification

import androidx.compose.runtime.DisposableEffectResult
import androidx.compose.runtime.DisposableEffectScope
import androidx.compose.runtime.MutableState
import com.iqiyi.nadouai.notification.request.InAppPushListItem

class NotificationEffectCallback(
    private val visibleState: MutableState<Boolean>,
    private val itemState: MutableState<InAppPushListItem?>
) : Function1<DisposableEffectScope, DisposableEffectResult> {
    override fun invoke(scope: DisposableEffectScope): DisposableEffectResult {
        NotificationThemeHolder.themeM3 = { visible: Boolean -> visibleState.value = visible }
        NotificationThemeHolder.themeLegacy = { item: InAppPushListItem? -> itemState.value = item }
        NotificationThemeHolder.showFlag = { visibleState.value }
        return NotificationDisposable()
    }
}

class NotificationDisposable : DisposableEffectResult {
    override fun dispose() {
        NotificationThemeHolder.themeM3 = null
        NotificationThemeHolder.themeLegacy = null
        NotificationThemeHolder.showFlag = { false }
    }
}
