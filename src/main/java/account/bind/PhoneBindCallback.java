/*
 * Handles the result of the verify-center init that verifyAndBind starts after error code P00223,
 * and every outcome ends in PhoneBindFlow.openSmsVerify with the stored phone, area code, page
 * action and cancellable. On a result whose id is A00000 it first dismisses loading, stores a
 * snatch token taken from the result's phone or avatar field, and sets the auth token to null.
 */
package account.bind;

import app.check.AccountInfo2;
import app.check.CheckEnvResult;
import app.login5.PrefetchSession;
import app.page.AnimatableTrackingActivity;
import device.ResultCallback;
import passport.account2.AccountManager;
import app.passport.util.PBUtil;

public final class PhoneBindCallback implements ResultCallback {
    public final AnimatableTrackingActivity activity;
    public final String phone;
    public final String areaCode;
    public final int type;
    /**
     * May be null, in which case openSmsVerify opens the SMS page instead of cancelling.
     */
    public final Cancellable callback;

    public PhoneBindCallback(AnimatableTrackingActivity animatableTrackingActivity, String str, String str2, int i, Cancellable cancellable) {
        this.activity = animatableTrackingActivity;
        this.phone = str;
        this.areaCode = str2;
        this.type = i;
        this.callback = cancellable;
    }

    @Override
    public void onFailed(Object obj) {
        // A failed init still leads to SMS verification, with the email read from PBUtil at call
        // time.
        PhoneBindFlow.openSmsVerify(this.activity, this.phone, this.areaCode, PBUtil.getEmail(), this.type, this.callback);
    }

    @Override
    public void onSuccess(Object obj) {
        AccountInfo2 accountInfo2 = (AccountInfo2) obj;
        if ("A00000".equals(accountInfo2.id)) {
            this.activity.dismissLoading();
            CheckEnvResult authListener = PrefetchSession.InstanceHolder.instance.authListener;
            // A null listener, or any level and authType other than 2 and 3, takes the phone
            // field; only level 2 with authType 3 takes avatar.
            if (authListener == null || authListener.level != 2 || authListener.authType != 3) {
                AccountManager.getInstance().setSnatchTokenValue(accountInfo2.phone);
            } else {
                AccountManager.getInstance().setSnatchTokenValue(accountInfo2.avatar);
            }
            AccountManager.setAuthToken(null);
            PhoneBindFlow.openSmsVerify(this.activity, this.phone, this.areaCode, PBUtil.getEmail(), this.type, this.callback);
            return;
        }
        // Results other than A00000 do not dismiss loading here before the SMS page is requested.
        PhoneBindFlow.openSmsVerify(this.activity, this.phone, this.areaCode, PBUtil.getEmail(), this.type, this.callback);
    }
}
