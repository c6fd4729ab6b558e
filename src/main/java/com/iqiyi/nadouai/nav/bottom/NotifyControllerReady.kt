/*
 * Passes a non-null controller to the optional ready callback, and does nothing when either is
 * null.
 */
package com.iqiyi.nadouai.nav.bottom

/**
 * 通知 controller 就绪
 */
private suspend fun notifyControllerReady(
    controller: BottomNavController?,
    onControllerReady: ((BottomNavController) -> Unit)?
) {
    controller?.let { onControllerReady?.invoke(it) }
}
