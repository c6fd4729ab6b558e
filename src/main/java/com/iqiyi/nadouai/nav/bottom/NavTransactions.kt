package com.iqiyi.nadouai.nav.bottom

import androidx.fragment.app.FragmentManager
import androidx.fragment.app.FragmentTransaction
import debug.DebugLog

/**
 * Execute FragmentTransaction with standardized error handling
 *
 * Commits with commitAllowingStateLoss() and logs failures instead of throwing.
 *
 * @param block Transaction operations to execute
 */
fun FragmentManager.executeNavTransaction(
    block: FragmentTransaction.() -> Unit
) {
    try {
        beginTransaction().apply {
            block()
            // commitAllowingStateLoss does not throw after onSaveInstanceState, but changes
            // committed then may be missing after a restore.
            commitAllowingStateLoss()
        }
    } catch (e: IllegalStateException) {
        // Failures are only logged; callers cannot tell whether the transaction happened.
        DebugLog.error("CMLifeView:BottomNav", "Nav transaction failed (IllegalStateException): ${e.message}")
    } catch (e: Exception) {
        DebugLog.error("CMLifeView:BottomNav", "Nav transaction failed: ${e.message}")
    }
}
