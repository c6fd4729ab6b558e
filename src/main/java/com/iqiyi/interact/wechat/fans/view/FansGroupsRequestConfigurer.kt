/*
 * Sets both callbacks on a request holder, the result callback and the status callback, each built
 * from the same fans-groups view and force-refresh flag.
 */
package com.iqiyi.interact.wechat.fans.view

import app.chat.CallbackHolder
import app.chat.FansGroupsResponse

class FansGroupsRequestConfigurer(
        private val fansGroupsView: FansGroupsView,
        private val forceRefresh: Boolean
) : (CallbackHolder<FansGroupsResponse>) -> Unit {
    override fun invoke(holder: CallbackHolder<FansGroupsResponse>) {
        holder.resultCallback = FansGroupsEnableCallback(fansGroupsView, forceRefresh)
        holder.statusCallback = FansGroupsNameCallback(fansGroupsView, forceRefresh)
    }
}
