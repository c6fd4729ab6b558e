/*
 * Sets up a request's callback holder for the material search view: values go to
 * MaterialSearchResponseHandler with the given sub-request type, and status reports go to
 * SearchQueryFunction.
 */
package com.iqiyi.evvolio.publish.material.search

import app.publish.ui.CallbackHolder
import publish.api.MaterialSearchResponseData

class MaterialSearchSendRequestBlock(
    private val searchView: MaterialSearchView,
    private val subRequestType : String
): (CallbackHolder<MaterialSearchResponseData>) -> Unit {
    override fun invoke(holder: CallbackHolder<MaterialSearchResponseData>) {
        holder.onValue = MaterialSearchResponseHandler(searchView, subRequestType)
        holder.onStatus = SearchQueryFunction(searchView)
    }
}
