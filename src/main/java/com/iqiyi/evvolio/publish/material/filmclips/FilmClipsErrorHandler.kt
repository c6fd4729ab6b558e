/*
 * When an album request fails, it ignores the flag, code and message, shows the empty state and
 * hides the loading view.
 */
package com.iqiyi.evvolio.publish.material.filmclips

import android.view.View

class FilmClipsErrorHandler(private val fragment: FilmClipsFragment) :
	(Boolean, String, String) -> Unit {
	
	override fun invoke(flag: Boolean, code: String, msg: String) {
		
		fragment.showEmptyState(true)
		
		fragment.loadingView?.visibility = View.GONE
	}
	
}
