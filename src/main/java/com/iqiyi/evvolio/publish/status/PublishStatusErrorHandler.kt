/*
 * Handles a failed status request. It acts only while the content layout is GONE (8), that is,
 * before any status has been shown. In that case it stops polling and shows the empty state.
 */
package com.iqiyi.evvolio.publish.status

class PublishStatusErrorHandler(
    @JvmField val activity: PublishStatusActivity
) : Function3<Boolean, String, String, Unit> {

    override operator fun invoke(p1: Boolean, code: String, msg: String) {
        val defaultIndex = PublishStatusActivity.DEFAULT_INDEX
        val a1 = activity
        if (a1.contentLayout?.visibility == 8) {
            a1.mainHandler.removeCallbacks(a1.pollRunnable)
            a1.showEmptyState(false)
        }
    }
}
