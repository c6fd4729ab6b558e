package com.iqiyi.evvolio.publish.material.search

import app.publish.ui.CallbackHolder

/**
 * Wires success and status handlers for one request. Both receive the refresh flag.
 */
class SearchRequestBlock(
    private val fragment: FilmClipsSearchFragment,
    private val refresh: Boolean
) : (CallbackHolder) -> Unit {
    override fun invoke(holder: CallbackHolder) {
        holder.onValue = FilmClipsSearchSuccessHandler(fragment, refresh)
        holder.onStatus = FilmClipsSearchErrorHandler(fragment, refresh)
    }
}
