/*
 * Composable hook that logs page creation and asks the view model to load the bottom navigation
 * config when it enters composition.
 */
package com.iqiyi.nadouai.home

import android.os.Bundle
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import debug.DebugLog

@Composable
fun onEvvoLioMainPageCreate(
    savedInstanceState: Bundle?,
    viewModel: MainViewModel
) {
    // Keyed on Unit, so recomposition does not rerun this block; only leaving and re-entering
    // composition does.
    LaunchedEffect(Unit) {
        DebugLog.debug("EvvoLioMainPage", "EvvoLioMainPage#onCreate")
        if (savedInstanceState != null) {
            DebugLog.debug("EvvoLioMainPage", "EvvoLioMainPage recreated from savedInstanceState")
        }

        // Load initial data
        viewModel.loadBottomNavConfig()
    }
}
