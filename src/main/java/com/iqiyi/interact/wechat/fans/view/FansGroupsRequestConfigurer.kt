package com.iqiyi.interact.wechat.fans.view

import app.chat.CallbackHolder

/**
 * Installs both callbacks on one holder; each gets the same view and forceRefresh flag.
 */
class FansGroupsRequestConfigurer(
        private val fansGroupsView: FansGroupsView,
        private val forceRefresh: Boolean
) : (CallbackHolder) -> Unit {
    override fun invoke(holder: CallbackHolder) {
        holder.resultCallback = FansGroupsEnableCallback(fansGroupsView, forceRefresh)
        holder.statusCallback = FansGroupsNameCallback(fansGroupsView, forceRefresh)
    }
}
