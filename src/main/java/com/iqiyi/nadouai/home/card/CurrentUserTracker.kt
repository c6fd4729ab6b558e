/*
 * Keeps a Boolean compose state equal to the current login status, updating it each time the
 * passport user changes.
 */
package com.iqiyi.nadouai.home.card

import session.UserSession
import androidx.compose.runtime.MutableState
import com.iqiyi.passportsdk.model.UserInfo
import org.velreren.video.module.event.passport.UserTracker

class CurrentUserTracker(private val state: MutableState<Boolean>) : UserTracker() {
    override fun onCurrentUserChanged(curUser: UserInfo?, preUser: UserInfo?) {
        state.value = UserSession.isLogin()
    }
}
