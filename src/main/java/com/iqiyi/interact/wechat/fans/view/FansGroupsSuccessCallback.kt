package com.iqiyi.interact.wechat.fans.view

import org.velreren.video.module.icommunication.Callback

class FansGroupsSuccessCallback(private val fansGroupsView: FansGroupsView): Callback<Any>() {

    /**
     * A null or non-string result never equals "success", so nothing happens.
     */
    override fun onSuccess(result: Any?) {
        // Only a literal "success" result triggers a refresh of the view
        if ("success" == result) {
            fansGroupsView.refresh()
        }
    }
}
