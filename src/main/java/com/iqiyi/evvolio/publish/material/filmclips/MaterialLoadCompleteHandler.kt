/*
 * Ends the loading state of a material-list request, showing the empty state first if asked to.
 */
package com.iqiyi.evvolio.publish.material.filmclips

import android.view.View

class MaterialLoadCompleteHandler(private val fragment: MaterialListFragment,private val showEmptyState: Boolean):(Boolean,String,String)->Unit {

    /**
     * The arguments are not read, so the same cleanup runs for every outcome.
     */
    override fun invoke(success: Boolean, code: String, msg: String) {
        if(showEmptyState) {
            fragment.showEmptyState(true)
        }
        fragment.loadingView?.visibility = View.GONE
        fragment.adapter?.resetLoading()
        fragment.restoreScroll()
    }
}
