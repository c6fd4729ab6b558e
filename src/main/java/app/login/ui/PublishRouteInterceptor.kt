/*
 * Intercepts a route whose QYIntent extras carry a reg_key JSON naming a publish business, and
 * reopens that route in PublishInterceptorActivity with the same reg_key and extras. Any other
 * request, a null context, or a missing url or reg_key is let through by returning false.
 */
package app.login.ui

import android.app.Activity
import android.content.Context
import android.content.Intent
import android.text.TextUtils
import com.iqiyi.nadou.publish.base.PublishInterceptorActivity
import org.velreren.video.router.intent.QYIntent
import org.velreren.video.router.registry.RegistryJsonUtil
import org.velreren.video.router.router.IRouteInterceptor
import router.RouteRequest

/**
 * 发布相关路由的拦截器：命中指定业务时转到 PublishInterceptorActivity
 */
class PublishRouteInterceptor : IRouteInterceptor {
    override fun interceptor(context: Context?, routeRequest: RouteRequest?): Boolean {
        if (context == null) {
            return false
        }

        // 处理 QYIntent，从 Intent extras 中解析登记信息
        if (routeRequest is QYIntent) {
            val url = routeRequest.url
            if (TextUtils.isEmpty(url)) return false

            // 尝试从 extras 中读取 reg_key（登记 JSON）
            val extras = routeRequest.extras
            val regKey = extras?.getString("reg_key")
            if (regKey.isNullOrEmpty()) return false

            // A null parse result leaves both ids null, so nothing matches and false is returned.
            val bean = RegistryJsonUtil.parse(regKey)

            // Intercepted pairs are biz_id 6000 with a sub id from 3 to 8, or biz_id 5000 with sub
            // id 3; for example, 6000/9 and 5000/4 pass through.
            val bizId = bean?.biz_id
            val bizSubId = bean?.biz_sub_id
            // 仅拦截发布相关的业务
            val shouldIntercept =
                (bizId == "6000" && (bizSubId == "3" || bizSubId == "4" || bizSubId == "5" || bizSubId == "6" || bizSubId == "7" || bizSubId == "8")) ||
                        (bizId == "5000" && bizSubId == "3")

            // Skipping when already inside PublishInterceptorActivity keeps that screen from
            // reopening itself. Any other context is cast to Activity, which throws if it is not
            // one.
            if (shouldIntercept && context !is PublishInterceptorActivity) {
                val intent = Intent(context, PublishInterceptorActivity::class.java).apply {
                    putExtra("reg_key", regKey)
                    putExtra("extras", routeRequest.extras)
                }
                (context as Activity).startActivity(intent)
                return true
            }
        }

        return false
    }
}
