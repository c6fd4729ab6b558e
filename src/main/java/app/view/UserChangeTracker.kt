/*
 * Watches for the signed-in user changing. When a known user id is replaced by a different one, it
 * logs out the old session remotely using that session's cookie. The outcome is reported through a
 * callback tied to the fragment's presenter.
 */
package app.view

import account.ui2.AccountSwitchCallback
import app.login5.PassportLoginManager
import app.passport.login.SwitchOptKeyCallback
import com.iqiyi.passportsdk.model.UserInfo
import org.velreren.video.module.event.passport.UserTracker

class UserChangeTracker (val page: SwitchAccountFragment): UserTracker()  {

    override fun onCurrentUserChanged(newUserInfo: UserInfo?, oldUserInfo: UserInfo?) {
        val oldUserId = oldUserInfo?.loginResponse?.userId
        val newUserId = newUserInfo?.loginResponse?.userId
        // Skips cases where either id is null or both match: only a real switch between two users
        // triggers the logout.
        if (oldUserInfo != null && oldUserId != null && newUserId != null && newUserId != oldUserId) {
            val callback = AccountSwitchCallback(page.presenter)
            PassportLoginManager
                .logoutRemote(
                    oldUserInfo.loginResponse.cookie_qencry, SwitchOptKeyCallback(oldUserInfo, callback), 2)
        }
    }
}
