/*
 * Listens for changes of the logged-in user. Only while the profile or message page is the current
 * bottom page, it calls onLoginChanged with true when no user is logged in and false otherwise. A
 * null callback does nothing.
 */
package com.iqiyi.nadouai.home

import app.passport.util.PassportManager
import com.iqiyi.nadouai.nav.bottom.BottomNavPageType
import com.iqiyi.passportsdk.model.UserInfo
import org.velreren.video.module.event.passport.UserTracker

class PassportStateTracker(
    val navViewModel: MainViewModel,
    val onLoginChanged: ((Boolean) -> Unit)?
) : UserTracker() {
    override fun onCurrentUserChanged(
        oldUserInfo: UserInfo?,
        newUserInfo: UserInfo?
    ) {
        val currentConfig = navViewModel.selectedPage?.getCurrentConfig()
        if (BottomNavPageType.PROFILE.key == currentConfig?.type
            || BottomNavPageType.MESSAGE.key == currentConfig?.type
        ) {
            onLoginChanged?.invoke(!PassportManager.isLoggedIn())
        }
    }
}
