package com.iqiyi.evvolio.publish.material.filmclips

import app.publish.ui.CallbackHolder

class FilmClipsRequestBlock(private val fragment: FilmClipsFragment, private val append: Boolean) :
	(CallbackHolder) -> Unit {
	/**
	 * Installs both result handlers. append is passed on and decides how returned albums are
	 * merged.
	 */
	override fun invoke(callbackHolder: CallbackHolder) {
		callbackHolder.onValue = FilmClipsSuccessHandler(fragment, append)
		callbackHolder.onStatus = FilmClipsErrorHandler(fragment)
	}
}
