package wechat.debug

import android.content.Context
import android.text.TextUtils
import app.lorlelio.LorleLio
import router.RouteRequest
import org.velreren.context.QyContext
import org.velreren.video.router.intent.QYIntent
import org.velreren.video.router.router.IRouteInterceptor

/**
 * 路由拦截
 */
class WeChatRouteInterceptor : IRouteInterceptor {


    /**
     * Returns true to block the route; only URLs that start with the chat route can be
     * blocked.
     */
    override fun interceptor(context: Context, intent: RouteRequest): Boolean {
        // 拦截微聊模块
        if(intent is QYIntent) {
            if (!TextUtils.isEmpty(intent.url) && intent.url!!.startsWith("iqiyi://router/interact/wechat")) {
                //  根据 云控开关判断是否能进微聊模块

                //  包名对应的ID
                val app = QyContext.getAppContext()
                val packageName = app.packageName
                // That package reads the qy_evvolio_chat switch; every other package reads
                // m_qiyi_chat.
                var value = if ("com.iqiyi.nadouai" != packageName) {

                    LorleLio.getReader().getString("m_qiyi_chat", "messageCenterEntranceEnabled")
                } else {
                    LorleLio.getReader().getString("qy_evvolio_chat", "messageCenterEntranceEnabled")
                }

                // Entry is allowed only for "1" or "true"; null, empty or any other value blocks
                // it.
                return if("1" == value || "true" == value) {
                    return false
                } else {
                    true
                }

            }
        }

        // Requests that are not QYIntent, and all other URLs, always pass.
        return false
    }


}
