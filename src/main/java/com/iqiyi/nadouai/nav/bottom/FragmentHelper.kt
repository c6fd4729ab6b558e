/*
 * Holds the fragment-manager source, live config supplier and logger shared by navigation code,
 * and builds tab Fragments.
 */
package com.iqiyi.nadouai.nav.bottom

import androidx.fragment.app.Fragment

/**
 *  Helper methods for Fragment management
 */
class FragmentHelper(
    val host: FragmentManagerProvider?,
    val configsProvider: () -> List<BottomNavConfig>,
    val logD: (String) -> Unit,
    logW: (String) -> Unit
) {

    /**
     *  Create Fragment instance
     */
    fun createFragment(config: BottomNavConfig): Fragment {
        // A missing or null-returning provider throws instead of yielding null.
        return config.fragmentProvider?.invoke()
            ?: throw IllegalStateException("Cannot create fragment for ${config.type}")
    }
}
