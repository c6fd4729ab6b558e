/*
 * Runs after a fingerprint logout: it marks the fingerprint state off on the owning fragment
 * through the given text view, shows a success toast, and stores false for
 * KEY_FINGER_ALREADY_REGISTER in the passport shared preferences.
 */
package devicemanage;

import android.widget.TextView;

import com.iqiyi.psdk.exui.R;

import app.auth.TipHelper;
import app.page.AnimatableTrackingActivity;
import app.passport.util.PassportManager;
import com.iqiyi.sns.photo.selector.util.ScrollBridgeUtil;

public final class FingerprintLogoutRunnable implements Runnable {

    public final PhoneUnderLoginFragment owner;
    public final TextView text;
    public final AnimatableTrackingActivity activity;

    public FingerprintLogoutRunnable(PhoneUnderLoginFragment phoneUnderLoginFragment, TextView showFingerprintManageView, AnimatableTrackingActivity activity) {
        this.owner = phoneUnderLoginFragment;
        this.text = showFingerprintManageView;
        this.activity = activity;
    }

    @Override
    public void run() {
        PhoneUnderLoginFragment.setFingerprintState(this.owner, this.text, false);
        // The toast is shown with the application context; the activity is used only to look up
        // the message string.
        TipHelper.showToast(PassportManager.getAppContext(), this.activity.getString(R.string.psdk_logout_finger_success));
        ScrollBridgeUtil.putBooleanConfig("KEY_FINGER_ALREADY_REGISTER", "com.iqiyi.passportsdk.SharedPreferences", false);
    }
}
