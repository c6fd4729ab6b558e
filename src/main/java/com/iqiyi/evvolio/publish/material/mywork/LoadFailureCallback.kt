/*
 * Failure handler for a my-work page load: on a refresh it shows the empty state, then hides the
 * loading view and resets list and adapter loading.
 */
package com.iqiyi.evvolio.publish.material.mywork

import androidx.core.view.isVisible

class LoadFailureCallback(
    val fragment: MyWorkFragment,
    val isRefresh: Boolean
) : (Boolean, String, String) -> Unit {
    override fun invoke(success: Boolean, code: String, message: String) {
        if (isRefresh) {
            fragment.showEmptyState(true)
        }

        fragment.loadingView?.isVisible = false
        fragment.recyclerView?.stop()
        fragment.adapter?.resetLoading()
    }
}
