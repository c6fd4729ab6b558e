/*
 * Handles the result of closing the primary device, which handleRequest starts for code 23. Both
 * outcomes are ignored once the presenter's view is detached. A failure either exits with the
 * server text or shows a network-retry dialog. A success shows a fixed toast and then the
 * primary-device success dialog.
 */
package app.account3;

import org.json.JSONObject;
import org.velreren.android.video.ui.account.R;

import device.ResultCallback;
import app.auth.TipHelper;
import app.passport.login.PingbackUtils;
import app.passport.util.PassportManager;

public final class PrimaryDeviceCloseCallback implements ResultCallback {
    public final PhoneVerifyPresenter presenter;

    public PrimaryDeviceCloseCallback(PhoneVerifyPresenter phoneVerifyPresenter) {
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
        // A String failure is treated as a server message and ends the flow at once. Any other
        // failure object is treated as a timeout.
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
        // The fixed toast is always shown. The dialog that follows appears only while
        // LiteSelfInfoShowHelper.pendingInfo is set.
        TipHelper.showToast(PassportManager.getAppContext(), "主设备已关闭");
        PhoneVerifyPresenter.showPrimaryDeviceSuccess(presenter);
    }
}
