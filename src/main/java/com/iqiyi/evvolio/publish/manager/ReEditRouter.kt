/*
 * Turns a reEditType string into navigation for the given activity and passes reEditId to every
 * target. Types 2, 4 and 6 and the PLOT_TWIST type start a route at once, while 3 and 5 first
 * fetch the work detail and leave navigation to the response callback. Each matched branch
 * returns, so the first match wins, and a null or unknown type navigates nowhere.
 */
package com.iqiyi.evvolio.publish.manager

import app.publish.ui.BasePublishActivity
import com.iqiyi.evvolio.publish.Constant.CreateType
import org.velreren.video.router.registry.RegistryJsonBuilder
import org.velreren.video.router.router.ActivityRouter
import publish.api.WorkDetailRequest

/**
 * 处理作品重编辑路由。
 *
 * 根据 reEditType 跳转到对应的页面，类型 3 和 5 会先请求作品详情。
 */
object ReEditRouter {

    fun startReEdit(activity: BasePublishActivity, reEditType: String?, reEditId: String?) {
        if (reEditType == "2") {
            val data = RegistryJsonBuilder(6000, 6)
                .addBizParams("reEditId", reEditId)
                .build()
            ActivityRouter.getInstance().start(activity, data)
            return
        }

        if (reEditType == "3") {
            WorkDetailRequest(reEditId).requestGet(
                BranchingLambda(0, reEditId, activity)
            )
            return
        }

        if (reEditType == "4") {
            val data = RegistryJsonBuilder(6000, 4)
                .addBizParams("reEditId", reEditId)
                .build()
            ActivityRouter.getInstance().start(activity, data)
            return
        }

        if (reEditType == "5") {
            // The block sets onValue to a LaunchPublisherRouteAction built with the activity.
            WorkDetailRequest(reEditId).requestGet(
                { onValue = LaunchPublisherRouteAction(this, activity) }
            )
            return
        }

        if (reEditType == "6") {
            // Besides reEditId, this route also carries the PORTRAIT_PHOTO createType.
            val data = RegistryJsonBuilder(6000, 5)
                .addBizParams("reEditId", reEditId)
                .addBizParams("createType", CreateType.PORTRAIT_PHOTO.qipuCreateType)
                .build()
            ActivityRouter.getInstance().start(activity, data)
            return
        }

        // This is checked last, so if PLOT_TWIST's type ever renders as "2" to "6", the earlier
        // branch takes it instead.
        if (reEditType == CreateType.PLOT_TWIST.type.toString()) {
            val data = RegistryJsonBuilder(6000, 3)
                .addBizParams("reEditId", reEditId)
                .addBizParams("createType", CreateType.PLOT_TWIST.qipuCreateType)
                .build()
            ActivityRouter.getInstance().start(activity, data)
        }
    }
}
