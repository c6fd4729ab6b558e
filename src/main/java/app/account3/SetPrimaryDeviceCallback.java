/*
 * Handles the result of setting this device as the primary device, which handleRequest starts for
 * code 6 outside SMS mode. Failures follow the same server-message or timeout split as closing the
 * device. Success only hides loading and shows the primary-device success dialog, which needs
 * LiteSelfInfoShowHelper.pendingInfo to be set.
 */
package app.account3;

import org.json.JSONObject;
import org.velreren.android.video.ui.account.R;

import device.ResultCallback;
import app.passport.login.PingbackUtils;

public final class SetPrimaryDeviceCallback implements ResultCallback {
    public final PhoneVerifyPresenter presenter;

    public SetPrimaryDeviceCallback(PhoneVerifyPresenter phoneVerifyPresenter) {
        this.presenter = phoneVerifyPresenter;
    }

    @Override
    public final void onFailed(Object obj) {
        PhoneVerifyPresenter presenter = this.presenter;
        if (!PhoneVerifyPresenter.isViewAttached(presenter)) {
            return;
        }
        presenter.hideLoading();
        PhoneVerifyPresenter.sendEmptyHandlerMessage(presenter);
        // A String failure ends the flow with that text as a toast. Other failures send a timeout
        // pingback and wait for OK on a retry dialog.
        if (obj instanceof String) {
            presenter.showErrorAndExit((String) obj, null);
            return;
        }
        PingbackUtils.sendPassportPingback("psprt_timeout", ((LoginView) presenter.view).getRpage2());
        presenter.showMessageDialog(((LoginView) presenter.view).getActivity2().getString(R.string.psdk_tips_network_fail_and_try), null);
    }

    @Override
    public final void onSuccess(Object obj) {
        JSONObject jSONObject = (JSONObject) obj;
        PhoneVerifyPresenter presenter = this.presenter;
        if (!PhoneVerifyPresenter.isViewAttached(presenter)) {
            return;
        }
        presenter.hideLoading();
        // The success dialog picks its edit or default wording from AccountManager's authCookie.
        PhoneVerifyPresenter.showPrimaryDeviceSuccess(presenter);
    }
}
