/*
 * Result handler for the secure-verify switch check started when the view is created. Failure
 * drops the loader and shows the normal phone form. Success stores the returned string as the
 * fragment's token and starts AccountLoginRunnable with it in the background, reporting through
 * VerifyResultCallback.
 */
package passport.verify;

import app.share.GroupTaskRequestUtils;

public final class SecureVerifyCallback
implements ResultCallback {
    public final PhoneVerifyFragment fragment;

    public SecureVerifyCallback(PhoneVerifyFragment phoneVerifyFragment) {
        this.fragment = phoneVerifyFragment;
    }

    @Override
    public final void onFailure(String string2, String string3) {
        PhoneVerifyFragment phoneVerifyFragment = this.fragment;
        phoneVerifyFragment.activity.dismissLoading();
        phoneVerifyFragment.showNormalLayout();
    }

    @Override
    public final void onSuccess(String string2) {
        PhoneVerifyFragment phoneVerifyFragment = this.fragment;
        // Stored before the login starts, since VerifyResultCallback.onSuccess later reads
        // fragment.token for dispatchVerify.
        phoneVerifyFragment.token = string2;
        PhoneVerifyHelper phoneVerifyHelper = phoneVerifyFragment.model;
        VerifyResultCallback secureLoginCallback = new VerifyResultCallback(phoneVerifyFragment);
        GroupTaskRequestUtils.runInBackground(new AccountLoginRunnable(phoneVerifyHelper, string2, secureLoginCallback));
    }
}
