/*
 * When its action fires, treats the stored target as a PhoneVerifyPresenter, hides that presenter
 * activity's loading view and then calls the presenter's onFinish.
 */
package com.iqiyi.pexui.editinfo;

import app.passport.padverify.PhoneVerifyPresenter;
import passport.verify.ActionCallback;

public final class FinishCallback implements ActionCallback {
    public final Object target;

    public FinishCallback(Object target) {
        this.target = target;
    }

    @Override // passport.verify.ActionCallback
    public void onAction() {
        PhoneVerifyPresenter presenter = (PhoneVerifyPresenter) this.target;
        presenter.activity.dismissLoading();
        presenter.onFinish();
    }
}
