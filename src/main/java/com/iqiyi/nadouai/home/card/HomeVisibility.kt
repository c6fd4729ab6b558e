package com.iqiyi.nadouai.home.card

import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.setValue

/**
 * Whether the home tab is the bottom tab shown now. BottomNavChangeHandler sets it on every tab
 * change; the home turn-play banner reads it (as snapshot state) to pause its auto-play while
 * another tab is shown.
 */
object HomeVisibility {
    var isHomeVisible by mutableStateOf(false)
}
