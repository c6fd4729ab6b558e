/*
 * Forces a fresh layout of the fragment's list when a scroll stops at the very top.
 */
package com.iqiyi.evvolio.publish.material.mywork

import androidx.recyclerview.widget.RecyclerView

class MyWorkScrollListener(private val fragment : MyWorkFragment) : RecyclerView.OnScrollListener() {
    override fun onScrollStateChanged(recyclerView: RecyclerView, newState: Int) {
        if (newState == RecyclerView.SCROLL_STATE_IDLE) {
            // A false result for direction -1 means the list cannot move further up.
            if (!recyclerView.canScrollVertically(-1)) {
                fragment.layoutManager.requestLayout()
            }
        }
    }
}
