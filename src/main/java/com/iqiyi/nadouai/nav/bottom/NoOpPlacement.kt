/*
 * Placement block that places nothing, used by ZeroSizeLayout.
 */
package com.iqiyi.nadouai.nav.bottom

import androidx.compose.ui.layout.Placeable

class NoOpPlacement : (Placeable.PlacementScope) -> Unit {
    override fun invoke(p1: Placeable.PlacementScope) {
        // 无操作
    }

}
