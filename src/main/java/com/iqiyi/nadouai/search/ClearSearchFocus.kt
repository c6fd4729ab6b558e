/*
 * Drops the current Compose focus by delegating to the focus manager.
 */
package com.iqiyi.nadouai.search

import androidx.compose.ui.focus.FocusManager

internal fun clearSearchFocus(focusManager: FocusManager) {
    focusManager.clearFocus()
}
