package com.iqiyi.evvolio.publish.material.search

import app.publish.ui.CallbackHolder

class MyWorkSearchSendRequestBlock(
    private val fragment: MyWorkSearchFragment,
    private val isRefresh: Boolean
): (CallbackHolder) -> Unit {
    /**
     * The same isRefresh goes to both callbacks, so success and failure treat refresh and
     * load-more the same way.
     */
    override fun invoke(holder: CallbackHolder) {
        holder.onValue = SearchResultHandler(fragment, isRefresh)
        holder.onStatus = SearchFailureHandler(fragment, isRefresh)
    }
}
