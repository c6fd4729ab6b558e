/*
 * Takes a newly supplied bottom nav controller, stores it in the view model, installs a switch
 * interceptor built from the visibility callback, then logs and sends a bottom_nav card-show
 * pingback.
 */
package com.iqiyi.nadouai.home

import com.iqiyi.nadouai.nav.bottom.BottomNavController
import debug.DebugLog
import app.pingback.PingbackHelper2

class BottomNavInitializer(
    val navViewModel: MainViewModel,
    val visibilityCallback: Function1<*, *>
) : Function1<BottomNavController, Unit> {

    override fun invoke(it: BottomNavController) {
        navViewModel.selectedPage = it
        navViewModel.selectedPage?.let { controller ->
            controller.switchInterceptor = VisibilityCallbackHolder(visibilityCallback as (Boolean) -> Unit)
            DebugLog.debug("CMLifeView:BottomNav", "Page switch interceptor ".plus("set"))
        }
        DebugLog.debug("EvvoLioMainPage", "BottomNavController init")
        PingbackHelper2.sendCardShow(12, "explore", "bottom_nav")
    }
}
