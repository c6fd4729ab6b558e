/*
 * Sets up a request's callback holder. Values go to a success handler that carries the append
 * flag, and statuses go to the error handler, both bound to one fragment.
 */
package com.iqiyi.evvolio.publish.material.filmclips

import app.publish.ui.CallbackHolder
import publish.api.MaterialAlbumResponseData

class FilmClipsRequestBlock(private val fragment: FilmClipsFragment, private val append: Boolean) :
	(CallbackHolder<MaterialAlbumResponseData>) -> Unit {
	override fun invoke(callbackHolder: CallbackHolder<MaterialAlbumResponseData>) {
		callbackHolder.onValue = FilmClipsSuccessHandler(fragment, append)
		callbackHolder.onStatus = FilmClipsErrorHandler(fragment)
	}
}
