/*
 * Picks a fingerprint prompt suited to the running Android version and starts authentication with
 * it. The result goes to a FingerAuthSuccessHandler bound to this object. Callers set mode and
 * listener before calling show, because the handler reads both from this instance once
 * authentication succeeds.
 */
package account.finger;

import android.app.Activity;
import android.hardware.fingerprint.FingerprintManager;
import android.os.Build;
import android.os.CancellationSignal;
import app.common.Logger2;
import com.iqiyi.sns.photo.selector.util.ScrollBridgeUtil;

public final class FingerAuthDialog {
    /**
     * Receives the prompt's outcome. Which callback fires, and what the two strings hold, depends
     * on mode as handled in FingerAuthSuccessHandler.
     */
    public interface FingerDialogListener {
        void onAuthSucceeded(String mainText, String note);

        void onAuthFailed();

        void onAuthNoResponse();

        void onCancel();
    }

    // 0: report the keystore public key and certificate chain, otherwise sign the stored challenge
    public int mode;
    public FingerDialogListener listener;

    public FingerAuthDialog() {
    }

    public void show(Activity activity) {
        final FingerprintAuthenticator authenticator;

        Logger2.log("PsdkIqiyiFingerDialog-->", "show");

        // Below API 23 the method returns before any prompt is built, so no listener callback
        // fires at all.
        if (Build.VERSION.SDK_INT < 23) {
            return;
        }
        // The API 28 prompt needs both API 28 or higher and a level at least the value returned
        // for the SP_NEW_FINGER_DIALOG_MAX_API_LEVEL key; e.g. if that value is 30, an API 29
        // device falls through to the API 23 prompt.
        if (Build.VERSION.SDK_INT >= 28
                && Build.VERSION.SDK_INT >= ScrollBridgeUtil.getIntConfig(0, "SP_NEW_FINGER_DIALOG_MAX_API_LEVEL",
                        "com.iqiyi.passportsdk.SharedPreferences")) {
            Logger2.log("BiometricPromptManager-->", "show BiometricPromptApi28");
            authenticator = new FingerprintPromptApi28(activity);
        }
        else if (Build.VERSION.SDK_INT >= 23) {
            Logger2.log("BiometricPromptManager-->", "show BiometricPromptApi23");
            FingerprintPromptApi23 promptApi23 = new FingerprintPromptApi23();
            authenticator = promptApi23;
            // The callback is an inner-class instance, so promptApi23.new binds it to this
            // particular prompt object.
            promptApi23.authCallback = promptApi23.new FingerprintAuthCallbackApi23();
            promptApi23.activity = activity;
            if (promptApi23.manager == null) {
                promptApi23.manager = activity.getSystemService(FingerprintManager.class);
            }
        }
        else {
            authenticator = null;
        }

        FingerAuthSuccessHandler successHandler = new FingerAuthSuccessHandler(this);
        // A new CancellationSignal is made for each call and is not stored on this object.
        authenticator.authenticate(new CancellationSignal(), successHandler);
    }
}
