/*
 * Replaces the cached previous config list in the given state with the new list.
 */
package com.iqiyi.nadouai.nav.bottom

import androidx.compose.runtime.MutableState

/**
 * 更新 previousConfigs 缓存
 */
private suspend fun updatePreviousConfigs(
    newConfigs: List<BottomNavConfig>,
    previousConfigs: MutableState<List<BottomNavConfig>>
) {
    previousConfigs.value = newConfigs
}
