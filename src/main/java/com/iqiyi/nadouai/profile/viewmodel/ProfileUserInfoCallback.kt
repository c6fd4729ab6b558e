/*
 * On success, logs the current passport user's birthday, gender, city, province and industry from
 * the login response for debugging, then sends ProfileAction.EditInfoChangeUpdate to the view
 * model. The data argument is ignored.
 */
package com.iqiyi.nadouai.profile.viewmodel

import debug.DebugLog
import org.velreren.video.module.icommunication.Callback
import app.passport.util.PassportManager
import session.UserSession

class ProfileUserInfoCallback(private val viewModel: ProfileViewModel) : Callback<String>() {
    override fun onSuccess(data: String?) {
        PassportManager.getCurrentUser()?.let { user ->
            val birthDay = user.loginResponse?.birthday
            val gender = user.loginResponse?.gender
            val city = user.loginResponse?.city
            val province = user.loginResponse?.province
            val industry = user.loginResponse?.industry

            val loginContent = "setCommonInfoChangeCallback:newUser birthday:$birthDay ;gender:$gender;city: $city;province: $province;industry:$industry"
            DebugLog.debug("ProfileViewModel", loginContent)
        }

        // The intent depends only on UserSession. It is sent even when PassportManager returned no
        // user above.
        if (UserSession.isLogin()) {
            viewModel.sendIntent(ProfileAction.EditInfoChangeUpdate())
        }
    }
}
