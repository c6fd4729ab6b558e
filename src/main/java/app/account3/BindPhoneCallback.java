/*
 * Receives the outcome of an account bind or unbind request and updates the presenter's screen. On
 * success it shows a bind or unbind toast chosen by the stored type, then dispatches a page action
 * that may carry a group name. On failure it shows either the returned message or a
 * network-failure dialog. Both paths stop at once when the presenter's view is no longer attached.
 */
package app.account3;

import android.os.Bundle;

import app.login5.PrefetchSession;
import app.passport.login.PassportUtils;
import app.passport.login.PingbackUtils;
import device.ResultCallback;

import org.velreren.android.video.ui.account.R;

public final class BindPhoneCallback implements ResultCallback {
    public final PhoneVerifyPresenter presenter;
    public final int bindType;

    public BindPhoneCallback(PhoneVerifyPresenter presenter, int bindType) {
        this.presenter = presenter;
        this.bindType = bindType;
    }

    @Override
    public void onSuccess(Object obj) {
        // The success payload is read as a group name string and is only forwarded when it passes
        // the validity check below.
        String groupName = (String) obj;
        PhoneVerifyPresenter presenter = this.presenter;
        // Returning here keeps every later UI call from reaching a view that is gone; the loading
        // indicator is then left as it is.
        if (!PhoneVerifyPresenter.isViewAttached(presenter)) {
            return;
        }
        presenter.hideLoading();
        // Types 18 and 19 get the bind-success text, and any other value, e.g. 20, gets the
        // unbind-success text.
        if (bindType == 18 || bindType == 19) {
            presenter.showToast(R.string.psdk_phone_my_account_bind_success);
        } else {
            presenter.showToast(R.string.psdk_phone_my_account_unbind_success);
        }

        boolean isLogined = PrefetchSession.InstanceHolder.instance.isLoggedIn;
        Bundle bundle = null;
        // When the group name is invalid the bundle stays null, so page action 6107 is dispatched
        // with no extras.
        if (!PassportUtils.isInvalidString(groupName)) {
            bundle = new Bundle();
            bundle.putString("from_third_bundle_group_name", groupName);
        }
        ((LoginView) presenter.view).getActivity2().dispatchPageAction(6107, true, true, bundle);
    }

    @Override
    public void onFailed(Object failObj) {
        PhoneVerifyPresenter presenter = this.presenter;
        if (!PhoneVerifyPresenter.isViewAttached(presenter)) {
            return;
        }
        presenter.hideLoading();
        PhoneVerifyPresenter.sendEmptyHandlerMessage(presenter);
        // A String payload is shown as the error message; any other payload, including null,
        // counts as a timeout.
        boolean isFactor = failObj instanceof String;
        if (isFactor) {
            presenter.showErrorAndExit((String) failObj, null);
        } else {
            PingbackUtils.sendPassportPingback("psprt_timeout", ((LoginView) presenter.view).getRpage2());
            presenter.showMessageDialog(((LoginView) presenter.view).getActivity2().getString(R.string.psdk_tips_network_fail_and_try), null);
        }
    }

}
