/*
 * Wires a request's CallbackHolder to the my-work fragment, attaching success and failure
 * callbacks that share one refresh flag.
 */
package com.iqiyi.evvolio.publish.material.mywork

import app.publish.ui.CallbackHolder
import publish.api.MyWorkResponseData

class RequestInitializer(
    val fragment: MyWorkFragment,
    val isRefresh: Boolean
) : (CallbackHolder<MyWorkResponseData>) -> Unit {
    override fun invoke(holder: CallbackHolder<MyWorkResponseData>) {
        holder.onValue = LoadSuccessCallback(fragment, isRefresh)
        holder.onStatus = LoadFailureCallback(fragment, isRefresh)
    }
}
