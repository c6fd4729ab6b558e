/*
 * On a success result it checks the login state again: if logged in, the share panel opens its
 * report flow, otherwise the panel closes itself.
 */
package com.iqiyi.nadouai.video.fragment;

import app.passport.util.PassportManager;
import org.velreren.video.module.icommunication.Callback;

/**
 * 登录结果回调
 *
 * */
public final class LoginResultCallback extends Callback {

    public final ShareDialogFragment presenter;

    public LoginResultCallback(ShareDialogFragment fragment) {
        this.presenter = fragment;
    }

    @Override
    public final void onSuccess(Object result) {
        if (PassportManager.isLoggedIn()) {
            presenter.openReport();
        } else {
            presenter.dismissSelf();
        }
    }
}
