/*
 * Mirrors passport user changes into two Compose states. On each change callback it stores the
 * login flag, then fills the name state through provideUserInfo.
 */
package com.iqiyi.nadouai.home.test

import android.content.Context
import androidx.compose.runtime.MutableState
import app.passport.util.PassportManager
import com.iqiyi.passportsdk.model.UserInfo
import org.velreren.video.module.event.passport.UserTracker

class LoginStateTracker(
    private val context: Context,
    private val loggedInState: MutableState<Boolean>,
    private val nameState: MutableState<String>,
) : UserTracker() {

    override fun onCurrentUserChanged(oldUser: UserInfo?, currentUser: UserInfo?) {
        // The flag comes from PassportManager rather than from the callback's users. It is written
        // before the next call, which reads it back.
        loggedInState.value = PassportManager.isLoggedIn()
        // provideUserInfo hands over the user's info text ("" when logged out), never null.
        provideUserInfo(context, loggedInState.value) { info ->
            nameState.value = info
        }
    }
}
