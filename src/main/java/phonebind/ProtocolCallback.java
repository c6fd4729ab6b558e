/*
 * Relays a verification result to PhoneNumberChangeUi. Failure hides loading and calls index();
 * success stores the number in mPhoneNumber, then passes it to checkMobileVerify.
 */
package phonebind;

import passport.verify.ResultCallback;

public final class ProtocolCallback implements ResultCallback {

    public final PhoneNumberChangeUi owner;

    public ProtocolCallback(PhoneNumberChangeUi owner) {
        this.owner = owner;
    }

    @Override
    public void onFailure(String code, String message) {
        owner.activity.dismissLoading();
        owner.index();
    }

    @Override
    public void onSuccess(String mobileNumber) {
        owner.mPhoneNumber = mobileNumber;
        owner.checkMobileVerify(owner.activity, mobileNumber);
    }
}
