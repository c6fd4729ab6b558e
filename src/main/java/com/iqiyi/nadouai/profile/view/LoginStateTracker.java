/*
 * Mirrors login status into a Compose MutableState. On each user change it ignores both UserInfo
 * values, asks UserSession.isLogin(), and writes the result so that readers of the state
 * recompose.
 */
package com.iqiyi.nadouai.profile.view;

import androidx.compose.runtime.MutableState;

import com.iqiyi.passportsdk.model.UserInfo;

import org.velreren.video.module.event.passport.UserTracker;

public final class LoginStateTracker extends UserTracker {
    public final MutableState<Boolean> loginState;

    public LoginStateTracker(MutableState<Boolean> loginState) {
        super();
        this.loginState = loginState;
    }

    @Override
    public final void onCurrentUserChanged(UserInfo oldUserInfo, UserInfo newUserInfo) {
        Boolean loggedIn = session.UserSession.isLogin();
        this.loginState.setValue(loggedIn);
    }
}
