/*
 * Opens the re-edit page for a work once its detail response arrives. It chooses one of two routes
 * by whether the work carries a template id, and passes the given reEditId on as a biz param.
 */
package com.iqiyi.evvolio.publish.manager

import app.publish.ui.BasePublishActivity
import org.velreren.video.router.registry.RegistryJsonBuilder
import org.velreren.video.router.router.ActivityRouter
import publish.api.WorkDetailResponseData

class ReEditLauncher : (Any?, Any?) -> Unit {
    private val kind: Int
    private val reEditId: String?
    private val target: Any

    constructor(reEditId: String?, activity: BasePublishActivity) {
        kind = 0
        this.reEditId = reEditId
        target = activity
    }

    /**
     * p1 is ignored. For kind 0, p2 must be a WorkDetailResponseData or the cast throws.
     */
    override fun invoke(p1: Any?, p2: Any?) {
        // The only constructor builds kind 0, so any other kind would do nothing.
        when (kind) {
            0 -> {
                val activity = target as BasePublishActivity
                val responseData = p2 as WorkDetailResponseData
                // templateId must be non-null and non-empty: a templateInfo with templateId ""
                // takes the code 8 route, while a templateId of "t1" takes the code 3 route.
                val isSystemTemplate =
                    responseData.data?.videoStylized?.templateInfo != null && !responseData.data?.videoStylized?.templateInfo?.templateId.isNullOrEmpty()
                if (isSystemTemplate) {
                    val data = RegistryJsonBuilder(6000, 3).addBizParams("reEditId", reEditId).build()
                    ActivityRouter.getInstance().start(activity, data)
                } else {
                    val data = RegistryJsonBuilder(6000, 8).addBizParams("reEditId", reEditId).build()
                    ActivityRouter.getInstance().start(activity, data)
                }
            }
        }
    }
}
