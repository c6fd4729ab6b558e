/*
 * Ignores all three arguments and switches ChangeFaceActivity to its empty state.
 */
package com.iqiyi.evvolio.publish.face

class ErrorCallback(
    private val activity: ChangeFaceActivity
): (Boolean, String, String)->Unit {
    override fun invoke(p1: Boolean, p2: String, p3: String) {
        this@ErrorCallback.activity.showEmptyState(true)
    }
}
