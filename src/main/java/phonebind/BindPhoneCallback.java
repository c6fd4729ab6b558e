/*
 * Handles the outcome of the user refresh started after a successful phone bind. On both failure
 * paths it writes the fragment's area code and masked phone number into the user returned by
 * getCurrentUserCopy and stores it with updateUser. Every path then posts ChangePhoneFinishTask to
 * the activity's UI thread. Both constructor arguments are stored as Object and cast on each call,
 * so they must be a ChangePhoneUserInfoFragment and an AnimatableTrackingActivity, or a
 * ClassCastException is thrown.
 */
package phonebind;

import com.iqiyi.passportsdk.model.UserInfo;

import app.page.AnimatableTrackingActivity;
import app.passport.login.PassportUtils;
import app.passport.util.PassportManager;
import passport.account2.AuthCallback;

public final class BindPhoneCallback implements AuthCallback {
    public final Object owner;
    public final Object activity;

    public BindPhoneCallback(Object owner, Object activity) {
        this.owner = owner;
        this.activity = activity;
    }

    @Override
    public void onFailure(String code, String message) {
        ChangePhoneUserInfoFragment owner = (ChangePhoneUserInfoFragment) this.owner;
        String areaCode = owner.areaCode;
        // The phone number is stored masked, not as entered.
        String mobile = PassportUtils.maskPhone(owner.phoneNumber);
        UserInfo userInfo = PassportManager.getCurrentUserCopy();
        userInfo.getLoginResponse().area_code = areaCode;
        userInfo.getLoginResponse().phone = mobile;
        PassportManager.updateUser(userInfo);
        AnimatableTrackingActivity activity = (AnimatableTrackingActivity) this.activity;
        // Posted with runOnUiThread because the task dismisses loading and shows a toast or
        // navigates.
        activity.runOnUiThread(new ChangePhoneFinishTask(owner, activity));
    }

    @Override
    public void onFailed2() {
        ChangePhoneUserInfoFragment owner = (ChangePhoneUserInfoFragment) this.owner;
        String areaCode = owner.areaCode;
        String mobile = PassportUtils.maskPhone(owner.phoneNumber);
        UserInfo userInfo = PassportManager.getCurrentUserCopy();
        userInfo.getLoginResponse().area_code = areaCode;
        userInfo.getLoginResponse().phone = mobile;
        PassportManager.updateUser(userInfo);
        AnimatableTrackingActivity activity = (AnimatableTrackingActivity) this.activity;
        activity.runOnUiThread(new ChangePhoneFinishTask(owner, activity));
    }

    @Override
    public void onSuccess() {
        // Success skips the local user update and goes straight to the finish task.
        ChangePhoneUserInfoFragment owner = (ChangePhoneUserInfoFragment) this.owner;
        AnimatableTrackingActivity activity = (AnimatableTrackingActivity) this.activity;
        activity.runOnUiThread(new ChangePhoneFinishTask(owner, activity));
    }
}
