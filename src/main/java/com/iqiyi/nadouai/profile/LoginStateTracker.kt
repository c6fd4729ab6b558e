/*
 * Copies the passport login status into a Compose state each time the current user changes, so
 * composables that read loggedOutState recompose.
 */
package com.iqiyi.nadouai.profile

import androidx.compose.runtime.MutableState
import com.iqiyi.passportsdk.model.UserInfo
import org.velreren.video.module.event.passport.UserTracker
import session.UserSession

// 当前用户变化时更新未登录状态
class LoginStateTracker(
    private val loggedOutState: MutableState<Boolean>
) : UserTracker() {
    override fun onCurrentUserChanged(newUser: UserInfo?, oldUser: UserInfo?) {
        // Both user arguments are ignored and the session is read again, so the state is true
        // exactly when UserSession reports no login.
        loggedOutState.value = !UserSession.isLogin()
    }
}
