/*
 * Smoothly scrolls the adapter's RecyclerView to the stored position with a fixed-duration
 * scroller. It throws if recyclerView is null when it runs.
 */
package com.iqiyi.evvolio.publish.material.filmclips

import com.iqiyi.evvolio.publish.view.ScrollMode
import app.effects.FixedModeScroller

class SmoothScrollRunnable(
    private val adapter: AlbumAdapter,
    private val position: Int
) : Runnable {
    override fun run() {
        val rv = adapter.recyclerView
        val scroller = FixedModeScroller(rv!!.context, ScrollMode.FIXED_DURATION, 2)
        scroller.targetPosition = position
        rv?.layoutManager?.startSmoothScroll(scroller)
    }
}
