package com.iqiyi.evvolio.publish.material.search

import app.publish.ui.CallbackHolder

class MaterialSearchSendRequestBlock(
    private val searchView: MaterialSearchView,
    private val subRequestType : String
): (CallbackHolder) -> Unit {
    /**
     * Wires both callbacks for one request. subRequestType only reaches the value handler.
     */
    override fun invoke(holder: CallbackHolder) {
        holder.onValue = MaterialSearchResponseHandler(searchView, subRequestType)
        holder.onStatus = SearchQueryFunction(searchView)
    }
}
