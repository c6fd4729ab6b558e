/*
 * Compose calls dispose on this result when its DisposableEffect leaves composition, and dispose
 * empties the view model's cardsFlow by assigning an empty list.
 */
package com.iqiyi.nadouai.profile.view

import androidx.compose.runtime.DisposableEffectResult
import com.iqiyi.nadouai.profile.viewmodel.ProfileViewModel
import debug.DebugLog

/**
 * 页面离开时清除 publishEntryItems
 */
class ProfileViewModelClearEffect(val viewModel:ProfileViewModel): DisposableEffectResult {
    override fun dispose() {
        DebugLog.debug("ProfileViewModel", "clearPublishEntryItems: reset publishEntryItems to empty")
        viewModel.cardsFlow.value = emptyList()
    }
}
