/*
 * Bridges a web page to native code as the "QYWeChat" plugin, and its one callable method branches
 * on the "action" string in the call data. Subscribe and unsubscribe go through the "qypage"
 * module's movie subscription API. "refreshGroupData" broadcasts a local chat event that carries
 * the group id. "initialization" records today's entry for a group.
 */
package com.iqiyi.interact.wechat.webview

import android.os.Bundle

import androidx.compose.runtime.internal.StabilityInferred

import app.im.callbacks.SocketConnectedNotifier

import chat2.ChatEventManager

import com.iqiyi.webview.Plugin
import com.iqiyi.webview.PluginCall
import com.iqiyi.webview.annotation.PluginMethod
import com.iqiyi.webview.annotation.WebViewPlugin

import app.wechat.utils.SnsTaskPrefs

import org.velreren.video.module.api.qypage.IQYPageApi
import org.velreren.video.module.api.wechat.ChatEventType
import org.velreren.video.module.v2.ModuleManager

import subscription.MovieSubscriptionInfo

@WebViewPlugin(name = "QYWeChat")
@StabilityInferred(parameters = 0)
class WeChatPlugin : Plugin() {

    private fun updateMovieSubscription(call: PluginCall, subscribe: Boolean) {
        val aid = call.data.optString("aid")
        val pagePlayApi =
            ModuleManager.getModule("qypage", IQYPageApi::class.java)
        val subscriptionInfo = MovieSubscriptionInfo()
        val notifier = SocketConnectedNotifier()
        // The flag only picks add or cancel: both calls pass false, a freshly built
        // MovieSubscriptionInfo and a new notifier.
        if (subscribe) {
            pagePlayApi.addMovieSubscription(false, subscriptionInfo, notifier)
        } else {
            pagePlayApi.cancelMovieSubscription(false, subscriptionInfo, notifier)
        }
    }

    @PluginMethod
    fun nativeMethod(call: PluginCall) {
        // Any exception thrown inside a branch is caught and dropped, and nothing is handed back
        // to the call from here.
        runCatching {
            // optString returns "" when "action" is absent, which matches no branch, so the call
            // does nothing.
            when (call.data.optString("action")) {
                "subscribe" -> {
                    updateMovieSubscription(call, true)
                }

                "unsubscribe" -> {
                    updateMovieSubscription(call, false)
                }

                "refreshGroupData" -> {
                    val groupId = call.data.optString("groupId")
                    val data = Bundle()
                    // A missing "groupId" is still put under "group_id", as "".
                    data.putString("group_id", groupId)
                    ChatEventManager.notifyObservers(
                        ChatEventType.Local.WEBVIEW_NOTIFY_REFRESH, data
                    )
                }

                "initialization" -> {
                    val groupId = call.data.optString("groupId")
                    SnsTaskPrefs.recordEnterToday(groupId)
                }
            }
        }
    }
}
