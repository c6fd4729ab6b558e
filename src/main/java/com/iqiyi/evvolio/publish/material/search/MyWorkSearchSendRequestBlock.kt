/*
 * Sets up a my-work search request's callback holder: values go to SearchResultHandler and status
 * reports go to SearchFailureHandler, both given the fragment and whether this request is a
 * refresh.
 */
package com.iqiyi.evvolio.publish.material.search

import app.publish.ui.CallbackHolder
import publish.api.MaterialSearchResponseData

class MyWorkSearchSendRequestBlock(
    private val fragment: MyWorkSearchFragment,
    private val isRefresh: Boolean
): (CallbackHolder<MaterialSearchResponseData>) -> Unit {
    override fun invoke(holder: CallbackHolder<MaterialSearchResponseData>) {
        holder.onValue = SearchResultHandler(fragment, isRefresh)
        holder.onStatus = SearchFailureHandler(fragment, isRefresh)
    }
}
