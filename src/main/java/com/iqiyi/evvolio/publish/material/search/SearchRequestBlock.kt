/*
 * Fills a request's CallbackHolder so that a response value goes to FilmClipsSearchSuccessHandler
 * and a status goes to FilmClipsSearchErrorHandler, each given the fragment and the refresh flag.
 */
package com.iqiyi.evvolio.publish.material.search

import app.publish.ui.CallbackHolder
import publish.api.MaterialSearchResponseData

class SearchRequestBlock(
    private val fragment: FilmClipsSearchFragment,
    private val refresh: Boolean
) : (CallbackHolder<MaterialSearchResponseData>) -> Unit {
    override fun invoke(holder: CallbackHolder<MaterialSearchResponseData>) {
        holder.onValue = FilmClipsSearchSuccessHandler(fragment, refresh)
        holder.onStatus = FilmClipsSearchErrorHandler(fragment, refresh)
    }
}
