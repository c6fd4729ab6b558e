/*
 * Handles a bottom-navigation page change. When the context is an Activity, it switches the status
 * bar to light font and sets the navigation bar to the dark page color. It then publishes the new
 * config to the view model, updates the home-visible flag and sends a click pingback. The previous
 * config is first turned into a short page label, because every pingback call takes it as the
 * source page.
 */
package com.iqiyi.nadouai.home

import com.iqiyi.nadouai.home.card.HomeVisibility
import android.app.Activity
import android.content.Context
import androidx.core.content.res.ResourcesCompat
import com.iqiyi.nadouai.R
import com.iqiyi.nadouai.nav.bottom.BottomNavConfig
import com.iqiyi.nadouai.nav.bottom.BottomNavPageType
import debug.DebugLog
import app.pingback.PingbackHelper2
import statusbar.StatusBarUtils

class BottomNavChangeHandler(
    val context: Context,
    val navViewModel: MainViewModel
) : Function3<Int, BottomNavConfig, BottomNavConfig?, Unit> {
    override fun invoke(
        page: Int,
        currentConfig: BottomNavConfig,
        previousConfig: BottomNavConfig?
    ) {
        if (context is Activity) {
            val statusBarInfoThird = StatusBarUtils.with(context).statusBarDarkFont(false)
            context.window.navigationBarColor =
                ResourcesCompat.getColor(
                    context.resources,
                    R.color.nd_common_page_nav_bg_color_dark,
                    null
                )
            statusBarInfoThird.statusBarDarkFont(false)
            statusBarInfoThird.apply()
        }
        // tryEmit is used because invoke is not a suspend function.
        navViewModel.currentBottomItem.tryEmit(currentConfig)
        // Stays null when there is no previous config or when its type matches none of the four
        // pages, so the pingback is then sent with a null source.
        var previousPage: String? = null
        if (previousConfig?.type == BottomNavPageType.HOME.key) {
            previousPage = "explore"
        } else if (previousConfig?.type == BottomNavPageType.RECOMMEND.key) {
            previousPage = "selected"
        } else if (previousConfig?.type == BottomNavPageType.MESSAGE.key) {
            previousPage = "msg"
        } else if (previousConfig?.type == BottomNavPageType.PROFILE.key) {
            previousPage = "WD"
        }
        var currentPage = currentConfig.type
        // Set on every change, so it turns false as soon as any other page is selected.
        HomeVisibility.isHomeVisible = currentPage == BottomNavPageType.HOME.key

        var unReadMessageNum = currentConfig.unReadMessageNum
            // Each page sends its own index: home 0, recommend 1, message 3, profile 4. A type
            // matching none of these sends no nav click.
            if (currentPage == BottomNavPageType.HOME.key) {
                PingbackHelper2.sendBottomNavClick(previousPage, "0")
            } else if (currentPage == BottomNavPageType.RECOMMEND.key) {
                PingbackHelper2.sendBottomNavClick(previousPage, "1")
            } else if (currentPage == BottomNavPageType.MESSAGE.key) {
                PingbackHelper2.sendBottomNavClick(
                    previousPage,
                    "3"
                )
                StringBuilder().append("S2 parameter: ").append(
                    previousConfig?.type.orEmpty()
                ).append(", unReadMessageNum: ").append(unReadMessageNum).toString()
                        .let { DebugLog.debug("EvvoLioMainPage", it) }
                // The message page also sends a click with the raw previous type as s2, or "" when
                // there is none. The last argument is msg_count when there are unread messages and
                // click_msg otherwise, e.g. 3 unread gives msg_count and 0 gives click_msg.
                if (unReadMessageNum > 0) {
                    PingbackHelper2.sendClickWithParams(
                        "msg_home",
                        "msg_icon",
                        mutableMapOf("s2" to previousConfig?.type.orEmpty()),
                        "msg_count"
                    )
                } else {
                    PingbackHelper2.sendClickWithParams(
                        "msg_home",
                        "msg_icon",
                        mutableMapOf("s2" to previousConfig?.type.orEmpty()),
                        "click_msg"
                    )
                }
            } else if (currentPage == BottomNavPageType.PROFILE.key) {
                PingbackHelper2.sendBottomNavClick(previousPage, "4")
            }
        DebugLog.debug("EvvoLioMainPage", "change page to : ".plus(currentConfig.text))
    }
}
