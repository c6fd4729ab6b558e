/*
 * Handles a failed film-clip search by showing the fragment's empty state on a refresh, then
 * always hiding the loading view and calling stop() on the list.
 */
package com.iqiyi.evvolio.publish.material.search

import android.view.View

class FilmClipsSearchErrorHandler(
    private val fragment: FilmClipsSearchFragment,
    private val isRefresh: Boolean
) : Function3<Boolean, String, String, Unit> {
    override fun invoke(p1: Boolean, code: String, msg: String) {
        if (isRefresh) {
            fragment.showEmptyState(true)
        }
        fragment.loadingView?.visibility = View.GONE
        fragment.recyclerView?.stop()
    }

}
